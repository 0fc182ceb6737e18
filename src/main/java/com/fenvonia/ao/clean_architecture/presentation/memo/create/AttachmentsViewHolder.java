/*
 * Renders one attachment tile: a Glide-loaded preview, an offline marker, a loading overlay, a
 * remove control and a play badge. bind picks what to show from the FileInfo and from the MIME
 * type resolved from the file name. Each Glide request's listener then switches between the image
 * and the no-preview placeholder and hides the progress bar once loading ends. The adapter
 * attaches its click handlers to the public remove views.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.create;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.GlideUrlWithToken;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.Utils;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

public class AttachmentsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the adapter can attach its remove listeners; the frame forwards its clicks to the
     * button.
     */
    public FrameLayout flRemove;
    public ImageButton ibRemove;
    private TextView tvOfflineIcon;
    private ImageView ivPreview;
    private IconedTextView itvNoPreview;
    private ImageView ivPlayable;
    private ProgressBar pbPreview;
    private FrameLayout flLoadingOverlay;

    public AttachmentsViewHolder(View itemView) {
        super(itemView);

        findViews(itemView);
    }

    /**
     * Looks up all child views once per holder, so bind, which runs on every recycle, only changes
     * their state.
     */
    private void findViews(View itemView) {
        flLoadingOverlay = itemView.findViewById(R.id.fl_item_chat_loading_overlay);
        ibRemove = itemView.findViewById(R.id.ib_remove);
        flRemove = itemView.findViewById(R.id.fl_remove);
        ivPreview = itemView.findViewById(R.id.iv_preview);
        itvNoPreview = itemView.findViewById(R.id.tv_no_preview);
        ivPlayable = itemView.findViewById(R.id.iv_playable);
        pbPreview = itemView.findViewById(R.id.pb_preview);
        tvOfflineIcon = itemView.findViewById(R.id.tv_offline_file);
    }

    public void bind(FileInfo fileInfo, boolean isOpenFromShare) {
        if (isOpenFromShare) ibRemove.setVisibility(View.INVISIBLE);
        MimeType mimeType = MimeTypeResolver.getInstance()
                .resolveMimeType(fileInfo.name, "F");
        // The offline marker shows whenever the file has a local path.
        if (fileInfo.localPath != null) tvOfflineIcon.setVisibility(View.VISIBLE);
        else tvOfflineIcon.setVisibility(View.GONE);


        // A loaded file shows the progress bar and the remove frame and drops the overlay; the bar
        // stays up until a Glide listener below hides it. A file still loading gets the overlay
        // instead, and its remove frame is hidden but still takes its space.
        if (fileInfo.isLoaded()) {
            showProgress(true);
            flLoadingOverlay.setVisibility(View.GONE);
            flRemove.setVisibility(View.VISIBLE);
        } else {
            showProgress(false);
            flRemove.setVisibility(View.INVISIBLE);
            flLoadingOverlay.setVisibility(View.VISIBLE);
        }

        // Audio files get a fixed icon rather than a file preview, padded 10 dp on every side and
        // fitted inside the view. The progress bar is hidden at once because there is nothing to
        // fetch.
        if (MimeTypeResolver.isAudio(mimeType)) {
            showProgress(false);
            ivPreview.setPadding(Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10), Utils.dpToPx(10));
            ivPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(ivPreview.getContext())
                    .load(R.drawable.ic_audio_file)
                    .listener(new RequestListener<Drawable>() {
                        // Every listener returns false so Glide still places the result or its
                        // error drawable into the view. The callbacks only switch the preview and
                        // progress views.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            showPreview(false);
                            showProgress(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            showPreview(true);
                            showProgress(false);
                            return false;
                        }
                    })
                    .into(ivPreview);
        } else {
            // Other files clear the audio padding and crop to fill, since a recycled holder may
            // last have shown an audio row.
            ivPreview.setPadding(0, 0, 0, 0);
            ivPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With no large preview path, the image is read from the local file path.
            if (fileInfo.largePreviewPath == null) {
                Glide.with(ivPreview.getContext())
                        .load(fileInfo.localPath)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                showPreview(false);
                                showProgress(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                showPreview(true);
                                showProgress(false);
                                return false;
                            }
                        })
                        .into(ivPreview);
            } else {
                // Remote previews take the large preview URL with its ConverseType=E parameter
                // replaced by ConverseType=M. The URL is paired with the token from
                // PrefsUtils.getUserAuthToken through GlideUrlWithToken.
                String url = fileInfo.largePreviewPath.replace("ConverseType=E", "ConverseType=M");
                // The update time serves as the cache signature, so a file updated later gets a
                // fresh cache entry instead of the old image.
                Glide.with(ivPreview.getContext())
                        .load(new GlideUrlWithToken(url, PrefsUtils.getUserAuthToken()))
                        .signature(new ObjectKey(fileInfo.getLastUpdateDataInMillis()))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                showPreview(false);
                                showProgress(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                showPreview(true);
                                showProgress(false);
                                return false;
                            }
                        })
                        .into(ivPreview);
            }
        }

        // Audio and video tiles show the play badge; all others hide it.
        if (MimeTypeResolver.isAudio(mimeType) || MimeTypeResolver.isVideo(mimeType)) {
            ivPlayable.setVisibility(View.VISIBLE);
        } else {
            ivPlayable.setVisibility(View.GONE);
        }
    }

    /**
     * Shows either the image or the no-preview placeholder, using INVISIBLE so the hidden view
     * keeps its space.
     */
    private void showPreview(boolean show) {
        ivPreview.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        itvNoPreview.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Unlike showPreview, a hidden bar is taken out of the layout with GONE.
     */
    private void showProgress(boolean show) {
        if (show)
            pbPreview.setVisibility(View.VISIBLE);
        else
            pbPreview.setVisibility(View.GONE);
    }
}
