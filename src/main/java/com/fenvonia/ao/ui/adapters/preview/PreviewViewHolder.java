/*
 * Binds one file attachment to a RecyclerView row: it picks a placeholder or a Glide-loaded
 * preview image, shows or hides the edited and play markers, and lays out the e-sign label and the
 * accept and reject actions. The constructor looks up every child view once, and bind is then
 * called each time the holder is reused. Image loads finish asynchronously and switch between the
 * preview and the no-preview text through showPreview and showProgress. Accept and reject taps go
 * back to the owner through OnESignStatusChangeListener.
 */
package com.fenvonia.ao.ui.adapters.preview;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.item_details.ESignStatus;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.GlideUrlWithToken;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import java.util.Objects;

/**
 * Holders are recycled, so bind sets every visibility it depends on from scratch instead of
 * relying on what the last item left behind.
 */
public class PreviewViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the accept or reject taps made on this row.
     */
    private final OnESignStatusChangeListener onESignStatusChangeListener;
    private LinearLayout pvFullPreview;
    private ImageView ivPreview;
    private View pbPreview;
    private ImageView ivPlayable;
    private TextView tvRemove;
    private TextView tvNoPreview;
    private TextView tvOfflineFileIcon;
    private TextView tvEditedAttachment;
    /**
     * Both flags come from the screen that creates the holder and never change afterwards.
     */
    private final boolean isItemDetailsActivity;
    private final boolean isSendMessageActivity;

    private HelveticaNeueTextView htvESignLabel;
    private IconedTextView itvAccept;
    private HelveticaNeueTextView htvAccept;
    private LinearLayout llAccept;
    private IconedTextView itvReject;
    private HelveticaNeueTextView htvReject;
    private LinearLayout llReject;
    private LinearLayout llESignActions;
    /**
     * Holds the layout params the inflated container started with, so a row shrunk to zero size
     * for one item can be given back its normal size when the holder is reused.
     */
    private ViewGroup.LayoutParams fullPreviewLayoutParams;


    /**
     * findView runs before the fields are assigned, and it only reads views from itemView.
     */
    public PreviewViewHolder(View itemView, OnESignStatusChangeListener onESignStatusChangeListener, boolean isItemDetailsActivity, boolean isSendMessageActivity) {
        super(itemView);
        findView(itemView);
        this.onESignStatusChangeListener = onESignStatusChangeListener;
        this.isItemDetailsActivity=isItemDetailsActivity;
        this.isSendMessageActivity=isSendMessageActivity;
    }

    private void findView(View itemView) {
        pvFullPreview = itemView.findViewById(R.id.pv_full_preview);
        // This must be read here, before bind can replace the params with a zero-size set.
        fullPreviewLayoutParams = pvFullPreview.getLayoutParams();
        ivPreview = itemView.findViewById(R.id.iv_preview);
        ivPlayable = itemView.findViewById(R.id.iv_playable);
        tvRemove = itemView.findViewById(R.id.tv_remove);
        tvNoPreview = itemView.findViewById(R.id.tv_no_preview);
        pbPreview = itemView.findViewById(R.id.pb_preview);
        tvOfflineFileIcon = itemView.findViewById(R.id.tv_offline_file);
        tvEditedAttachment = itemView.findViewById(R.id.tv_edited_attachment);

        htvESignLabel = itemView.findViewById(R.id.htv_e_sign_required);
        itvAccept = itemView.findViewById(R.id.itv_accept);
        htvAccept = itemView.findViewById(R.id.htv_accept);
        llAccept = itemView.findViewById(R.id.ll_accept);
        itvReject = itemView.findViewById(R.id.itv_reject);
        htvReject = itemView.findViewById(R.id.htv_reject);
        llReject = itemView.findViewById(R.id.ll_reject);
        llESignActions = itemView.findViewById(R.id.ll_e_sign_actions);
    }

    /**
     * Order matters: the size and visibility reset comes first, then the preview, the play marker
     * and finally the e-sign block, each resetting its own views before setting them.
     */
    public void bind(FileInfo fileInfo) {

        // Audio files get a placeholder icon instead of a preview
        MimeType mimeType = MimeTypeResolver.getInstance().resolveMimeType(fileInfo.name, "F");
        // The spinner stays up until a Glide listener or the audio branch turns it off.
        showProgress(true);
        itemView.setVisibility(View.VISIBLE);
        // This is an identity check: only params that bind itself replaced are swapped back, so an
        // unchanged row keeps its current object.
        if (pvFullPreview.getLayoutParams() != fullPreviewLayoutParams) {
            pvFullPreview.setLayoutParams(fullPreviewLayoutParams);
        }
        if (MimeTypeResolver.isAudio(mimeType)) {
            showProgress(false);
            // Clearing cancels any load still running for the previous item, which could otherwise
            // finish later and cover the audio icon.
            Glide.with(ivPreview.getContext()).clear(ivPreview);
            tvEditedAttachment.setVisibility(View.GONE);
            showPreview(true);
            ivPreview.setImageResource(R.drawable.ic_audio_file);
        }
        // Otherwise we try to get the preview of the document
        // and display it. If it fails we display a no preview image
        else {
            Log.d("PreviewUpd", "PreviewViewHolder: " + " fileId: " + fileInfo.id  + " lastUpdateDataInMillis: " + fileInfo.getLastUpdateDataInMillis());
           // An editedId of "-" means no edited version, so the marker stays hidden.
           if(!Objects.equals(fileInfo.editedId, "-")){
               tvEditedAttachment.setVisibility(View.VISIBLE);
               // When the file is its own edited copy, the whole row is hidden and given zero size
               // so that it takes no space in the list. The Glide load below still runs for it.
               if(Objects.equals(fileInfo.id, fileInfo.editedId)){
                   itemView.setVisibility(View.GONE);
		           pvFullPreview.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
               }
           }
           else{
               tvEditedAttachment.setVisibility(View.GONE);
           }
            // Both branches hide the offline icon and run the same Glide request, so localPath
            // changes nothing visible here.
            if(fileInfo.localPath !=null){
                if(isItemDetailsActivity){
                    tvOfflineFileIcon.setVisibility(View.GONE);
                } else
                    tvOfflineFileIcon.setVisibility(View.GONE);
                // The signature joins the last update time to the cache key, so a file changed at
                // 1000 ms and then at 2000 ms gets two keys and a new preview is fetched instead
                // of a stale cached one.
                Glide.with(ivPreview.getContext())
                        .load(new GlideUrlWithToken(fileInfo.largePreviewPath,
                                PrefsUtils.getUserAuthToken()))
                        .signature(new ObjectKey(fileInfo.getLastUpdateDataInMillis()))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // update view status on error
                                showPreview(false);
                                showProgress(false);

                                // Returning false lets Glide go on to put its error drawable, if
                                // any, on the target.
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // update status on success
                                showPreview(true);
                                showProgress(false);

                                // Returning false lets Glide put the drawable into ivPreview
                                // itself, and the listener only switches the view state.
                                return false;
                            }
                        })
                        .into(ivPreview);

            } else{
                tvOfflineFileIcon.setVisibility(View.GONE);
                Glide.with(ivPreview.getContext())
                        .load(new GlideUrlWithToken(fileInfo.largePreviewPath,
                                PrefsUtils.getUserAuthToken()))
                        .signature(new ObjectKey(fileInfo.getLastUpdateDataInMillis()))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // update view status on error
                                showPreview(false);
                                showProgress(false);

                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // update status on success
                                showPreview(true);
                                showProgress(false);

                                return false;
                            }
                        })
                        .into(ivPreview);

            }
        }

        // If audio or video, we display the play button
        if (MimeTypeResolver.isAudio(mimeType) || MimeTypeResolver.isVideo(mimeType)) {
            // Audio rows therefore show both the audio placeholder and the play marker.
            ivPlayable.setVisibility(View.VISIBLE);
        } else {
            ivPlayable.setVisibility(View.GONE);
        }

        //Reset the state...
        llReject.setVisibility(View.GONE);
        // This reset is needed because a recycled row may still show actions from an earlier
        // pending item.
        llAccept.setVisibility(View.GONE);
        llESignActions.setVisibility(View.GONE);

        // Only a flag of exactly "Y" shows the label. Null or any other value hides it.
        if(fileInfo.reqESignFlag != null && fileInfo.reqESignFlag.equals("Y")){
            htvESignLabel.setVisibility(View.VISIBLE);
            // On the send screen, the label always reads as required and never shows actions,
            // whatever status the file has.
            if(isSendMessageActivity){
                htvESignLabel.setText(R.string.misc_e_sign_required);
                htvESignLabel.setBackgroundColor(htvESignLabel.getContext().getResources().getColor(R.color.e_sign_background));
            } else {
                // A null status hides the label. A non-null status must match an ESignStatus
                // constant name, because valueOf throws IllegalArgumentException for any other
                // string.
                if(fileInfo.eSignStatusInd != null){
                    if(ESignStatus.valueOf(fileInfo.eSignStatusInd) == ESignStatus.R) {
                        htvESignLabel.setText(R.string.misc_e_sign_rejected);
                        htvESignLabel.setBackgroundColor(htvESignLabel.getContext().getResources().getColor(R.color.e_sign_reject_label));
                    }
                    else if(ESignStatus.valueOf(fileInfo.eSignStatusInd) == ESignStatus.A) {
                        htvESignLabel.setText(R.string.misc_e_sign_accepted);
                        htvESignLabel.setBackgroundColor(htvESignLabel.getContext().getResources().getColor(R.color.e_sign_background));
                    }else if(ESignStatus.valueOf(fileInfo.eSignStatusInd) == ESignStatus.P) {
                        htvESignLabel.setText(R.string.misc_e_sign_required);
                        htvESignLabel.setBackgroundColor(htvESignLabel.getContext().getResources().getColor(R.color.e_sign_background));
                        llReject.setVisibility(View.VISIBLE);
                        llAccept.setVisibility(View.VISIBLE);
                        llESignActions.setVisibility(View.VISIBLE);

                        // Both the icon and the text of each action take taps, and each lambda
                        // captures the fileInfo of this bind call, so a reused holder reports the
                        // item it now shows.
                        itvAccept.setOnClickListener(view -> onESignStatusChangeListener.onAcceptClicked(fileInfo));
                        htvAccept.setOnClickListener(view -> onESignStatusChangeListener.onAcceptClicked(fileInfo));
                        itvReject.setOnClickListener(view -> onESignStatusChangeListener.onRejectClicked(fileInfo));
                        htvReject.setOnClickListener(view -> onESignStatusChangeListener.onRejectClicked(fileInfo));
                    } else{
                        // Any other constant shows the requested text and keeps whatever
                        // background colour the label already had.
                        htvESignLabel.setText(R.string.misc_e_sign_requested);

                    }
                } else {
                    htvESignLabel.setVisibility(View.GONE);
                }
            }

        } else{
            htvESignLabel.setVisibility(View.GONE);
        }

    }

    /**
     * INVISIBLE keeps the space the hidden view takes, so the row does not change size when a load
     * finishes or fails.
     */
    private void showPreview(boolean show) {
        ivPreview.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        tvNoPreview.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * GONE removes the spinner from layout entirely, unlike the preview views.
     */
    private void showProgress(boolean show) {
        if (show) {
            pbPreview.setVisibility(View.VISIBLE);
        } else {
            pbPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Implemented by the screen that owns the list. It is told which file was accepted or rejected
     * and does the actual status change.
     */
    public interface OnESignStatusChangeListener {
        void onAcceptClicked(FileInfo fileInfo);

        void onRejectClicked(FileInfo fileInfo);
    }
}
