/*
 * Shows a relationship's users as a flat RecyclerView list: an optional add row, a confirmed
 * section header, the users, and an unconfirmed header placed before the user at
 * unconfirmedUsersFrom. Each item's view type is its layout resource id, which onCreateViewHolder
 * inflates directly. setUsers rebuilds the rows and lets DiffUtil dispatch the changes, and clicks
 * are mapped from row positions back to indexes in the user list before reaching
 * OnUserClickListener. setSectionTitles, and setCanAddUsers if an add row is wanted, must be
 * called before setUsers, because the rows are built from those fields.
 */
package com.fenvonia.ao.clean_architecture.presentation.relationship.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.relationship.entities.RelationshipUser;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserAdd;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserContent;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserItem;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserSection;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.viewholders.RelationshipSettingsAddViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.viewholders.RelationshipSettingsSectionViewHolder;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.viewholders.RelationshipSettingsUserViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RelationshipSettingsUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows currently displayed; setUsers replaces them as a whole.
     */
    private final ArrayList<RelationshipUserItem> items = new ArrayList<>();
    private final OnUserClickListener onUserClickListener;
    /**
     * Null when users cannot be added, in which case no add row is built.
     */
    private RelationshipUserAdd addItem;
    private RelationshipUserSection confirmedSection;
    private RelationshipUserSection unconfirmedSection;

    public RelationshipSettingsUsersAdapter(OnUserClickListener onUserClickListener) {
        this.onUserClickListener = onUserClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // The view type is a layout id, so it is inflated as is; any type other than content or
        // section gets the add holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.list_item_relationship_settings_content) {
            viewHolder = new RelationshipSettingsUserViewHolder(view);
        } else if (viewType == R.layout.list_item_relationship_settings_section) {
            viewHolder = new RelationshipSettingsSectionViewHolder(view);
        } else {
            viewHolder = new RelationshipSettingsAddViewHolder(view);
        }
        // Listeners are set once per holder and read the position at click time, so a recycled
        // holder reports the row it currently shows.
        view.setOnClickListener(v -> handleClick(false, viewHolder));
        view.setOnLongClickListener(v -> {
            handleClick(true, viewHolder);
            // Returning true consumes the long click so no plain click follows it.
            return true;
        });
        return viewHolder;
    }

    private void handleClick(boolean longClick, RecyclerView.ViewHolder holder) {
        int itemPosition = holder.getAdapterPosition();
        // NO_POSITION occurs while the holder is being removed or before the next layout pass; the
        // click is ignored then.
        if (itemPosition == RecyclerView.NO_POSITION) return;
        RelationshipUserItem item = items.get(itemPosition);
        // For content rows, the offsets below count the add row, if shown, and the confirmed header,
        // plus the unconfirmed header for unconfirmed users. Example: in add, header, A, B,
        // unconfirmed header, C, the row C at 5 maps to 2.
        if (item instanceof RelationshipUserContent) {
            RelationshipUser user = ((RelationshipUserContent) item).getUser();
            // Skip the header rows to get the index in the user list
            int headerRows = items.get(0) instanceof RelationshipUserAdd ? 2 : 1;
            int userPosition = user.isConfirmed()
                ? itemPosition - headerRows
                : itemPosition - headerRows - 1;
            if (longClick) {
                onUserClickListener.onUserLongClick(user, userPosition);
            } else {
                onUserClickListener.onUserClick(user, userPosition);
            }
        } else if (item instanceof RelationshipUserAdd) {
            // Only the add row reaches here; section header rows match neither branch and ignore
            // clicks.
            onUserClickListener.onUserAddClick();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row has nothing to bind, so only user and section holders are filled.
        if (holder instanceof RelationshipSettingsUserViewHolder) {
            ((RelationshipSettingsUserViewHolder) holder).bind((RelationshipUserContent) items.get(position));
        } else if (holder instanceof RelationshipSettingsSectionViewHolder) {
            ((RelationshipSettingsSectionViewHolder) holder).bind((RelationshipUserSection) items.get(position));
        }
    }

    public void setSectionTitles(String confirmedTitle, String unconfirmedTitle) {
        confirmedSection = new RelationshipUserSection(confirmedTitle);
        unconfirmedSection = new RelationshipUserSection(unconfirmedTitle);
    }

    public void setCanAddUsers(boolean canAddUsers) {
        addItem = canAddUsers ? new RelationshipUserAdd() : null;
    }

    public void setUsers(List<RelationshipUser> users, int unconfirmedUsersFrom) {
        // The old rows are copied before clearing, since the diff needs both lists.
        ArrayList<RelationshipUserItem> oldItems = new ArrayList<RelationshipUserItem>(items);
        items.clear();
        items.addAll(getItems(users, unconfirmedUsersFrom));
        DiffCallback callback = new DiffCallback(oldItems, items);
        // Move detection is off, so reordered users show as removals and inserts.
        DiffUtil.calculateDiff(callback, false).dispatchUpdatesTo(this);
    }

    /**
     * Example: 3 users with unconfirmedUsersFrom 2 and adding allowed gives add, confirmed header,
     * A, B, unconfirmed header, C; a value of -1 or at least the user count adds no unconfirmed
     * header.
     */
    private List<RelationshipUserItem> getItems(List<RelationshipUser> users, int unconfirmedUsersFrom) {
        List<RelationshipUserItem> newItems = new ArrayList<RelationshipUserItem>();
        if (addItem != null) {
            newItems.add(addItem);
        }
        // The confirmed header is added even when there are no users.
        newItems.add(confirmedSection);
        for (int i = 0; i < users.size(); i++) {
            RelationshipUser user = users.get(i);
            if (i == unconfirmedUsersFrom) {
                newItems.add(unconfirmedSection);
            }
            newItems.add(new RelationshipUserContent(user));
        }
        return newItems;
    }

    /**
     * position is the index in the users list last passed to setUsers, not the row index.
     */
    public interface OnUserClickListener {
        void onUserAddClick();

        void onUserClick(RelationshipUser user, int position);

        void onUserLongClick(RelationshipUser user, int position);
    }

    /**
     * User rows are the same item when usernames match, headers when titles match, and the add row
     * always matches the add row.
     */
    private static class DiffCallback extends DiffUtil.Callback {
        private final List<RelationshipUserItem> oldList;
        private final List<RelationshipUserItem> newList;

        public DiffCallback(List<RelationshipUserItem> oldItems, List<RelationshipUserItem> newItems) {
            oldList = oldItems;
            newList = newItems;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            RelationshipUserItem oldItem = oldList.get(oldItemPosition);
            RelationshipUserItem newItem = newList.get(newItemPosition);
            if (oldItem.getViewType() == newItem.getViewType()) {
                if (oldItem instanceof RelationshipUserContent) {
                    RelationshipUser oldUser = ((RelationshipUserContent) oldItem).getUser();
                    RelationshipUser newUser = ((RelationshipUserContent) newItem).getUser();
                    return newUser.getUsername().equals(oldUser.getUsername());
                } else if (oldItem instanceof RelationshipUserSection) {
                    String oldTitle = ((RelationshipUserSection) oldItem).getTitle();
                    String newTitle = ((RelationshipUserSection) newItem).getTitle();
                    return newTitle.equals(oldTitle);
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            RelationshipUserItem oldItem = oldList.get(oldItemPosition);
            RelationshipUserItem newItem = newList.get(newItemPosition);
            if (oldItem.getViewType() == newItem.getViewType()) {
                if (oldItem instanceof RelationshipUserContent) {
                    RelationshipUser oldUser = ((RelationshipUserContent) oldItem).getUser();
                    RelationshipUser newUser = ((RelationshipUserContent) newItem).getUser();
                    // A user row is redrawn when RelationshipUser.equals reports a difference;
                    // header and add rows never need a rebind once judged the same item.
                    return newUser.equals(oldUser);
                } else {
                    return true;
                }
            } else {
                return false;
            }
        }
    }
}
