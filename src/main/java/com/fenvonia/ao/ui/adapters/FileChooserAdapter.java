/*
 * Lists the entries of one folder for a file picker and lets the user mark files. The owner
 * supplies entries through the constructor or update, and toggles marks through
 * changeSelectedState; both refresh the list. getView reuses rows per view type, labels each row
 * with the file name, gives folders the folder icon and greys selected entries. getSelected hands
 * out the live selection set, which keeps its entries across update calls.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvonia.ao.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class FileChooserAdapter extends BaseAdapter {

    public static final String TAG = FileChooserAdapter.class.getSimpleName();
    private static final int VIEW_TYPE_FOLDER = 0;
    private static final int VIEW_TYPE_FILE = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    private Context mContext;
    private File[] mFoldersAndFiles;
    private Set<File> mSelectedFiles;

    public FileChooserAdapter(Context context, File[] foldersAndFiles) {
        mContext = context;
        // A null array becomes an empty one, so getCount and getItem need no null checks.
        if (foldersAndFiles == null) {
            mFoldersAndFiles = new File[0];
        } else {
            mFoldersAndFiles = foldersAndFiles;
        }
        mSelectedFiles = new HashSet<>();
    }

    @Override
    public int getItemViewType(int position) {
        File file = getItem(position);
        // Anything that is not a regular file counts as a folder, directories included, and isFile
        // asks the file system on every call.
        if (file.isFile()) {
            return VIEW_TYPE_FILE;
        } else {
            return VIEW_TYPE_FOLDER;
        }
    }

    @Override
    public int getCount() {
        return mFoldersAndFiles.length;
    }

    @Override
    public File getItem(int position) {
        return mFoldersAndFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        ViewHolder holder;
        // Both types inflate the same layout, but separate view types mean a row is recycled only
        // into a position of its own type. That keeps the folder icon set below from carrying over
        // onto a file row.
        if (convertView == null) {
            switch (type) {
                case VIEW_TYPE_FILE:
                case VIEW_TYPE_FOLDER:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_file, parent, false);
                    break;

            }
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (type == VIEW_TYPE_FOLDER) {
            holder.mItvIcon.setText(mContext.getString(R.string.ic_folder));
        }

        File file = getItem(position);
        holder.mTvName.setText(file.getName());

        // Membership uses File.equals, which compares paths, so a marked file stays grey after
        // update supplies new File objects for the same paths.
        if (mSelectedFiles.contains(file)) {
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.background_gray));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    public void update(File[] foldersAndFiles) {
        if (foldersAndFiles == null) {
            mFoldersAndFiles = new File[0];
        } else {
            mFoldersAndFiles = foldersAndFiles;
        }
        notifyDataSetChanged();
    }

    /**
     * Tapping the same file twice marks it and then unmarks it.
     */
    public void changeSelectedState(File file) {
        if (mSelectedFiles.contains(file)) {
            mSelectedFiles.remove(file);
        } else {
            mSelectedFiles.add(file);
        }
        notifyDataSetChanged();
    }

    public Set<File> getSelected() {
        return mSelectedFiles;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    public static class ViewHolder {

        private TextView mTvName;
        private TextView mItvIcon;

        public ViewHolder(View root) {
            mTvName = root.findViewById(R.id.tv_name);
            mItvIcon = root.findViewById(R.id.itv_icon);
        }
    }
}
