/*
 * Lists relationships from a cursor as checkboxes or radio buttons and keeps the chosen rel_id
 * values in a set that is kept apart from the row views. bindView shows one control or the other
 * depending on isSingleChoice, restores its checked state from the set, and attaches a click
 * listener that updates the set and tells the optional listener. A tap anywhere on the row checks
 * the control and then runs its click handler. In single-choice mode a radio click clears the set
 * before adding, then redraws the list so that other rows rebind as unchecked.
 */
package com.fenvonia.ao.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.RadioButton;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;

import java.util.HashSet;
import java.util.Set;

public class SelectRelationshipsAdapter extends CursorAdapter {

    /**
     * Rows whose display name equals this text exactly are drawn in the bold typeface.
     */
    private static final String TOP_ITEM_MY_AREA = "My Area";

    private Set<String> mSelectedRelIds;

    /**
     * May be null; every notification checks for null before calling it.
     */
    public OnSelectRelationshipChangedListener mOnSelectRelationshipChangedListener;
    private LayoutInflater mLayoutInflater;
    private boolean isSingleChoice;

    public SelectRelationshipsAdapter(Context context, boolean isSingleChoice ,OnSelectRelationshipChangedListener onSelectRelationshipChangedListener) {
        super(context, null, 0);
        mSelectedRelIds = new HashSet<>();
        this.isSingleChoice = isSingleChoice;
        this.mOnSelectRelationshipChangedListener = onSelectRelationshipChangedListener;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Multiple-choice mode with no listener.
     */
    public SelectRelationshipsAdapter(Context context) {
        this(context, false, null);
    }

    public SelectRelationshipsAdapter(Context context, OnSelectRelationshipChangedListener listener) {
        this(context,false, listener);
    }


    /**
     * Returns the live set rather than a copy, so changes made by a caller show as checked state
     * the next time rows are bound.
     */
    public Set<String> getSelectedRelIds() {
        return mSelectedRelIds;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        String name = cursor.getString(cursor.getColumnIndex("display_name"));
        String relId = cursor.getString(cursor.getColumnIndex("rel_id"));

        if (isSingleChoice) {
            holder.rbSelectRelationship.setVisibility(View.VISIBLE);
            holder.cbSelectRelationship.setVisibility(View.GONE);
            initRadioButton(holder.rbSelectRelationship, name, relId);
        }else {
            holder.cbSelectRelationship.setVisibility(View.VISIBLE);
            holder.rbSelectRelationship.setVisibility(View.GONE);
            initCheckBox(holder.cbSelectRelationship, name, relId);
        }

        // A row tap only ever checks the control, never unchecks it. On an already-checked
        // checkbox, callOnClick still runs the handler, which adds the id again (the set ignores
        // the duplicate) and reports true.
        view.setOnClickListener((View v)->{
            if (isSingleChoice){
                holder.rbSelectRelationship.setChecked(true);
                holder.rbSelectRelationship.callOnClick();
            }else {
                holder.cbSelectRelationship.setChecked(true);
                holder.cbSelectRelationship.callOnClick();
            }
        });
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        View view = mLayoutInflater.inflate(R.layout.select_relationship_list_item, parent, false);

        holder.cbSelectRelationship = view.findViewById(R.id.cb_relationship);
        holder.rbSelectRelationship = view.findViewById(R.id.rb_relationship);
        view.setTag(holder);
        return view;
    }

    private void initCheckBox(CheckBox cb, String name, String relId) {
        setMyAreaItemBoldTypeface(cb, name);

        cb.setText(name);
        // The id goes in the tag and the handler reads it from there, so a click always acts on
        // the row this view is currently bound to.
        cb.setTag(relId);
        // A recycled view may carry the checked state of another row, so the state is reset from
        // the set on each bind.
        cb.setChecked(mSelectedRelIds.contains(relId));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                String relId = (String) v.getTag();
                // By the time the click listener runs, isChecked already reflects the state after
                // the toggle.
                if (checkBox.isChecked()) {
                    mSelectedRelIds.add(relId);
                    if (mOnSelectRelationshipChangedListener != null) {
                        mOnSelectRelationshipChangedListener.onCheckChangedListener(true);
                    }
                } else {
                    mSelectedRelIds.remove(relId);
                    if (mOnSelectRelationshipChangedListener != null) {
                        mOnSelectRelationshipChangedListener.onCheckChangedListener(false);
                    }
                }
            }
        });
    }

    private void initRadioButton(RadioButton radioButton, String name, String relId){
        setMyAreaItemBoldTypeface(radioButton, name);
        radioButton.setText(name);
        radioButton.setTag(relId);
        radioButton.setChecked(mSelectedRelIds.contains(relId));
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioButton radioButton1 = (RadioButton) v;
                String relId = (String) v.getTag();
                if (radioButton1.isChecked()){
                    // Clearing first leaves the set holding only the newly chosen id;
                    // notifyDataSetChanged then rebinds the other rows so their radio buttons show
                    // unchecked.
                    mSelectedRelIds.clear();
                    mSelectedRelIds.add(relId);
                    notifyDataSetChanged();
                }
                else {
                    mSelectedRelIds.remove(relId);
                }
                // The listener is told true whichever branch ran.
                if (mOnSelectRelationshipChangedListener != null) {
                    mOnSelectRelationshipChangedListener.onCheckChangedListener(true);
                }
            }
        });
    }

    /**
     * Turns "My Area" bold. Any other row is set back to regular only when it currently holds that
     * same bold Typeface object (compared with ==), so a view recycled from the "My Area" row
     * loses its bold while any other typeface is left alone.
     */
    private void setMyAreaItemBoldTypeface(CompoundButton button, String name) {
        if (name.equals(TOP_ITEM_MY_AREA)) {
            button.setTypeface(AOApplication.getHelveticaBoldTypeface(button.getContext()));
        } else {
            if (button.getTypeface() == AOApplication.getHelveticaBoldTypeface(button.getContext())) {
                button.setTypeface(AOApplication.getHelveticaRegularTypeface(button.getContext()));
            }
        }
    }

    private static class ViewHolder {
        public CheckBox cbSelectRelationship;
        public RadioButton rbSelectRelationship;
    }

    public interface OnSelectRelationshipChangedListener {
        /**
         * isAdd is true when an id was added and false when a checkbox removed one.
         */
        void onCheckChangedListener(boolean isAdd);
    }
}
