/*
 * Renders one memo row: the subject, a plain-text body preview or fallback text, the modified
 * time, and a thumbnail of the first attachment. Each text view's text and color are set on both
 * paths, so a reused holder keeps nothing from the memo it showed before. Image previews load
 * through Glide with the user's auth token. The cache signature comes from the attachment's
 * lastUpdateDataInMillis, so a timestamp change made by the presenter forces a fresh fetch. Audio
 * attachments show a fixed icon instead of a loaded image.
 */
package com.fenvonia.ao.clean_architecture.presentation.memo.list;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.fenvonia.ao.clean_architecture.presentation.memo.entities.Memo;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.GlideUrlWithToken;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.localisation.LocalisationManager;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

public class MemoListViewHolder extends RecyclerView.ViewHolder {

    private final LocalisationManager localisationManager;
    private TextView tvSubject;
    private TextView tvMessageBody;
    private TextView tvData;
    private ImageView ivAttachment;
    private TextView itvNoPreview;
    private ImageView ivPlayable;
    private FrameLayout flPreview;
    private final ColorStateList defaultBodyTextColors;

    public MemoListViewHolder(@NonNull View itemView, LocalisationManager localisationManager) {
        super(itemView);
        this.localisationManager = localisationManager;

        tvSubject = itemView.findViewById(R.id.htv_subject);
        tvMessageBody = itemView.findViewById(R.id.htv_message_body);
        tvData = itemView.findViewById(R.id.htv_date);
        ivAttachment = itemView.findViewById(R.id.itv_attachment);
        itvNoPreview = itemView.findViewById(R.id.tv_no_preview);
        ivPlayable = itemView.findViewById(R.id.iv_playable);
        flPreview = itemView.findViewById(R.id.fl_preview);
        // Read before any bind changes the color, so a body greyed for a memo without preview text
        // can get its layout colors back when the holder is reused.
        defaultBodyTextColors = tvMessageBody.getTextColors();
    }

    public void bind(Memo memo) {
        // A null or empty subject shows the localized placeholder in the stroke color instead of
        // the main color.
        if(memo.getSubject() != null && !memo.getSubject().isEmpty()) {
            tvSubject.setText(memo.getSubject().trim());

            tvSubject.setTextColor(tvSubject.getContext().getResources().getColor(R.color.scheme_color_main));
        } else {
            tvSubject.setText(localisationManager.getValueIfExists(R.string.n_no_subject));

            tvSubject.setTextColor(tvSubject.getContext().getResources().getColor(R.color.stroke_color));
        }
        if(memo.getMessagePreview() != null && !memo.getMessagePreview().isEmpty()) {
            // Html.fromHtml turns the stored preview markup into styled text; toString drops the
            // styling and trim removes surrounding whitespace.
            tvMessageBody.setText(Html.fromHtml(memo.getMessagePreview()).toString().trim());
            tvMessageBody.setTextColor(defaultBodyTextColors);
        } else {
            // Without preview text the body counts attachments: 3 attachments give "3 " plus the
            // localized word plus "s"; 1 attachment gets no "s"; none gives the no-additional-text
            // string.
            if(memo.getAttachments().size() > 0) {
                int attachmentSize = memo.getAttachments().size();
                StringBuilder additionalMessageBody = new StringBuilder();
                additionalMessageBody.append(String.valueOf(attachmentSize))
                        .append(" ")
                        .append(localisationManager.getValueIfExists(R.string.n_attachment));
                if(attachmentSize > 1) additionalMessageBody.append("s");
                tvMessageBody.setText(additionalMessageBody.toString());
            } else {
                tvMessageBody.setText(localisationManager.getValueIfExists(R.string.n_no_additional_text));
            }
            tvMessageBody.setTextColor(tvSubject.getContext().getResources().getColor(R.color.stroke_color));
        }



        tvData.setText(DateTimeFormatter.formatTimeDateString(memo.getTimeMemoModifiedUTC()));

        if(memo.getAttachments().size() > 0) {

            flPreview.setVisibility(View.VISIBLE);


            // Only the first attachment decides the media type and the preview; any others are not
            // looked at here.
            MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType(memo.getAttachments().get(0).name, "F");

            if(!MimeTypeResolver.isAudio(mimeType)) {

                // Resets the play badge a reused holder may still show. For video it comes back
                // only once the image is ready.
                ivPlayable.setVisibility(View.GONE);
                // Clears the grey background the audio branch sets on this view.
                ivAttachment.setBackgroundColor(ivAttachment.getResources().getColor(android.R.color.transparent));

                String attachmentPreviewPath = memo.getAttachments().get(0).previewPath;
                Glide.with(ivAttachment.getContext())
                        .load(new GlideUrlWithToken(attachmentPreviewPath, PrefsUtils.getUserAuthToken()))
                        .signature(new ObjectKey(memo.getAttachments().get(0).getLastUpdateDataInMillis()))
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // Returning false lets Glide go on with its default failure
                                // handling after the placeholder text is shown.
                                showPreview(false);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                showPreview(true);
                                // Video thumbnails get the play badge, but only after a successful
                                // load.
                                if(MimeTypeResolver.isVideo(mimeType)) {
                                    ivPlayable.setVisibility(View.VISIBLE);
                                }
                                return false;
                            }
                        })
                        .into(ivAttachment);
            } else {
                // Cancels any image request still pending for this view, so a late result from an
                // earlier bind cannot replace the audio icon.
                Glide.with(ivAttachment.getContext()).clear(ivAttachment);
                showPreview(true);
                ivAttachment.setImageResource(R.drawable.ic_audio_file);
                ivAttachment.setBackgroundColor(ivAttachment.getResources().getColor(R.color.scheme_color_light_gray));
                ivPlayable.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding the frame hides the thumbnail, the badge and the no-preview text together.
            flPreview.setVisibility(View.GONE);
        }
    }

    private void showPreview(boolean show) {
        // INVISIBLE rather than GONE keeps the thumbnail and the no-preview text in the same
        // space, so the row layout does not shift.
        ivAttachment.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        itvNoPreview.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }
}
