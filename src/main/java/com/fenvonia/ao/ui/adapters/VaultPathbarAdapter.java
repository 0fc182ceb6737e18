/*
 * Supplies folder names for a path bar built on the ListView-style BaseAdapter, with one view per
 * VaultPathItem. getView recycles rows through a ViewHolder tag and shows only the folder name,
 * with no styling of the current folder. The constructors copy any folders they are given into the
 * adapter's own list. updatePathbar either appends a step or cuts the path back to a chosen step,
 * and setFolders and clearPathbar swap in a new list.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.VaultPathItem;

import java.util.ArrayList;
import java.util.List;

public class VaultPathbarAdapter extends BaseAdapter {

    private static class ViewHolder {
        TextView textView;
    }

    private Context mContext;
    private ArrayList<VaultPathItem> mFolders;

    public VaultPathbarAdapter(Context context) {
        mFolders = new ArrayList<>();
        mContext = context;
    }

    /**
     * Copies the given list, so later changes to it do not reach the adapter.
     */
    public VaultPathbarAdapter(Context context, List<VaultPathItem> folders){
        mFolders = new ArrayList<>();
        mFolders.addAll(folders);
        mContext = context;
    }

    @Override
    public int getCount() {
        return mFolders.size();
    }

    @Override
    public VaultPathItem getItem(int position) {
        return mFolders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // TextView is cached in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vault_path_item, parent, false);
            holder = new ViewHolder();
            holder.textView = 
                    (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(mFolders.get(position).getFolderName());
        return convertView;
    }

    /**
     * Returns the current list object. After updatePathbar cuts the path, or after setFolders or
     * clearPathbar, a list fetched earlier is no longer the one the adapter shows.
     */
    public ArrayList<VaultPathItem> getItems() {
        return mFolders;
    }

    public void updatePathbar(VaultPathItem info) {
        if (mFolders.contains(info)) {
            // Example: for [A, B, C] with B chosen, subList(0, 2) keeps [A, B]. The sub-list view
            // is copied into a new ArrayList so it no longer depends on the old list.
            mFolders = new ArrayList<>(mFolders.subList(0, mFolders.indexOf(info) + 1));
        } else {
            mFolders.add(info);
        }
        notifyDataSetChanged();
    }

    public void setFolders(ArrayList<VaultPathItem> folders){
        mFolders = new ArrayList<>(folders);
        notifyDataSetChanged();
    }

    public void clearPathbar(){
        mFolders = new ArrayList<>();
        notifyDataSetChanged();
    }
}
