/*
 * Binds a section header of the vault list: a title and, on the header at adapter position 0, a
 * sort control showing the current sort field with an up or down arrow. Tapping the control sends
 * the sort value from the last bind to the section listener. In select attachment mode the control
 * is always hidden and the stored sort value is not updated.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultAdapter;
import com.fenvonia.ao.clean_architecture.presentation.vault.VaultSortDialog;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.Section;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ThemeManager;

public class VaultSectionViewHolder extends RecyclerView.ViewHolder{

    private HelveticaNeueTextView htvTitle;
    private TextView tvSortByIcon;
    /**
     * Sort value from the latest showSortSection, read when the control is tapped; it is 0 until
     * such a bind happens.
     */
    private int mSortBy;
    private final boolean isSelectAttachmentMode;
    private final ThemeManager themeManager;
    private final Context context;

    public VaultSectionViewHolder(View itemView, final ThemeManager themeManager, final VaultAdapter.OnSectionClickListener listener , boolean isSelectAttachmentMode) {
        super(itemView);

        // Views are found before the listener and colours use them; context is stored last but is
        // only read later, during binding.
        findViews();
        setListeners(listener);
        htvTitle.setTextColor(themeManager.getColor());
        tvSortByIcon.setTextColor(themeManager.getColor());
        this.isSelectAttachmentMode = isSelectAttachmentMode;
        this.themeManager = themeManager;
        this.context = itemView.getContext();
    }

    private void findViews() {
        htvTitle = itemView.findViewById(R.id.htv_list_item_vault_section_title);
        tvSortByIcon = itemView.findViewById(R.id.tv_vault_sort_by);
    }

    private void setListeners(VaultAdapter.OnSectionClickListener listener) {
        // The lambda reads mSortBy at tap time, so it reports the most recently bound value, not
        // the one at construction.
        tvSortByIcon.setOnClickListener(v -> listener.onSortClick(mSortBy));
    }

    public void bindTo(Section item , int sortBy) {
        htvTitle.setText(item.getTitle());

        if(isSelectAttachmentMode){
            tvSortByIcon.setVisibility(View.GONE);
        }else {
            showSortSection(sortBy);
        }
    }

    private void showSortSection(int sortBy) {
        mSortBy = sortBy;
        // Only the header bound at adapter position 0 shows the sort control; every other header
        // hides it.
        if(getAdapterPosition() == 0){
            tvSortByIcon.setVisibility(View.VISIBLE);
            // Each sort field has a plain and a REVERS value: the plain one gets the up arrow, the
            // REVERS one the down arrow. A value matching no case leaves the text and arrow from
            // the previous bind on this recycled view.
            switch (sortBy){
                case VaultSortDialog.SORT_BY_NAME: {
                    tvSortByIcon.setText(itemView.getContext().getString(R.string.sort_by_name));
                    setDrawableArrow(true);
                }
                break;
                case VaultSortDialog.SORT_BY_NAME_REVERS: {
                    tvSortByIcon.setText(itemView.getContext().getString(R.string.sort_by_name));
                    setDrawableArrow(false);
                }
                break;
                case VaultSortDialog.SORT_BY_CREATE_TIME: {
                    tvSortByIcon.setText(itemView.getContext().getString(R.string.sort_by_create_time));
                    setDrawableArrow(true);
                }
                break;
                case VaultSortDialog.SORT_BY_CREATE_TIME_REVERS: {
                    tvSortByIcon.setText(itemView.getContext().getString(R.string.sort_by_create_time));
                    setDrawableArrow(false);
                }
                break;
                case VaultSortDialog.SORT_BY_FILE_SIZE: {
                    tvSortByIcon.setText(itemView.getContext().getString(R.string.sort_by_file_size));
                    setDrawableArrow(true);
                }
                break;
                case VaultSortDialog.SORT_BY_FILE_SIZE_REVERS: {
                    tvSortByIcon.setText(itemView.getContext().getString(R.string.sort_by_file_size));
                    setDrawableArrow(false);
                }
                break;
            }
        }else {
            tvSortByIcon.setVisibility(View.GONE);
        }
    }

    private void setDrawableArrow(boolean isASC){
        Drawable drawable;
        if(isASC){
             drawable = AppCompatResources.getDrawable(context, R.drawable.ic_arrow_up);
        }else{
            drawable = AppCompatResources.getDrawable(context, R.drawable.ic_arrow_down);
        }

        // If the drawable cannot be loaded, the previous compound drawable stays. Otherwise it is
        // wrapped, tinted with the theme colour and placed in the end (right) slot.
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, themeManager.getColor());
            tvSortByIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }
}
