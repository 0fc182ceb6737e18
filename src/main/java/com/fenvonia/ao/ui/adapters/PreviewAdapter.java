/*
 * Backs a list of file preview tiles with an in-memory list of FileInfo objects plus a separate
 * list of file ids whose tiles show a progress bar. Each public mutator changes one of these
 * lists, reports the new file count to the optional count listener where the count can change, and
 * calls notifyDataSetChanged so getView rebinds the visible tiles. getView chooses an audio icon,
 * a remote load of the large preview that falls back to the regular preview, or a load from the
 * local path. Glide callbacks then switch between the image and the no-preview text and refresh
 * the progress bar. E-sign labels and accept/reject controls depend on the hosting Context's class
 * and on the file's status letter.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.fenvonia.ao.clean_architecture.presentation.quick_email.QuickEmailActivity;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.ui.ItemDetailsActivity;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.ui.views.IconedTextView;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class PreviewAdapter extends BaseAdapter {
    private static final String TAG = "PreviewAdapter";

    /**
     * Used for inflation, resources and the instanceof checks that pick the e-sign label behaviour
     * in getView.
     */
    private Context mContext;
    /**
     * Backing list; adapter positions are indexes into it, and getFiles hands out this same list
     * object.
     */
    private ArrayList<FileInfo> mFiles;
    /**
     * Ids of files whose tiles should show the progress bar; setFileId keeps it free of
     * duplicates.
     */
    private ArrayList<String> mFileIds;

    /**
     * Fixed at construction to the small or regular tile layout; every recycled view comes from
     * this one layout, so the ViewHolder tag always matches.
     */
    private final int layoutId;

    private OnItemsCountChangeListener mOnItemsCountChangeListener;
    private OnESignStatusChangeListener onESignStatusChangeListener;

    public void setOnItemsCountChangeListener(OnItemsCountChangeListener onItemsCountChangeListener) {
        mOnItemsCountChangeListener = onItemsCountChangeListener;
    }

    public void setOnESignStatusChangeListener(OnESignStatusChangeListener onESignStatusChangeListener) {
        this.onESignStatusChangeListener = onESignStatusChangeListener;
    }

    /**
     * Uses the regular, not the small, tile layout.
     */
    public PreviewAdapter(Context context) {
        this(context, false);
    }

    public PreviewAdapter(Context context, boolean isSmall) {
        mContext = context;
        mFiles = new ArrayList<>();
        mFileIds = new ArrayList<>();
        layoutId = isSmall ? R.layout.list_item_preview_small : R.layout.list_item_preview;
    }

    public ArrayList<FileInfo> getFiles() {
        return mFiles;
    }

    /**
     * Same order as mFiles; a file with no local copy contributes a null entry, so the result's
     * size always equals getCount().
     */
    public ArrayList<String> getLocalPaths() {
        ArrayList<String> retval = new ArrayList<>();
        for (FileInfo file : mFiles) {
            retval.add(file.localPath);
        }
        return retval;
    }

    /**
     * Hides every progress bar on the next rebind, because showProgress finds no tracked ids.
     */
    public void clearAllFileIds() {
        mFileIds.clear();
        notifyDataSetChanged();
    }

    /**
     * Adding an id that is already tracked leaves the list unchanged but still triggers a refresh.
     */
    public void setFileId(String id) {
        if (!mFileIds.contains(id)) {
            mFileIds.add(id);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes one occurrence; an untracked id only causes a refresh.
     */
    public void removeFileId(String id) {
        mFileIds.remove(id);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public FileInfo getItem(int position) {
        return mFiles.get(position);
    }

    /**
     * Position doubles as the id, so ids are not stable across reverse, remove or replaceFiles.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A fresh view is inflated and its child views are looked up once and cached in the tag;
        // recycled views reuse that holder.
        if (convertView == null) {
        	convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.ivPreview = convertView.findViewById(R.id.iv_preview);
            viewHolder.ivPlayable = convertView.findViewById(R.id.iv_playable);
            viewHolder.tvRemove = convertView.findViewById(R.id.tv_remove);
            viewHolder.tvNoPreview = convertView.findViewById(R.id.tv_no_preview);
            viewHolder.pbPreview = convertView.findViewById(R.id.pb_preview);
            viewHolder.tvOfflineFileIcon = convertView.findViewById(R.id.tv_offline_file);
            viewHolder.htvESignLabel = convertView.findViewById(R.id.htv_e_sign_required);
            viewHolder.itvAccept = convertView.findViewById(R.id.itv_accept);
            viewHolder.htvAccept = convertView.findViewById(R.id.htv_accept);
            viewHolder.itvReject = convertView.findViewById(R.id.itv_reject);
            viewHolder.htvReject = convertView.findViewById(R.id.htv_reject);
            viewHolder.llAccept = convertView.findViewById(R.id.ll_accept);
            viewHolder.llReject = convertView.findViewById(R.id.ll_reject);
            viewHolder.flLoadingOverlay = convertView.findViewById(R.id.fl_item_loading_overlay);
            viewHolder.tvEditedAttachment = convertView.findViewById(R.id.tv_edited_attachment);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FileInfo file = getItem(position);

        MimeType mt = MimeTypeResolver.getInstance().resolveMimeType(file.name, "F");

        if (file.localPath != null) {
            if (mContext instanceof ItemDetailsActivity) {
                viewHolder.tvOfflineFileIcon.setVisibility(View.GONE);
            } else {
                viewHolder.tvOfflineFileIcon.setVisibility(View.GONE);
            }
        } else {
            viewHolder.tvOfflineFileIcon.setVisibility(View.GONE);
        }

        final ViewHolder holder = viewHolder;

        // A file that is not yet loaded gets the loading overlay with its progress bar hidden; a
        // later Glide callback can still make the bar visible through showProgress.
        if (file.isLoaded()) {
            viewHolder.flLoadingOverlay.setVisibility(View.GONE);
        } else {
            viewHolder.pbPreview.setVisibility(View.GONE);
            viewHolder.flLoadingOverlay.setVisibility(View.VISIBLE);
        }

        // Objects.equals is null-safe, so the edited label also shows when both id and editedId
        // are null.
        if(Objects.equals(file.id, file.editedId))
            viewHolder.tvEditedAttachment.setVisibility(View.VISIBLE);
        else
            viewHolder.tvEditedAttachment.setVisibility(View.GONE);

        // Audio files skip image loading entirely and always show the audio icon with the preview
        // visible.
        if (MimeTypeResolver.isAudio(mt)) {
            showPreview(viewHolder, true);
            showProgress(viewHolder, file);
            viewHolder.ivPreview.setImageResource(R.drawable.ic_audio_file);
        } else if (file.largePreviewPath != null) {

            // Load the large preview, falling back to the regular preview on error
            Glide.with(viewHolder.ivPreview.getContext())
                    .load(new GlideUrlWithToken(file.largePreviewPath, PrefsUtils.getUserAuthToken()))
                    .signature(new ObjectKey(file.getLastUpdateDataInMillis()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        // Leaves the tile as it is, because the error request below then decides
                        // between the regular preview and the no-preview text.
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        // Returning false lets Glide put the drawable into the ImageView itself;
                        // the callback only fixes visibility and progress.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            showPreview(holder, true);
                            showProgress(holder, file);
                            return false;
                        }
                    })
                    .error(Glide.with(viewHolder.ivPreview.getContext())
                            .load(new GlideUrlWithToken(file.previewPath, PrefsUtils.getUserAuthToken()))
                            .signature(new ObjectKey(file.getLastUpdateDataInMillis()))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    showPreview(holder, false);
                                    showProgress(holder, file);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    showPreview(holder, true);
                                    showProgress(holder, file);
                                    return false;
                                }
                            }))
                    .into(viewHolder.ivPreview);
        } else {
            // Without a large preview path the tile loads from localPath; the failure callback
            // shows the no-preview text when loading fails.
            Glide.with(viewHolder.ivPreview.getContext())
                    .load(file.localPath)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            showPreview(holder, false);
                            showProgress(holder, file);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            showPreview(holder, true);
                            showProgress(holder, file);
                            return false;
                        }
                    })
                    .into(viewHolder.ivPreview);
        }

        // Both audio and video tiles get the play overlay.
        if (MimeTypeResolver.isAudio(mt) || MimeTypeResolver.isVideo(mt)) {
            viewHolder.ivPlayable.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivPlayable.setVisibility(View.GONE);
        }

        // Accept and reject start hidden on every bind so a recycled tile never keeps the controls
        // of a pending file.
        viewHolder.llAccept.setVisibility(View.GONE);
        viewHolder.llReject.setVisibility(View.GONE);

        // Only a flag exactly equal to "Y" shows the e-sign label; null or any other value hides
        // it.
        if ((file.reqESignFlag != null) && file.reqESignFlag.equals("Y")) {
            viewHolder.htvESignLabel.setVisibility(View.VISIBLE);

            // In QuickEmailActivity the label always reads as required, whatever the file's
            // status.
            if (mContext instanceof QuickEmailActivity) {
                viewHolder.htvESignLabel.setText(R.string.misc_e_sign_required);
                viewHolder.htvESignLabel.setBackgroundColor(mContext.getResources().getColor(R.color.e_sign_background));
            } else {
                // A null status hides the label outside QuickEmailActivity; a status string that
                // is not an ESignStatus constant name makes valueOf throw
                // IllegalArgumentException.
                if (file.eSignStatusInd != null) {
                    if (ESignStatus.valueOf(file.eSignStatusInd) == ESignStatus.R) {
                        viewHolder.htvESignLabel.setText(R.string.misc_e_sign_rejected);
                        viewHolder.htvESignLabel.setBackgroundColor(mContext.getResources().getColor(R.color.e_sign_reject_label));
                    } else if (ESignStatus.valueOf(file.eSignStatusInd) == ESignStatus.A) {
                        viewHolder.htvESignLabel.setText(R.string.misc_e_sign_accepted);
                        viewHolder.htvESignLabel.setBackgroundColor(mContext.getResources().getColor(R.color.e_sign_background));
                    } else if (ESignStatus.valueOf(file.eSignStatusInd) == ESignStatus.P) {
                        viewHolder.htvESignLabel.setText(R.string.misc_e_sign_required);
                        viewHolder.htvESignLabel.setBackgroundColor(mContext.getResources().getColor(R.color.e_sign_background));
                        // Only pending files show accept and reject; both the icon and the text of
                        // each action report the same file.
                        viewHolder.llAccept.setVisibility(View.VISIBLE);
                        viewHolder.llReject.setVisibility(View.VISIBLE);
                        // The status listener is called without a null check, so
                        // setOnESignStatusChangeListener must have been called before a pending
                        // file's action is tapped.
                        viewHolder.itvAccept.setOnClickListener(view -> onESignStatusChangeListener.onAcceptClicked(getItem(position)));
                        viewHolder.htvAccept.setOnClickListener(view -> onESignStatusChangeListener.onAcceptClicked(getItem(position)));
                        viewHolder.itvReject.setOnClickListener(view -> onESignStatusChangeListener.onRejectClicked(getItem(position)));
                        viewHolder.htvReject.setOnClickListener(view -> onESignStatusChangeListener.onRejectClicked(getItem(position)));
                    } else {
                        viewHolder.htvESignLabel.setText(R.string.misc_e_sign_requested);
                        viewHolder.htvESignLabel.setBackgroundColor(mContext.getResources().getColor(R.color.e_sign_background));
                    }
                } else {
                    viewHolder.htvESignLabel.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.htvESignLabel.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void setFilePreview(FileInfo file) {

    }

    /**
     * Copies only the stream into the first entry whose id (null-safe) and name both match; the
     * name comparison calls equals on the stored entry, so stored names must be non-null. A
     * refresh follows even when nothing matches.
     */
    public void addStreamUrl(FileInfo file) {
        for (FileInfo f : mFiles) {
            if (Objects.equals(f.id, file.id) && f.name.equals(file.name)) {
                f.stream = file.stream;
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one file, then reports the new size before the refresh.
     */
    public void add(FileInfo file) {
        mFiles.add(file);
        if (mOnItemsCountChangeListener != null) {
            mOnItemsCountChangeListener.onItemsCountChanged(mFiles.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the whole list in its given order, then reports the count once.
     */
    public void add(List<FileInfo> attachments) {
        mFiles.addAll(attachments);
        if (mOnItemsCountChangeListener != null) {
            mOnItemsCountChangeListener.onItemsCountChanged(mFiles.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Relies on FileInfo.equals and removes only the first match; the listener and the refresh run
     * only when something was removed.
     */
    public void remove(FileInfo file) {
        if (mFiles.remove(file)) {
            if (mOnItemsCountChangeListener != null) {
                mOnItemsCountChangeListener.onItemsCountChanged(mFiles.size());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes every entry with this id and untracks it in mFileIds; a null id never matches
     * because stored ids are checked for null first.
     */
    public void remove(String id) {
        boolean removed = false;
        for (Iterator it = mFiles.iterator(); it.hasNext(); ) {
            FileInfo f = (FileInfo) it.next();
            if ((f.id != null) && f.id.equals(id)) {
                it.remove();
                mFileIds.remove(f.id);
                removed = true;
            }
        }

        if (removed) {
            if (mOnItemsCountChangeListener != null) {
                mOnItemsCountChangeListener.onItemsCountChanged(mFiles.size());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Gives the server id to the first file in list order that is neither loaded nor a vault file.
     * For example, with [A loaded, B not loaded but a vault file, C not loaded], only C changes.
     * There is no refresh here, so the caller must trigger one for the tile to update.
     */
    public void markFirstNotLoadedAsLoaded(String id) {
        for (FileInfo info : mFiles) {
            if (!info.isLoaded() && !info.isVaultFile()) {
                info.id = id;
                info.setLoaded(true);
                break;
            }
        }
    }

    /**
     * Drops every file not yet loaded together with its tracked id, and notifies only if at least
     * one was removed.
     */
    public void removeNotLoadedFiles() {
        boolean removed = false;
        for (Iterator it = mFiles.iterator(); it.hasNext(); ) {
            FileInfo f = (FileInfo) it.next();
            if (!f.isLoaded()) {
                it.remove();
                mFileIds.remove(f.id);
                removed = true;
            }
        }

        if (removed) {
            if (mOnItemsCountChangeListener != null) {
                mOnItemsCountChangeListener.onItemsCountChanged(mFiles.size());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Reverses the display order; positions, and therefore item ids, change for every tile.
     */
    public void reverse() {
        Collections.reverse(mFiles);
        notifyDataSetChanged();
    }

    /**
     * Empties the files and reports a count of 0; tracked ids in mFileIds stay as they are.
     */
    public void clear() {
        mFiles.clear();
        if (mOnItemsCountChangeListener != null) {
            mOnItemsCountChangeListener.onItemsCountChanged(mFiles.size());
        }
        notifyDataSetChanged();
    }

    /**
     * INVISIBLE rather than GONE keeps both views taking up space, so the tile keeps its size when
     * it switches between image and no-preview text.
     */
    private void showPreview(ViewHolder viewHolder, boolean show) {
        viewHolder.ivPreview.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        viewHolder.tvNoPreview.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
    }

    // Shows the progress bar only for files whose id is currently tracked
    private void showProgress(ViewHolder viewHolder, FileInfo file) {
        // An empty id list hides the bar at once. Otherwise a file with id "42" shows the bar only
        // if "42" is tracked; a null file id never matches because the tracked id's equals is
        // called with null.
        if (mFileIds.size() > 0) {
            boolean show = false;
            for (String id : mFileIds) {
                if (id.equals(file.id)) {
                    show = true;
                    break;
                }
            }
            viewHolder.pbPreview.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.pbPreview.setVisibility(View.GONE);
        }
    }

    /**
     * Updates only the first file with this id, setting its local path and downloaded flag to "Y",
     * and refreshes only when a match is found.
     */
    public void updateOfflineFileStatus(String fileId, String localPath) {
        for (FileInfo file : mFiles) {
            if (file.id != null && file.id.equals(fileId)) {
                file.localPath = localPath;
                file.hasDownloadedFlag = "Y";
                notifyDataSetChanged();
                break;
            }
        }
    }
    /**
     * Changes the stored path without a refresh, so the new preview appears only on the next
     * rebind or notify.
     */
    public void setFilePreviewPath(String id, String previewPath) {
        for (FileInfo file : mFiles) {
           if(file.id != null && file.id.equals(id))  {
               file.previewPath = previewPath;
               break;
           }
        }
    }

    /**
     * Keeps the first index entries and replaces the rest with newFiles. For example, 5 files,
     * index 2 and 3 new files give the old first two followed by the three new ones. An index
     * equal to the size just appends, and an index above the size makes subList throw
     * IndexOutOfBoundsException.
     */
    public void replaceFiles(int index, List<FileInfo> newFiles) {
        mFiles.subList(index, mFiles.size()).clear();
        mFiles.addAll(newFiles);
        if (mOnItemsCountChangeListener != null) {
            mOnItemsCountChangeListener.onItemsCountChanged(mFiles.size());
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the file count after each add, clear, replace or successful remove.
     */
    public interface OnItemsCountChangeListener {

        void onItemsCountChanged(int itemsCount);
    }

    /**
     * Receives the file shown at the tapped position when a pending e-sign file is accepted or
     * rejected.
     */
    public interface OnESignStatusChangeListener {

        void onAcceptClicked(FileInfo file);

        void onRejectClicked(FileInfo file);
    }

    /**
     * Caches the child views of one inflated tile so getView avoids repeated findViewById calls;
     * it is stored as the view's tag.
     */
    private static class ViewHolder {

        ImageView ivPreview;
        ImageView ivPlayable;
        TextView tvOfflineFileIcon;
        TextView tvRemove;
        TextView tvNoPreview;
        View pbPreview;
        HelveticaNeueTextView htvESignLabel;
        IconedTextView itvAccept;
        IconedTextView itvReject;
        HelveticaNeueTextView htvAccept;
        HelveticaNeueTextView htvReject;
        LinearLayout llAccept;
        LinearLayout llReject;
        FrameLayout flLoadingOverlay;
        TextView tvEditedAttachment;
    }
}
