/*
 * Runs a contact-picking screen. It loads contacts of one source type from the interactor, keeps
 * the user's picks in a list, and mirrors them in a vertical list and a horizontal strip. When the
 * user confirms, it returns the picks as a result. viewCreated must run before any other entry
 * point, because it sets the source type and flags that loading, selection and empty-state text
 * read. A contact with several emails or numbers is held in a field while one or two choice
 * dialogs run, and it is selected only when the last choice arrives.
 */
package com.fenvonia.ao.clean_architecture.presentation.invite;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.domain.invite.InviteInteractor;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContact;
import com.fenvonia.ao.clean_architecture.domain.invite.entity.InviteContactSourceType;
import com.fenvonia.ao.clean_architecture.presentation.BasePresenter;
import com.fenvonia.ao.clean_architecture.presentation.ResourceManager;
import com.fenvonia.ao.clean_architecture.presentation.relationship.settings.entities.RelationshipUserExcludeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

public class InviteContactsPresenter extends BasePresenter<InviteContactsView> {
    /**
     * Picks in the order they were made. Selection appends and removes here, each reload prunes
     * it, and the result carries this same list object.
     */
    private ArrayList<InviteContact> addedContacts;
    private InviteContactSourceType contactType;
    /**
     * Set when the held contact has more than one email and more than one number, so emailSelected
     * opens the number dialog next instead of selecting.
     */
    private boolean needShowTwoDialogs;
    private boolean isDisplayManagedUsers;
    private boolean canDisplayExistingUserInfo;
    /**
     * Contact waiting on dialog choices. It is null until the first multi-value click, so
     * emailSelected and mobileNumberSelected must only follow such a click.
     */
    private InviteContact inviteContact;
    private final InviteInteractor interactor;
    private final ResourceManager resourceManager;

    public InviteContactsPresenter(InviteInteractor interactor, ResourceManager resourceManager) {
        this.interactor = interactor;
        this.resourceManager = resourceManager;
        addedContacts = new ArrayList<>();
    }

    /**
     * Stores the type and flags, passes exclude info to the interactor only when it is non-null,
     * and disables adding until something is picked. It then does the first load with the full
     * loading indicator.
     */
    public void viewCreated(InviteContactSourceType contactType, RelationshipUserExcludeInfo relationshipUserExcludeInfo, boolean isDisplayManagedUsers, boolean canDisplayExistingUserInfo) {
        this.contactType = contactType;
        if (relationshipUserExcludeInfo != null) {
            interactor.injectRelationshipUserExcludeInfo(relationshipUserExcludeInfo);
        }
        this.isDisplayManagedUsers = isDisplayManagedUsers;
        this.canDisplayExistingUserInfo = canDisplayExistingUserInfo;

        mView.setAddingContactsEnabled(false);

        loadContacts(true, false);
    }

    /**
     * The refresh flag wins over showLoading when choosing an indicator: (false, true) shows the
     * refresh spinner, (true, false) shows the normal loader, and (false, false) shows none.
     * Refresh is also passed to the interactor.
     */
    private void loadContacts(boolean showLoading, boolean refresh) {
        mCompositeDisposable.add(interactor.getContacts(contactType, isDisplayManagedUsers, refresh)
                .observeOn(AndroidSchedulers.mainThread())
                .map(inviteContacts -> {
                    // Reconciles the earlier picks with the new list, matching them by equals. If
                    // a pick is still present, its new copy is marked selected, while
                    // addedContacts keeps the old object. Picks no longer present are dropped, so
                    // the strip never shows a contact missing from the list. It runs on the main
                    // thread, where the picks are also changed.
                    Iterator<InviteContact> iterator = addedContacts.iterator();
                    while (iterator.hasNext()) {
                        InviteContact contact = iterator.next();
                        int index = inviteContacts.indexOf(contact);
                        if (index != -1) {
                            inviteContacts.get(index).setSelected(true);
                        } else {
                            iterator.remove();
                        }
                    }
                    return inviteContacts;
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // The hide step in doAfterTerminate uses the same branch, so each indicator
                    // that is shown is also hidden on success or error.
                    if (refresh) {
                        mView.showRefreshLoading(true);
                    } else if (showLoading) {
                        mView.showLoading(false);
                    }
                })
                .doAfterTerminate(() -> {
                    if (refresh) {
                        mView.showRefreshLoading(false);
                    } else if (showLoading) {
                        mView.hideLoading(false);
                    }
                })
                .subscribe(inviteContacts -> {
                    // The strip is redrawn from the pruned picks. Adding is only switched off
                    // here, never on, because a reload can only shrink the picks.
                    mView.showVerticalContacts(inviteContacts);

                    mView.showHorizontalContacts(addedContacts);

                    if (addedContacts.isEmpty()) {
                        mView.setAddingContactsEnabled(false);
                    }

                    if (inviteContacts.isEmpty()){
                        mView.showEmptyState(composeEmptyStateMessage());
                    } else {
                        mView.hideEmptyState();
                    }
                }, this::showErrorMessage));
    }

    /**
     * A selected contact is deselected. Otherwise the dialogs depend on the counts. With 2 emails
     * and 3 numbers, the email dialog opens, then the number dialog, then the contact is selected.
     * With 2 emails and 1 number, only the email dialog opens. With at most one of each, the
     * contact is selected at once.
     */
    public void contactClicked(InviteContact inviteContact) {
        if (inviteContact.isSelected()) {
            setContactSelected(false, inviteContact);
        } else {
            int emailsCount = inviteContact.getEmails().size(), mobileNumbersCount = inviteContact.getMobileNumbers().size();
            if (emailsCount > 1 || mobileNumbersCount > 1) {
                this.inviteContact = inviteContact;
                if (inviteContact.getEmails().size() > 1 && inviteContact.getMobileNumbers().size() > 1) {
                    needShowTwoDialogs = true;
                    showSelectEmailDialog(inviteContact.getEmails());
                } else if (inviteContact.getEmails().size() > 1) {
                    showSelectEmailDialog(inviteContact.getEmails());
                    needShowTwoDialogs = false;
                } else if (inviteContact.getMobileNumbers().size() > 1) {
                    showSelectMobileDialog(inviteContact.getMobileNumbers());
                    needShowTwoDialogs = false;
                }
            } else {
                setContactSelected(true, inviteContact);
            }
        }
    }

    private void showSelectEmailDialog(ArrayList<String> emails) {
        mView.showSelectEmailOrMobileDialog(emails, true);
    }

    private void showSelectMobileDialog(ArrayList<String> mobileNumbers) {
        mView.showSelectEmailOrMobileDialog(mobileNumbers, false);
    }

    /**
     * Records the chosen email index. It selects the contact unless a number choice is still due.
     */
    public void emailSelected(int selectedPosition) {
        inviteContact.setSelectedEmailPosition(selectedPosition);
        if (needShowTwoDialogs) {
            mView.showSelectEmailOrMobileDialog(inviteContact.getMobileNumbers(), false);
        } else {
            setContactSelected(true, inviteContact);
        }
    }

    public void mobileNumberSelected(int selectedPosition) {
        inviteContact.setSelectedNumberPosition(selectedPosition);
        setContactSelected(true, inviteContact);
    }

    /**
     * Flips the flag, updates the strip, enables adding when at least one pick remains, and
     * redraws the contact's row. For existing users or relations that may not be displayed, the
     * emails and numbers are emptied before the contact is added, so the result carries none.
     */
    private void setContactSelected(boolean contactSelected, InviteContact contact) {
        contact.setSelected(contactSelected);
        if (contactSelected) {
            if (isExistingUserOrRelation(contact.getType())) {
                contact.setEmails(new ArrayList<>());
                contact.setMobileNumbers(new ArrayList<>());
            }

            addedContacts.add(contact);
            mView.addHorizontalContact(contact);
        } else {
            // Removal matches by equals and drops only the first match.
            addedContacts.remove(contact);
            mView.removeHorizontalContact(contact);
        }

        mView.setAddingContactsEnabled(addedContacts.size() > 0);
        mView.changeVerticalContact(contact);
    }

    /**
     * True only for EXISTING or RELATIONS contacts, and only when viewCreated was told
     * existing-user info cannot be shown.
     */
    private boolean isExistingUserOrRelation(InviteContactSourceType type){
        return (type == InviteContactSourceType.EXISTING || type == InviteContactSourceType.RELATIONS) && !canDisplayExistingUserInfo;
    }

    /**
     * Search results replace the vertical list only. Picks, loading indicators and the empty state
     * are left as they are.
     */
    public void searchQueryChanged(String query) {
        mCompositeDisposable.add(interactor.searchContacts(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inviteContacts -> mView.showVerticalContacts(inviteContacts), this::showErrorMessage));
    }

    public void addClicked() {
        // False for EXISTING and RELATIONS; true for every other type, including a null type.
        boolean newUser = (contactType != InviteContactSourceType.EXISTING  && contactType != InviteContactSourceType.RELATIONS);
        returnAddedContacts(newUser);
    }

    private void returnAddedContacts(boolean newUser) {
        InviteContactsResult result = new InviteContactsResult(addedContacts, newUser);
        mView.returnAddedContacts(result);
    }

    /**
     * Reloads with the loader only for PRIVATE_LIST, and only while at least one connection is up.
     */
    public void networkConnected(int connectedCount) {
        if (connectedCount > 0 && contactType == InviteContactSourceType.PRIVATE_LIST) {
            loadContacts(true, false);
        }
    }

    /**
     * At zero connections the empty state is shown whatever the type is.
     */
    public void networkDisconnected(int connectedCount) {
        if (connectedCount == 0) {
            mView.showEmptyState(composeEmptyStateMessage());
        }
    }

    /**
     * EXISTING and RELATIONS share one message and TELEPHONE has its own. Every other type gets
     * the private-list text, with its double HTML breaks turned into blank lines for plain text.
     */
    private String composeEmptyStateMessage() {
        if (contactType == InviteContactSourceType.EXISTING || contactType == InviteContactSourceType.RELATIONS) {
            return resourceManager.getLocalizedString(R.string.n_inv_import_contacts_empty_view);
        } else if (contactType == InviteContactSourceType.TELEPHONE) {
            return resourceManager.getLocalizedString(R.string.n_inv_import_device_contacts_empty_view);
        } else {
            return resourceManager.getLocalizedString(R.string.n_inv_import_private_contacts_empty_view).replace("<br><br>", "\n\n");
        }
    }

    /**
     * A forced refresh uses the refresh spinner. A non-forced one reloads silently, and only for
     * EXISTING.
     */
    public void contactsRefreshed(boolean force) {
        if (force) {
            loadContacts(false, true);
        } else if (contactType == InviteContactSourceType.EXISTING) {
            loadContacts(false, false);
        }
    }
}
