/*
 * Renders one vault item as a large tile: either a mime-type icon glyph or an image preview loaded
 * by Glide, plus a play badge and a selection marker. The constructor inflates the layout and
 * caches the child views. For each item, updateChildState sets every child's visibility from the
 * item's mime type and selection state, then calls setFilePreview to start the image load.
 * setFilePreview picks the source: a bundled audio drawable, a video frame or an image file under
 * external storage, or otherwise the preview path wrapped with the user's auth token. When a file
 * or token load fails, its listener swaps the preview container back to the icon glyph.
 */
package com.fenvonia.ao.clean_architecture.presentation.vault.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.GlideUrlWithToken;
import com.fenvonia.ao.clean_architecture.presentation.vault.entity.BaseFileItem;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

public class LargePreviewView extends FrameLayout {

    private IconedTextView mItvIcon;
    private ImageView mIvPreview;
    private ImageView mIvPlay;
    private VaultSelectedView mVsvSelectedContainer;
    private FrameLayout mFlItemPreviewContainer;

    public LargePreviewView(Context context) {
        this(context, null);
    }

    public LargePreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LargePreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached with this view as parent, so findViews must run after inflate;
        // otherwise every findViewById lookup returns null.
        inflate(getContext(), R.layout.view_vault_large_icon_view, this);
        findViews();
    }

    private void findViews() {
        mItvIcon = findViewById(R.id.itv_large_item_vault_file_icon);
        mIvPreview = findViewById(R.id.iv_large_item_vault_file_preview);
        mIvPlay = findViewById(R.id.iv_large_item_vault_file_play);
        mVsvSelectedContainer = findViewById(R.id.vsv_large_item_vault_selected_container);
        mFlItemPreviewContainer = findViewById(R.id.fl_large_item_vault_file_preview_container);
    }

    public void applyTheme(ThemeManager themeManager) {
        mItvIcon.setTextColor(themeManager.getColor());
    }

    /**
     * Every branch writes both sides of each visibility pair and nothing is remembered between
     * calls, so this must be called again whenever the item or the selection mode changes.
     */
    public void updateChildState(BaseFileItem file, boolean selectionModeActive) {
        // An undefined mime type means there is nothing to preview, so only the glyph from
        // getIconResource is shown and no Glide load is started.
        if (MimeTypeResolver.isUndefined(file.getMimeType())) {
            mFlItemPreviewContainer.setVisibility(GONE);
            mItvIcon.setText(file.getMimeType().getIconResource());
            mItvIcon.setVisibility(VISIBLE);
        } else {
            // Clearing the image first keeps a picture from an earlier call from showing while the
            // new Glide load is still pending.
            mIvPreview.setImageResource(0);
            mFlItemPreviewContainer.setVisibility(VISIBLE);

            setFilePreview(file);

            mItvIcon.setVisibility(GONE);
        }

        // The play badge depends only on isPlayable and is set whichever of the two branches above
        // ran.
        if (MimeTypeResolver.isPlayable(file.getMimeType())) {
            mIvPlay.setVisibility(VISIBLE);
        } else {
            mIvPlay.setVisibility(GONE);
        }

        // Outside selection mode the marker is hidden entirely rather than shown as unselected.
        if (selectionModeActive) {
            mVsvSelectedContainer.setVisibility(VISIBLE);
            mVsvSelectedContainer.setViewSelected(file.isSelected());
        } else {
            mVsvSelectedContainer.setVisibility(GONE);
        }
    }

    private void setFilePreview(BaseFileItem file) {
        // Audio has no image to decode, so the bundled ic_audio_file drawable is shown at its own
        // size with CENTER scaling. Every other type uses CENTER_CROP. The scale type is reset on
        // each call because an earlier call may have left the other one.
        if (MimeTypeResolver.isAudio(file.getMimeType())) {

            mIvPreview.setScaleType(ImageView.ScaleType.CENTER);

            Glide.with(getContext())
                    .load(R.drawable.ic_audio_file)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(mIvPreview);
        } else {
            mIvPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A large preview path that contains the external storage root string is treated as a
            // local file. A null path or any other value falls through to the token branch, which
            // loads getPreviewPath, not getLargePreviewPath. For example, the root followed by
            // /DCIM/a.jpg goes local, while any path without the root goes through the token.
            if (file.getLargePreviewPath() != null && file.getLargePreviewPath().contains(Environment.getExternalStorageDirectory().toString())) {
                if (MimeTypeResolver.isVideo(file.getMimeType())) {
                    // For video, ThumbnailUtils decodes a MINI_KIND frame from the file
                    // synchronously on the calling thread, and Glide is handed that Bitmap rather
                    // than the path.
                    Glide.with(getContext())
                            .load(ThumbnailUtils.createVideoThumbnail(file.getLargePreviewPath(), MediaStore.Video.Thumbnails.MINI_KIND))
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(mIvPreview);
                } else {
                    Glide.with(getContext())
                            .load(file.getLargePreviewPath())
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .listener(new RequestListener<Drawable>() {
                                // On failure the tile falls back to the same glyph the
                                // undefined-type branch shows. Returning false still lets Glide
                                // notify the target in its usual way.
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    mItvIcon.setText(file.getMimeType().getIconResource());
                                    mItvIcon.setVisibility(VISIBLE);
                                    mFlItemPreviewContainer.setVisibility(GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false leaves setting the drawable to Glide's
                                    // target.
                                    return false;
                                }
                            })
                            .into(mIvPreview);
                }
            } else {
                // The ObjectKey of the last-update time becomes part of the cache key. A changed
                // timestamp therefore makes Glide miss its cached copy and load again, while an
                // unchanged one reuses the disk cache.
                Glide.with(getContext())
                        .load(new GlideUrlWithToken(file.getPreviewPath(), PrefsUtils.getUserAuthToken()))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .signature(new ObjectKey(file.getLastUpdateDataInMillis()))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                mItvIcon.setText(file.getMimeType().getIconResource());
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
