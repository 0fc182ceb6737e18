/*
 * Contract for drawing a chip's avatar into an ImageView. ContactChipItem supplies neither a
 * drawable nor a uri for it.
 */
package com.fenvonia.ao.clean_architecture.presentation.quick_email.view;

import android.widget.ImageView;

public interface ChipImageRenderer {

    void renderAvatar(ImageView imageView, Chip chip);

}
