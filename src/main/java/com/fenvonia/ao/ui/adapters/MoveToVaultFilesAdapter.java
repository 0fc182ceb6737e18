/*
 * Shows previews of vault files and lets the user pick several, reporting the picked count through
 * OnFileSelectedListener after each tap. A tap toggles a FileInfo in the shared selection set and
 * flips the check mark directly on that row. onBindViewHolder redraws the mark from the set by
 * file id and starts a Glide preview load. Audio files get a fixed icon, files with a local path
 * load from disk, and the rest load from their preview URL with the user's auth token.
 * getSelectedFiles returns the live set.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.preview.utils.GlideUrlWithToken;
import com.fenvonia.ao.io.models.vault.FileInfo;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.mimetype.MimeType;
import com.fenvonia.ao.utils.mimetype.MimeTypeResolver;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MoveToVaultFilesAdapter extends RecyclerView.Adapter<MoveToVaultFilesAdapter.ViewHolder> {

    public static final String TAG = MoveToVaultFilesAdapter.class.getSimpleName();
    private List<FileInfo> mFiles;
    private Context mContext;

    private Set<FileInfo> mSelectedFiles;

    private OnFileSelectedListener mListener;

    /**
     * The list reference is kept as given, so the owner's later changes to it show only after the
     * owner notifies the adapter.
     */
    public MoveToVaultFilesAdapter(Context context, List<FileInfo> files, OnFileSelectedListener listener) {
        mContext = context;
        mSelectedFiles = new HashSet<>();
        mFiles = files;
        mListener = listener;
    }

    public Set<FileInfo> getSelectedFiles() {
        return mSelectedFiles;
    }

    @Override
    public int getItemCount() {
        return mFiles.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.list_item_preview_move_to_vault, parent, false);

        final ViewHolder holder = new MoveToVaultFilesAdapter.ViewHolder(root);
        // The listener is set once per holder. The position is read at click time because the
        // holder may since have been rebound to another row.
        holder.previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                FileInfo fileInfo = mFiles.get(position);
                if (mSelectedFiles.contains(fileInfo)) {
                    mSelectedFiles.remove(fileInfo);
                    holder.ivSelection.setVisibility(View.GONE);
                } else {
                    mSelectedFiles.add(fileInfo);
                    holder.ivSelection.setVisibility(View.VISIBLE);
                }

                // The count is taken after the change: tapping a third unpicked file with two
                // already picked reports 3.
                mListener.onFileSelected(mSelectedFiles.size());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final com.fenvonia.ao.io.models.vault.FileInfo file = mFiles.get(position);

        holder.previewLayout.setTag(holder);
        // Reset first, since a recycled holder may still show the no-preview text from an earlier
        // failed load.
        holder.tvNoPreview.setVisibility(View.GONE);

        // The MIME type is resolved from the file name alone.
        MimeType fileMimeType = MimeTypeResolver.getInstance().resolveMimeType(file.name, "F");

        if (MimeTypeResolver.isAudio(fileMimeType)) {
            // Clearing cancels any load still running into this recycled view, so it cannot later
            // overwrite the audio icon.
            Glide.with(mContext).clear(holder.ivPreview);
            holder.pbProgress.setVisibility(View.GONE);
            showPreview(holder);
            holder.ivPreview.setImageResource(R.drawable.ic_audio_file);
        } else if (file.localPath != null) {
            // Local files load from a file URI built from the plain path.
            Uri uri = Uri.fromFile(new File(file.localPath));
            Glide.with(mContext)
                    .load(uri)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    showDefaultIcon(holder);
                    holder.pbProgress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    showPreview(holder);
                    holder.pbProgress.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.ivPreview);
        } else {
            // The auth token is read from preferences at bind time and sent with the preview
            // request.
            Glide.with(mContext)
                    .load(new GlideUrlWithToken(file.previewPath, PrefsUtils.getUserAuthToken()))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    showDefaultIcon(holder);
                    holder.pbProgress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    showPreview(holder);
                    holder.pbProgress.setVisibility(View.GONE);
                    return false;
                }
            }).into(holder.ivPreview);
        }

        // The mark is matched by id rather than by set membership, so a different FileInfo
        // instance with a picked id still shows as picked.
        if (isSelected(file.id)) {
            holder.ivSelection.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelection.setVisibility(View.GONE);
        }
    }


    /**
     * A linear scan over the selection; an empty set gives false.
     */
    private boolean isSelected(String id) {
        for (FileInfo fileInfo : mSelectedFiles) {
            if (fileInfo.id.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A failed load hides the image and shows the no-preview text. showPreview does not hide that
     * text again, which is why bind resets it first.
     */
    private void showDefaultIcon(ViewHolder holder) {
        holder.ivPreview.setVisibility(View.GONE);
        holder.tvNoPreview.setVisibility(View.VISIBLE);
    }

    private void showPreview(ViewHolder holder) {
        holder.ivPreview.setVisibility(View.VISIBLE);
    }

    public interface OnFileSelectedListener {

        void onFileSelected(int selectedFilesCount);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View previewLayout;
        private ImageView ivPreview;
        private View pbProgress;
        private ImageView ivSelection;
        private TextView tvNoPreview;

        public ViewHolder(View itemView) {
            super(itemView);

            findViews();
        }

        private void findViews() {
            previewLayout = itemView.findViewById(R.id.fl_file_preview);
            ivPreview = ((ImageView) itemView.findViewById(R.id.iv_preview));
            pbProgress = itemView.findViewById(R.id.pb_preview);
            ivSelection = ((ImageView) itemView.findViewById(R.id.iv_selection_indicator));
            tvNoPreview = itemView.findViewById(R.id.tv_no_preview_file);
        }
    }
}
