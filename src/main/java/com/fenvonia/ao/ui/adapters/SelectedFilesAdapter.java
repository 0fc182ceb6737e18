/*
 * Shows a list of chosen files as a single expandable group: the header says whether anything is
 * selected, and the children show the file names. The list is held in the adapter, and add, remove
 * and setSelected each change it and call notifyDataSetChanged so the list view refreshes. Child
 * positions index straight into that list, and the group position is ignored throughout.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SelectedFilesAdapter extends BaseExpandableListAdapter {

    public static final String TAG = "SelectedFilesAdapter";

    private AOApplication mContext;
    private List<File> mSelectedFiles;

    public SelectedFilesAdapter(Context context) {
        // The application context must be an AOApplication, which supplies getLocalisedString;
        // otherwise the cast throws ClassCastException.
        mContext = (AOApplication) context.getApplicationContext();
        mSelectedFiles = new ArrayList<File>();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSelectedFiles.size();
    }

    @Override
    public String getGroup(int groupPosition) {
        // An empty list gives the "no files selected" text, and one or more files gives the "press
        // to see" text.
        return mSelectedFiles.size() == 0 ? mContext.getLocalisedString(R.string.n_no_files_selected) : mContext.getLocalisedString(R.string.n_press_to_see_selected_files);
    }

    @Override
    public File getChild(int groupPosition, int childPosition) {
        return mSelectedFiles.get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group view is inflated fresh on every call and convertView is not reused, which is
        // cheap because there is only one group.
        View view = LayoutInflater.from(mContext).inflate(R.layout.expandable_list_item_selected_files, parent, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows reuse convertView and keep their ChildViewHolder in the view's tag.
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_file, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.mTvName.setText(getChild(groupPosition, childPosition).getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public void add(File file) {
        mSelectedFiles.add(file);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Removes by index, so the position must be within the list, or List.remove throws
        // IndexOutOfBoundsException.
        mSelectedFiles.remove(position);
        notifyDataSetChanged();
    }

    public File get(int position) {
        return mSelectedFiles.get(position);
    }

    public void setSelected(Set<File> selectedFileSet) {
        // Replaces the list with a copy of the set, so child order follows the set's iteration
        // order and later changes to the set are not seen.
        mSelectedFiles = new ArrayList<File>(selectedFileSet);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Always exactly one group, whether or not any files are selected.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions only, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    public static class ChildViewHolder {
        private TextView mTvName;

        public ChildViewHolder(View view) {
            mTvName = view.findViewById(R.id.tv_name);
        }
    }
}
