/*
 * Binds one chat message to a recycled list row. The row shows the sender name in a colour derived
 * from that name, the sent time, either the text body or an attachment preview, and an optional
 * day divider. bindTo is the entry point: it resets every view it may hide, then passes
 * attachments to displayPreview. displayPreview shows either an icon or a Glide load from a local
 * path or a token-authorised preview URL. The sender colour comes from stringToAsciiInt feeding
 * getCtColor, so equal names always give equal colours.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fenvonia.ao.clean_architecture.presentation.chat.entity.ChatMessage;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.GlideUrlWithToken;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

public class ChatMessageViewHolder extends RecyclerView.ViewHolder {
    private TextView tvMessage;
    private TextView tvSender;
    private TextView tvDate;
    private ImageView ivPreview;
    private ImageView ivPreviewPlayable;
    private FrameLayout flLoadingOverlay;
    private ProgressBar pbLoading;
    private TextView tvDayDividerDate;
    private LinearLayout llDayDividerContainer;
    private TextView tvOfflineFileIcon;
    /**
     * Copied from the last message bound, so it describes whatever row this holder currently
     * shows.
     */
    private boolean isFirstUserMessage;

    private FrameLayout flMessageBackground;

    public ChatMessageViewHolder(View itemView) {
        super(itemView);
        flLoadingOverlay = itemView.findViewById(R.id.fl_item_chat_loading_overlay);
        pbLoading = itemView.findViewById(R.id.pb_item_chat_preview);
        tvMessage = itemView.findViewById(R.id.tv_item_chat_message);
        tvSender = itemView.findViewById(R.id.tv_item_chat_sender);
        tvDate = itemView.findViewById(R.id.tv_item_chat_date);
        tvDayDividerDate = itemView.findViewById(R.id.tv_item_chat_day_divider);
        ivPreview = itemView.findViewById(R.id.iv_item_chat_preview);
        ivPreviewPlayable = itemView.findViewById(R.id.iv_item_chat_preview_playable);
        tvOfflineFileIcon = itemView.findViewById(R.id.tv_offline_file);
        llDayDividerContainer = itemView.findViewById(R.id.ll_item_chat_day_divider_container);
        flMessageBackground = itemView.findViewById(R.id.fl_chat_message_background);
    }

    /**
     * The sender name shows only in a group chat, when the message is marked first of a run and
     * it is not the current user's own. Its colour is computed from the name, so a given name
     * always gets the same colour.
     */
    public void bindTo(ChatMessage message, boolean isGroupChat) {
        isFirstUserMessage = message.isFirstUserMessage();
        if (isGroupChat && message.isFirstUserMessage() && !message.isMine()) {
            tvSender.setVisibility(View.VISIBLE);
            tvSender.setText(message.getSenderName());
            tvSender.setTextColor(getCtColor(stringToAsciiInt(message.getSenderName())));
        } else {
            tvSender.setVisibility(View.GONE);
        }
        tvDate.setText(message.getSentTime());
        changeMessageBackground(message);
        // Reset on every bind because the holder is reused; displayPreview turns it back on only
        // when the file has a local path.
        tvOfflineFileIcon.setVisibility(View.GONE);
        // Each branch sets the visibility of every view the other branch touches. A row reused
        // from an attachment therefore does not keep its image, overlay or spinner when it shows
        // text, and the reverse.
        if(message.isAttachment()) {
            tvMessage.setVisibility(View.GONE);
            ivPreview.setVisibility(View.VISIBLE);
            displayPreview(message.getFile(), message.isLoading());
        } else {
            flLoadingOverlay.setVisibility(View.GONE);
            pbLoading.setVisibility(View.GONE);
            ivPreview.setVisibility(View.GONE);
            ivPreviewPlayable.setVisibility(View.GONE);
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message.getBody());
        }

        // Both cases are set explicitly for the same reuse reason; the divider text arrives
        // already formatted from the message.
        if (message.isFirstMessageOfDay()) {
            llDayDividerContainer.setVisibility(View.VISIBLE);
            tvDayDividerDate.setText(message.getNewDayDate());
        } else {
            llDayDividerContainer.setVisibility(View.GONE);
        }
    }

    private void changeMessageBackground(ChatMessage message) {
        message.isMine();
    }


    /**
     * Transform a string to a weighted sum of its character codes
     * @param str String
     * @return weighted character sum
     */
    private double stringToAsciiInt(String str) {
        // Lower-casing first makes the sum, and so the colour, ignore letter case. Each char code
        // is weighted by its 1-based position, so anagrams differ: "ab" gives 97*1 + 98*2 = 293,
        // while "ba" gives 98*1 + 97*2 = 292.
        str = str.toLowerCase();
        double sum = 0;
        for(int i = 0; i < str.length(); i++) {
            double c = (double) str.charAt(i);
            sum += c * (i + 1);
        }
        return sum;
    }

    /**
     * Derive a relatively light color from a number
     * @param num number the color is derived from
     * @return Color as integer (ex: Color.RED)
     */
    private int getCtColor(double num) {
        // Starting channels: r is in [0, 255), b is in [0, 50), and g = 255 - b, so g is in (205,
        // 255].
        double mod = num * 611953;
        double r = mod % 255;
        double b = mod % 50;
        double g = 255 - b;

        // Pulls red toward 128 in proportion to b. b = 0 leaves r unchanged and b = 25 moves it
        // halfway, so r = 200 becomes 200 - 72*25/50 = 164.
        r = r - (r - 128) * b / 50;

        double sum = g + r + b;
        double scaledB;
        // Caps the channel total at 384 by scaling in proportion. For example, g = 230, r = 164
        // and b = 25 sum to 419, so each is multiplied by 384/419, giving about 210.8, 150.3 and
        // 22.9; the scaled blue is kept in scaledB.
        if (sum > 384) {
            g = g * 384 / sum;
            r = r * 384 / sum;
            scaledB = 384 * b / sum;
        } else {
            scaledB = b;
        }
        // On odd mod, red and blue trade places: the blue slot takes red and red takes the scaled
        // blue.
        if (mod % 2 != 0) {
            b = r;
            r = scaledB;
        }
        // Rotates channels by mod % 3. Remainder 1 leaves them alone. Remainder 0 sets new r = old
        // b, new b = old g and new g = old r. Remainder 2 sets new r = old g, new g = old b and
        // new b = old r. The strong green start can therefore end up in any slot.
        double mod3 = mod % 3;
        if (mod3 == 0) {
            sum = r;
            r = b;
            b = g;
            g = sum;

        } else if (mod3 != 1) {
            sum = g;
            g = b;
            b = r;
            r = sum;
        }
        // Each channel becomes value * 0.95 + 12, so results stay between 12 and about 254. Green
        // above 122 is first damped to g * 0.7 + 36.6 when red plus blue is under 110; for
        // example, 200 becomes 176.6 before scaling.
        double opacity = 0.95;
        double offset = 12;
        return Color.rgb(
                (int) (r * opacity + offset),
                (int) ( (g > 122 && r + b < 110 ?  g * 0.7 + 122 - 85.4 :  g) * opacity + offset),
                (int) (b * opacity + offset)
        );
    }

    private void displayPreview(final FileInfo file, final boolean isLoading) {
        // The resolved type picks the path: audio and video get the play badge, and only audio
        // skips image loading.
        MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType(file.name, "F");
        final boolean isAudio = MimeTypeResolver.isAudio(mimeType);
        MimeTypeResolver.isImage(mimeType);
        final boolean isVideo = MimeTypeResolver.isVideo(mimeType);

        boolean isPlayable = isAudio || isVideo;

        if (isPlayable) {
            ivPreviewPlayable.setVisibility(View.VISIBLE);
        } else {
            ivPreviewPlayable.setVisibility(View.GONE);
        }

        // The offline badge follows whether a local copy exists, whichever source the preview is
        // actually loaded from.
        if (file.localPath != null) {
            tvOfflineFileIcon.setVisibility(View.VISIBLE);
        } else {
            tvOfflineFileIcon.setVisibility(View.GONE);
        }

        // Audio has no image preview. Clearing Glide on this view first cancels a load started for
        // the row's previous file, so that load cannot later replace the audio icon.
        if (isAudio) {
            pbLoading.setVisibility(View.GONE);
            Glide.with(ivPreview.getContext()).clear(ivPreview);
            ivPreview.setImageResource(R.drawable.ic_audio_file);
        } else {
            // The spinner stays up until a listener callback hides it. Both callbacks return
            // false, so Glide still places the loaded image or the error icon into the view.
            pbLoading.setVisibility(View.VISIBLE);
            // With no preview URL, the image is loaded from the local path. Otherwise the preview
            // URL is fetched with the stored auth token, and the file's last-update time is the
            // cache signature, so a changed file gets a fresh cache entry.
            if (file.largePreviewPath == null) // loading offline image
                Glide.with(ivPreview.getContext())
                        .load(file.localPath)
                        .diskCacheStrategy((DiskCacheStrategy.AUTOMATIC))
                        .error(R.drawable.ic_unknown_file)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                pbLoading.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                pbLoading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(ivPreview);
            else // loading online image
                Glide.with(ivPreview.getContext())
                        .load(new GlideUrlWithToken(file.largePreviewPath, PrefsUtils.getUserAuthToken()))
                        .signature(new ObjectKey(file.getLastUpdateDataInMillis()))
                        .diskCacheStrategy((DiskCacheStrategy.AUTOMATIC))
                        .error(R.drawable.ic_unknown_file)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                pbLoading.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                pbLoading.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(ivPreview);
        }

        // The overlay follows the message's own loading flag, separately from the preview spinner.
        if (isLoading) {
            flLoadingOverlay.setVisibility(View.VISIBLE);
        } else {
            flLoadingOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the flag stored by the most recent bindTo.
     */
    public boolean isFirstUserMessage() {
        return isFirstUserMessage;
    }
}
