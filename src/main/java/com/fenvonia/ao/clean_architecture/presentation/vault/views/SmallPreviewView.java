/*
 * Renders one vault item as a small grid tile: an icon (folder drawable or mime-type glyph) or a
 * Glide-loaded preview, plus a play badge and a selection marker. updateChildState first picks
 * icon or preview, then its selection pass may hide or restore them, so a selected item shows only
 * the marker. setFilePreview chooses between a bundled audio drawable, a local video frame or
 * image under external storage, and the preview path loaded with the user's auth token. Failure
 * listeners on the last two fall back to the glyph. The third constructor inflates and caches the
 * children before any other method can be used.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.GlideUrlWithToken;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;
import com.fenvonia.ao.ui.views.FilePreviewImageView;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

public class SmallPreviewView extends FrameLayout {

    private IconedTextView mItvIcon;
    private FilePreviewImageView mIvPreview;
    private ImageView mIvPlay;
    private VaultSelectedView mVsvSelectedContainer;
    private FrameLayout mFlItemPreviewContainer;

    public SmallPreviewView(Context context) {
        this(context, null);
    }

    public SmallPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_vault_small_icon_view, this);
        findViews();
    }

    private void findViews() {
        mItvIcon = findViewById(R.id.itv_small_item_vault_file_icon);
        mIvPreview = findViewById(R.id.iv_small_item_vault_file_preview);
        mIvPlay = findViewById(R.id.iv_small_item_vault_file_play);
        mVsvSelectedContainer = findViewById(R.id.vsv_small_item_vault_selected_container);
        mFlItemPreviewContainer = findViewById(R.id.fl_small_item_vault_file_preview_container);
    }

    public void applyTheme(ThemeManager themeManager) {
        mItvIcon.setTextColor(themeManager.getColor());
    }

    /**
     * disableFolderSelection matters only in selection mode. When it is true, items whose isFile()
     * is false get no marker and keep their icon visible.
     */
    public void updateChildState(BaseFileItem file, boolean selectionModeActive, boolean disableFolderSelection) {
        // Folders and undefined types share the icon path, and no image load is started for them.
        if (file.isFolder() || MimeTypeResolver.isUndefined(file.getMimeType())) {
            mItvIcon.setVisibility(VISIBLE);
            mFlItemPreviewContainer.setVisibility(GONE);

            // Only the exact native type ao/folder gets the folder drawable as background with
            // empty text. Any other item here gets its glyph and has its background cleared, so a
            // folder drawable from an earlier call does not stay behind the glyph.
            if (file.getMimeType().getNativeMimeType().equals("ao/folder")) {
                mItvIcon.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.vault_folder, null));
                mItvIcon.setText(null);
            } else {
                mItvIcon.setText(file.getMimeType().getIconResource());
                mItvIcon.setBackground(null);
            }
        } else {
            // Clearing the image first keeps a picture from an earlier call from showing while the
            // new load is pending.
            mIvPreview.setImageResource(0);
            mFlItemPreviewContainer.setVisibility(VISIBLE);
            mItvIcon.setVisibility(GONE);

            setFilePreview(file);
        }

        // The play badge depends only on isPlayable, independent of the icon or preview choice
        // above.
        if (MimeTypeResolver.isPlayable(file.getMimeType())) {
            mIvPlay.setVisibility(VISIBLE);
        } else {
            mIvPlay.setVisibility(GONE);
        }

        // The selection pass runs after the first block and overrides its visibility choices. For
        // example, a selected image in selection mode ends with both icon and preview hidden and
        // only the checked marker showing.
        if (selectionModeActive) {
            if (!disableFolderSelection || file.isFile()) {
                mVsvSelectedContainer.setVisibility(VISIBLE);

                // Hiding both content views leaves the marker as the tile's only visible content.
                // The else restores whichever view the first block chose, because an earlier call
                // may have hidden it.
                if (file.isSelected()) {
                    mItvIcon.setVisibility(GONE);
                    mFlItemPreviewContainer.setVisibility(GONE);
                } else {
                    if (file.isFolder() || MimeTypeResolver.isUndefined(file.getMimeType()))
                        mItvIcon.setVisibility(VISIBLE);
                    else mFlItemPreviewContainer.setVisibility(VISIBLE);
                }

                mVsvSelectedContainer.setViewSelected(file.isSelected());
            } else {
                mVsvSelectedContainer.setVisibility(GONE);
                mItvIcon.setVisibility(VISIBLE);
            }
        } else {
            // Outside selection mode the chosen content view is shown again, undoing any hiding
            // left by an earlier call for a selected item.
            mVsvSelectedContainer.setVisibility(GONE);

            if (file.isFolder() || MimeTypeResolver.isUndefined(file.getMimeType())) {
                mItvIcon.setVisibility(VISIBLE);
            } else {
                mFlItemPreviewContainer.setVisibility(VISIBLE);
            }
        }
    }

    private void setFilePreview(BaseFileItem file) {

        // The radius is 10dp converted to pixels for the current density. For example, density 2.0
        // gives 20, and 2.625 gives 26 after the int cast truncates 26.25.
        int cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());

        // The audio placeholder is centre-cropped and given rounded corners like a video frame.
        if (MimeTypeResolver.isAudio(file.getMimeType())) {
            Glide.with(getContext())
                    .load(R.drawable.ic_audio_file)
                    .centerCrop()
                    .transform(new RoundedCorners(cornerRadius))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(mIvPreview);
        } else {
            // Local or token loading is decided on getPreviewPath itself, which must be non-null
            // here because contains is called on it directly.
            if (file.getPreviewPath().contains(Environment.getExternalStorageDirectory().toString())) {
                if (MimeTypeResolver.isVideo(file.getMimeType())) {
                    // The video frame is decoded synchronously by ThumbnailUtils before Glide sees
                    // it, then cropped and rounded.
                    Glide.with(getContext())
                            .load(ThumbnailUtils.createVideoThumbnail(file.getPreviewPath(), MediaStore.Video.Thumbnails.MINI_KIND))
                            .centerCrop()
                            .transform(new RoundedCorners(cornerRadius))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(mIvPreview);
                } else {
                    // Local images are centre-cropped with no RoundedCorners transform.
                    Glide.with(getContext())
                            .load(file.getPreviewPath())
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // Failure also clears the background, so a folder drawable set
                                    // by an earlier call does not show behind the glyph.
                                    mItvIcon.setText(file.getMimeType().getIconResource());
                                    mItvIcon.setBackground(null);
                                    mItvIcon.setVisibility(VISIBLE);
                                    mFlItemPreviewContainer.setVisibility(GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(mIvPreview);
                }
            } else {
                // The ObjectKey of getLastUpdateDataInMillis ties the cached entry to the item's
                // last update, so a new timestamp forces a fresh load.
                Glide.with(getContext())
                        .load(new GlideUrlWithToken(file.getPreviewPath(), PrefsUtils.getUserAuthToken()))
                        .signature(new ObjectKey(file.getLastUpdateDataInMillis()))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mItvIcon.setText(file.getMimeType().getIconResource());
                                mItvIcon.setBackground(null);
                                mItvIcon.setVisibility(VISIBLE);
                                mFlItemPreviewContainer.setVisibility(GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(mIvPreview);
            }
        }
    }
}
