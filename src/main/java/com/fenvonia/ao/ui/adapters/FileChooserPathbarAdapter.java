/*
 * Feeds a breadcrumb of folders for the file chooser, with each item showing one folder name. All
 * items share the click listener given to the constructor. moveTo rebuilds the trail from a folder
 * up to its root, and add appends one folder at the end. After binding, each item view's tag holds
 * its File, so the listener can read the folder from the clicked view.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileChooserPathbarAdapter extends RecyclerView.Adapter<FileChooserPathbarAdapter.ViewHolder> {

    public static final String TAG = FileChooserPathbarAdapter.class.getSimpleName();
    private Context mContext;

    private List<File> mFolders;

    private View.OnClickListener mListener;

    public FileChooserPathbarAdapter(Context context, View.OnClickListener listener) {
        mContext = context;
        mFolders = new ArrayList<>();
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.vault_path_item, parent, false);

        ViewHolder holder = new ViewHolder(root);
        // This holder tag is replaced by the File in onBindViewHolder before the item is shown, so
        // clicks see a File.
        holder.mRoot.setTag(holder);
        holder.mRoot.setOnClickListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.mTextView.setText(mFolders.get(position).getName());
        holder.mRoot.setTag(mFolders.get(position));
    }

    @Override
    public int getItemCount() {
        return mFolders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<File> getItems() {
        return mFolders;
    }

    public void add(File file) {
        mFolders.add(file);
        notifyDataSetChanged();
    }

    public void moveTo(File file) {
        // Collect the folder and all its ancestors, then order them root first
        mFolders.clear();
        mFolders.add(file);
        File parent = file.getParentFile();
        while (parent != null) {
            mFolders.add(parent);
            parent = parent.getParentFile();
        }
        // For example, /a/b is collected as [/a/b, /a, /] and reversed to [/, /a, /a/b]. A
        // relative path stops at its first segment, so a/b gives [a, a/b].
        Collections.reverse(mFolders);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private View mRoot;
        private TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            mRoot = itemView;
            mTextView = itemView.findViewById(R.id.tv_name);
        }
    }
}
