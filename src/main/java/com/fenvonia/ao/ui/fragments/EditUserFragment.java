/*
 * Shows a form that either creates a new user or edits an existing one, chosen by whether the
 * "ARG_NAME" argument holds a user name. In create mode it loads roles into a spinner, and the
 * menu's done action sends the fields to AOService.addUser. In edit mode it asks AOService for
 * fresh user info and fills the form from the local provider once UserInfoLoadedEvent arrives. It
 * also builds one checkbox per managed relationship and ticks the ones the user already belongs
 * to. Checkbox changes build add and remove sets that go to AOService.editUser, optionally
 * followed by a password update. Each success event ends in completeUserProcessing, which requests
 * fresh data and closes the activity.
 */
package com.fenvonia.ao.ui.fragments;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.callevents.UserEditedEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.userevents.UserCreatedEvent;
import com.fenvonia.ao.eventbus.userevents.UserInfoLoadedEvent;
import com.fenvonia.ao.eventbus.userevents.UserPasswordChangedEvent;
import com.fenvonia.ao.io.models.relations.ApiRelationship;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.UserController;
import com.fenvonia.ao.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

public class EditUserFragment extends BaseFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, CompoundButton.OnCheckedChangeListener {
    public static final String LOG_TAG = EditUserFragment.class.getName();

    /**
     * Loader ids for the four provider queries; onCreateLoader and onLoadFinished both switch on
     * these values.
     */
    private static final int USER_ROLES_LOADER = 1;
    private static final int USER_DETAILS_LOADER = 2;
    private static final int USER_MANAGED_RELATIONS_LOADER = 3;
    private static final int USER_CURRENT_RELATIONS_LOADER = 4;

    /**
     * True when a non-empty user name was passed in; it decides which views findViews wires up and
     * which loaders and service calls run.
     */
    private boolean mIsEditMode;
    private String mEditUserName;
    /**
     * Set by editUser when a new password was typed, and read later by onUserEdited to choose
     * between a password update and finishing.
     */
    private boolean mShouldUpdatePassword;

    private View mRoot;
    private LinearLayout mRelationsHolder;

    // Controls
    private Spinner mSpRoles;
    private EditText mEtPersonalName;
    private EditText mEtEmail;
    private EditText mEtMobile;
    private EditText mEtUsername;
    private EditText mEtCurrentPassword;
    private EditText mEtNewPassword;
    private EditText mEtConfPassword;
    private EditText mEtRole;

    private Button mBtnRemoveFromAll;

    // Relations
    private ArrayList<String> mActiveRelationIds;
    private ArrayList<ApiRelationship> mManagedRelations;
    /**
     * Maps a relationship id to its checkbox, so loaded membership ids can be ticked and every box
     * can be reached for bulk unchecking.
     */
    private HashMap<String, CheckBox> mCbActiveRelationsMap;

    // For edit mode
    private HashSet<String> mRelIdAddSet = new HashSet<>();
    private HashSet<String> mRelIdRemoveSet = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires the fragment to be created with an arguments Bundle; a missing or empty
        // "ARG_NAME" selects create mode.
        mEditUserName = args.getString("ARG_NAME");
        mIsEditMode = !TextUtils.isEmpty(mEditUserName);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_user, container, false);
        findViews(mRoot);
        setListeners();
        // Passing null applies the theme without a theme result event.
        applyTheme(null);
        applyUserRights();
        return mRoot;
    }

    /**
     * The layout holds the password rows for both modes; only the matching set is looked up and
     * shown. In create mode the remove button and current-password field stay null, so code that
     * touches them must be guarded by mIsEditMode.
     */
    private void findViews(View root) {
        mEtPersonalName = root.findViewById(R.id.et_name);
        mEtEmail = root.findViewById(R.id.et_email);
        mEtUsername = root.findViewById(R.id.et_username);
        mEtMobile = root.findViewById(R.id.et_mobile);
        mEtRole = root.findViewById(R.id.et_role);
        mSpRoles = root.findViewById(R.id.sp_roles);

        mRelationsHolder = root.findViewById(R.id.ll_relationships);
        if (mIsEditMode) {
            mBtnRemoveFromAll = root.findViewById(R.id.btn_remove_user_from_all_rels);
            mEtCurrentPassword = root.findViewById(R.id.et_current_password_edit);
            mEtNewPassword = root.findViewById(R.id.et_new_password_edit);
            mEtConfPassword = root.findViewById(R.id.et_conf_password_edit);

            root.findViewById(R.id.rl_user_relationships).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ll_passwords_edit).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ll_passwords_new).setVisibility(View.GONE);

            mSpRoles.setVisibility(View.GONE);
            mEtRole.setVisibility(View.VISIBLE);
        } else {
            mEtNewPassword = root.findViewById(R.id.et_new_password);
            mEtConfPassword = root.findViewById(R.id.et_conf_password);

            root.findViewById(R.id.rl_user_relationships).setVisibility(View.GONE);
            root.findViewById(R.id.ll_passwords_edit).setVisibility(View.GONE);
            root.findViewById(R.id.ll_passwords_new).setVisibility(View.VISIBLE);

            mSpRoles.setVisibility(View.VISIBLE);
            mEtRole.setVisibility(View.GONE);
        }
    }

    private void setListeners() {
        if (mIsEditMode) {
            mBtnRemoveFromAll.setOnClickListener(this);
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        mThemeManager.applyThemeRoundedBtns(mBtnRemoveFromAll);
    }

    @Override
    public void applyUserRights() {
        super.applyUserRights();
        // The current-password row is hidden for users who may reset other users' passwords, so
        // they can set a new password without knowing the old one.
        mRoot.findViewById(R.id.layout_current_password_row)
                .setVisibility(mUserController.canResetUserPwd() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        if (mIsEditMode) {
            // The form fields are not read from the provider here; USER_DETAILS_LOADER only starts
            // after the service posts UserInfoLoadedEvent, so the provider holds the fresh record
            // first.
            ProgressManager.show(getActivity());
            AOService.getUserInfo(getActivity(), PrefsUtils.getSystemUserName(),
                    PrefsUtils.getUserAuthToken(), mEditUserName);
            // Only the managed-relations loader starts here; the current-relations loader is
            // chained from onLoadFinished so the checkboxes exist before any are ticked.
            getLoaderManager().initLoader(USER_MANAGED_RELATIONS_LOADER, null, this);
        } else {
            getLoaderManager().initLoader(USER_ROLES_LOADER, null, this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the soft keyboard that may still be open for one of the form fields once the
        // fragment leaves its activity.
        ActivityUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_edit_relationship, menu);

        MenuItem item = menu.findItem(R.id.action_edit_relationship);
        int normalColor = mThemeManager.getColorDisabled();
        int pressedColor = mThemeManager.getColor();
        // The done icon uses the disabled color normally and the theme color when pressed, and the
        // item is disabled outright for users without edit rights.
        Drawable drawable = Drawing.createDrawableSelector(getActivity(), R.drawable.ic_done, normalColor, pressedColor);
        item.setIcon(drawable);

        boolean canEdit = mUserController.canEditUserData();
        item.setEnabled(canEdit);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case USER_ROLES_LOADER: {
                Uri uri = AoContract.UserRolesContract.CONTENT_URI;
                // SimpleCursorAdapter needs an _id column, so the role ident is aliased to _id
                // while "*" keeps every original column, including user_role_ident read in
                // addUser.
                String[] projection = new String[]{"user_role_ident as _id", "*"};
                return new CursorLoader(getActivity(), uri, projection, null, null, null);
            }
            case USER_DETAILS_LOADER: {
                Uri uri = AoContract.UsersContract.buildUserUri(mEditUserName);
                return new CursorLoader(getActivity(), uri, null, null, null, null);
            }
            case USER_MANAGED_RELATIONS_LOADER: {
                Uri uri = AoContract.RelationshipsContract.CONTENT_MANAGED_URI;
                String sortOrder = "display_name COLLATE NOCASE ASC";
                return new CursorLoader(getActivity(), uri, null, null, null, sortOrder);
            }
            case USER_CURRENT_RELATIONS_LOADER: {
                Uri uri = AoContract.RelationshipsContract.buildRelationsForUserUri(mEditUserName);
                String sortOrder = "display_name COLLATE NOCASE ASC";
                return new CursorLoader(getActivity(), uri, null, null, null, sortOrder);
            }
            default:
                Log.w(LOG_TAG, "Unknown loaded id: " + id);
                // Returns a loader with no query so the caller still gets a non-null Loader for an
                // unknown id.
                return new CursorLoader(getActivity());
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int loaderId = loader.getId();
        switch (loaderId) {
            case USER_ROLES_LOADER: {
                initUserRoles(data);
                break;
            }
            case USER_DETAILS_LOADER: {
                // An empty cursor leaves the form untouched, since initUserInfoData reads the
                // first row without checking.
                if (data.getCount() > 0) {
                    initUserInfoData(data);
                }
                break;
            }
            case USER_MANAGED_RELATIONS_LOADER: {
                mManagedRelations = parseUserRelations(data);
                buildManagedRelationsList();
                // Starting the membership query only now makes sure mCbActiveRelationsMap is built
                // before applyActiveRelationsList looks up ids in it.
                getLoaderManager().initLoader(USER_CURRENT_RELATIONS_LOADER, null, this);
                break;
            }
            case USER_CURRENT_RELATIONS_LOADER: {
                mActiveRelationIds = parseUserRelationIds(data);
                applyActiveRelationsList();
                break;
            }
        }
    }

    /**
     * The adapter binds each row's user_role_name to the spinner item's text1, and the cursor
     * stays owned by the adapter for the spinner's lifetime.
     */
    private void initUserRoles(Cursor data) {
        String[] fromColumns = new String[]{"user_role_name"};
        int[] toViews = new int[]{android.R.id.text1};
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), R.layout.list_item_roles_spinner, data, fromColumns, toViews, 0);
        mSpRoles.setAdapter(adapter);
    }

    private void initUserInfoData(Cursor data) {
        data.moveToFirst();
        String personalName = data.getString(data.getColumnIndex("personal_name"));
        String email = data.getString(data.getColumnIndex("email"));
        String phoneNumbers = data.getString(data.getColumnIndex("phone_numbers"));
        String role = data.getString(data.getColumnIndex("user_role"));

        // Keeps the first character as stored and lowercases the rest, so "ADMIN" is shown as
        // "Admin".
        String roleFirstCapital = role.substring(0, 1) + role.substring(1, role.length()).toLowerCase();

        mEtUsername.setText(UserController.getSystemUserName(data));
        // The username identifies the record being edited, so it is shown but cannot be changed.
        mEtUsername.setEnabled(false);
        mEtPersonalName.setText(personalName);
        mEtEmail.setText(email);
        mEtMobile.setText(phoneNumbers);

        if (mIsEditMode) {
            mEtRole.setText(roleFirstCapital);
        }
    }

    /**
     * Walks the cursor from the first row to past the last, copying id, type and display name into
     * one ApiRelationship per row; an empty cursor gives an empty list.
     */
    private ArrayList<ApiRelationship> parseUserRelations(Cursor data) {
        ArrayList<ApiRelationship> relationships = new ArrayList<>();
        if (data.getCount() > 0) {
            data.moveToFirst();
            while (!data.isAfterLast()) {
                ApiRelationship relationship = new ApiRelationship();
                relationship.id = data.getString(data.getColumnIndex("rel_id"));
                relationship.typeIdent = data.getString(data.getColumnIndex("type_ident"));
                relationship.displayName  = data.getString(data.getColumnIndex("display_name"));
                relationships.add(relationship);
                data.moveToNext();
            }
        }
        return relationships;
    }

    /**
     * Same walk as parseUserRelations, but it keeps only the rel_id column.
     */
    private ArrayList<String> parseUserRelationIds(Cursor data) {
        ArrayList<String> relationships = new ArrayList<>();
        if (data.getCount() > 0) {
            data.moveToFirst();
            while (!data.isAfterLast()) {
                String relationId = data.getString(data.getColumnIndex("rel_id"));
                relationships.add(relationId);
                data.moveToNext();
            }
        }
        return relationships;
    }

    private void buildManagedRelationsList() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RadioGroup.LayoutParams rprms = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 0);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.stroke_size);
        RadioGroup.LayoutParams dividerParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                dividerHeight, 0);

        // Clearing first keeps a repeated load from appending a second copy of every row.
        mRelationsHolder.removeAllViews();

        mCbActiveRelationsMap = new HashMap<>();
        for (ApiRelationship relation : mManagedRelations) {
            View divider = inflater.inflate(R.layout.view_horz_divider, null);
            ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.list_item_relations_for_user, null);

            TextView tvName = itemView.findViewById(R.id.tv_name);
            CheckBox cb = itemView.findViewById(R.id.cb_active_relation);
            // The tag carries the relationship id so onCheckedChanged can tell which relation a
            // toggled box belongs to.
            cb.setTag(relation.id);
            mCbActiveRelationsMap.put(relation.id, cb);

            tvName.setText(relation.displayName);

            mRelationsHolder.addView(itemView, rprms);
            // Each relation row is followed by its own divider, so the list ends with a divider
            // after the last row.
            mRelationsHolder.addView(divider, dividerParams);
        }
    }

    private void applyActiveRelationsList() {
        // Ids for relations that are not in the managed list have no checkbox and are skipped.
        for (String id : mActiveRelationIds) {
            CheckBox cb = mCbActiveRelationsMap.get(id);
            if (cb != null) {
                cb.setChecked(true);
            }
        }

        // Listeners are attached only after the initial ticks, so loading the membership does not
        // put every current relation into the add set.
        Set<Map.Entry<String, CheckBox>> entries = mCbActiveRelationsMap.entrySet();
        for (Map.Entry<String, CheckBox> entry : entries) {
            CheckBox cb = entry.getValue();
            cb.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
            case R.id.action_edit_relationship:
                // The same done action either saves changes or creates a user, depending on the
                // mode fixed in onCreate.
                if (mIsEditMode) {
                    editUser();
                } else {
                    addUser();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String relId = (String) buttonView.getTag();
        if (isChecked) {
            if (mRelIdRemoveSet.contains(relId)) {
                mRelIdRemoveSet.remove(relId);
            } else {
                mRelIdAddSet.add(relId);
            }
        } else {
            if (mRelIdAddSet.contains(relId)) {
                mRelIdAddSet.remove(relId);
            } else {
                mRelIdRemoveSet.add(relId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_remove_user_from_all_rels:
                removeUserFromAllGroups();
                break;
        }
    }

    private void addUser() {
        if (checkInputInfo()) {
            String email = mEtEmail.getText().toString().trim();
            String phone = mEtMobile.getText().toString().trim();
            String username = mEtUsername.getText().toString().trim();
            String newPass = mEtNewPassword.getText().toString().trim();
            String confPass = mEtConfPassword.getText().toString().trim();
            String personalName = mEtPersonalName.getText().toString().trim();
            // With a cursor adapter the selected item is the roles cursor moved to the chosen row,
            // so the ident is read from that row.
            Cursor cursor = (Cursor) mSpRoles.getSelectedItem();
            String roleId = cursor.getString(cursor.getColumnIndex("user_role_ident"));
            ProgressManager.show(getActivity());
            String sysUserName = PrefsUtils.getSystemUserName();
            String authToken = PrefsUtils.getUserAuthToken();
            AOService.addUser(getActivity(), sysUserName, authToken,
                    "N", roleId + "", username, newPass,
                    confPass, personalName, email, phone);
        }
    }

    private void editUser() {
        if (checkInputInfo()) {
            // The progress indicator is shown before validation passes only inside the success
            // branch; a failed check leaves it hidden with the field errors visible.
            ProgressManager.show(getActivity());
            String editedUserName = mEtUsername.getText().toString().trim();
            String email = mEtEmail.getText().toString().trim();
            String phone = mEtMobile.getText().toString().trim();
            String personalName = mEtPersonalName.getText().toString().trim();
            String role = mEtRole.getText().toString().trim();

            String newPass = mEtNewPassword.getText().toString().trim();
            // Only a non-empty new password triggers the follow-up password call in onUserEdited;
            // the edit request itself carries no password.
            mShouldUpdatePassword = !TextUtils.isEmpty(newPass);
            if (mEditUserName == null) {
                mEditUserName = editedUserName;
            }
            String sysUserName = PrefsUtils.getSystemUserName();
            String authToken = PrefsUtils.getUserAuthToken();
            // Blank optional fields are sent as null rather than as empty strings.
            email = email.isEmpty() ? null : email;
            phone = phone.isEmpty() ? null : phone;
            personalName = personalName.isEmpty() ? null : personalName;
            role = role.isEmpty() ? null : role;
            // Both relation sets are passed as they stand, so only the net membership changes
            // since loading are sent.
            AOService.editUser(getActivity(), sysUserName, authToken, mEditUserName,
                    email, phone, personalName, role, mRelIdAddSet, mRelIdRemoveSet);
        }
    }

    /**
     * Every check runs even after one fails, so all invalid fields show their error at once, and
     * fields that now pass get their error cleared. It returns true only if no check failed.
     */
    private boolean checkInputInfo() {
        boolean validationPassed = true;
        String email = mEtEmail.getText().toString().trim();
        String username = mEtUsername.getText().toString().trim();
        // The personal name check uses the untrimmed text, unlike email and username.
        boolean isEmptyPersonalName = mEtPersonalName.getText().toString().isEmpty();
        if (isEmptyPersonalName) {
            mEtPersonalName.setError(getLocalisedString(R.string.ac_personal_name_is_empty));
            validationPassed = false;
        } else {
            mEtPersonalName.setError(null);
        }

        if (mEtMobile.getText().toString().isEmpty()) {
            mEtMobile.setText("");
        }

        // Email is optional; it is checked for format only when something was typed.
        if (!TextUtils.isEmpty(email) && !Utils.isValidEmailFormat(email)) {
            mEtEmail.setError(getLocalisedString(R.string.inv_invalid_email));
            validationPassed = false;
        } else {
            mEtEmail.setError(null);
        }

        if (username.isEmpty()) {
            mEtUsername.setError(getLocalisedString(R.string.ac_username_is_empty));
            validationPassed = false;
        } else if (username.length() < 5 || username.length() > 125) {
            mEtUsername.setError(getLocalisedString(R.string.n_err_message_incorrect_user_name_format));
            validationPassed = false;
        } else {
            mEtUsername.setError(null);
        }

        // In create mode the password block always runs, and the short-circuit means the unset
        // current-password field is never read. In edit mode it runs only if any of the three
        // password fields has text, and then both new and confirm are required.
        if (!mIsEditMode ||
                !mEtNewPassword.getText().toString().isEmpty() ||
                !mEtConfPassword.getText().toString().isEmpty() ||
                !mEtCurrentPassword.getText().toString().isEmpty()) {
            if (mEtNewPassword.getText().toString().isEmpty()) {
                mEtNewPassword.setError(getLocalisedString(R.string.ac_password_is_empty));
                validationPassed = false;
            } else if (mEtNewPassword.getText().toString().length() < 8 || mEtNewPassword.getText().toString().length() > 128) {
                mEtNewPassword.setError(getLocalisedString(R.string.n_err_message_pass_len));
                validationPassed = false;
            } else {
                mEtNewPassword.setError(null);
            }
            if (mEtConfPassword.getText().toString().isEmpty()) {
                mEtConfPassword.setError(getLocalisedString(R.string.ac_confirm_password_is_empty));
                validationPassed = false;
            } else if (mEtConfPassword.getText().toString().length() < 8 || mEtConfPassword.getText().toString().length() > 128) {
                mEtConfPassword.setError(getLocalisedString(R.string.n_err_message_pass_len));
                validationPassed = false;
            } else {
                // The match test runs only when the confirm field has an acceptable length, so a
                // short confirm shows the length error instead of a mismatch.
                if (!mEtConfPassword.getText().toString().equals(mEtNewPassword.getText().toString())) {
                    mEtConfPassword.setError(getLocalisedString(R.string.ac_password_and_confirm_password_do_not_match));
                    validationPassed = false;
                } else {
                    mEtConfPassword.setError(null);
                }
            }
        }
        return validationPassed;
    }

    private void removeUserFromAllGroups() {
        // Clearing the add set first means each box unticked below puts its id into the remove
        // set, including boxes the user had only just ticked.
        mRelIdAddSet.clear();
        Set<Map.Entry<String, CheckBox>> entries = mCbActiveRelationsMap.entrySet();
        for (Map.Entry<String, CheckBox> entry : entries) {
            CheckBox cb = entry.getValue();
            if (cb.isChecked()) {
                // Unticking through setChecked fires onCheckedChanged, which updates the remove
                // set; nothing is sent until the done action.
                cb.setChecked(false);
            }
        }
    }

    @Subscribe
    public void onUserEdited(UserEditedEvent event) {
        // Once the server accepts the edit, the membership rows for removed relations are deleted
        // from the local provider so lists reflect the change without a reload.
        if (mRelIdRemoveSet.size() > 0) {
            AoAsyncQueryHandler handler = new AoAsyncQueryHandler(getActivity().getContentResolver());
            for (String id : mRelIdRemoveSet) {
                Uri uri = AoContract.RelationshipMembersContract.buildUserInRelationUri(id, mEditUserName);
                handler.startDelete(uri);
            }
        }

        // A typed new password becomes a second service call, and finishing waits for
        // UserPasswordChangedEvent; otherwise the flow ends here.
        if (mShouldUpdatePassword) {
            String sysUserName = PrefsUtils.getSystemUserName();
            String authToken = PrefsUtils.getUserAuthToken();
            // The current password may be empty when its row was hidden for users allowed to reset
            // passwords.
            String oldPass = mEtCurrentPassword.getText().toString().trim();
            String newPass = mEtNewPassword.getText().toString().trim();
            AOService.updateUserPassword(getActivity(), sysUserName, authToken,
                    oldPass, newPass, mEditUserName);
        } else {
            AoToast.makeText(getActivity(), R.string.msg_user_updated, Toast.LENGTH_SHORT).show();
            completeUserProcessing();
        }
    }

    @Subscribe
    public void onUserCreated(UserCreatedEvent event) {
        AoToast.makeText(getActivity(), R.string.misc_user_created, Toast.LENGTH_SHORT).show();
        completeUserProcessing();
    }

    @Subscribe
    public void onUserDataReloaded(UserInfoLoadedEvent event) {
        ProgressManager.dismiss();
        // restartLoader is used so the form is read again from the freshly stored user record even
        // if the loader already ran.
        getLoaderManager().restartLoader(USER_DETAILS_LOADER, null, this);
    }

    @Subscribe
    public void onUserPasswordChanged(UserPasswordChangedEvent event) {
        AoToast.makeText(getActivity(), R.string.msg_user_updated, Toast.LENGTH_SHORT).show();
        ProgressManager.dismiss();
        completeUserProcessing();
    }

    /**
     * Ends every successful create or edit: it requests updated relations and user lists for the
     * signed-in user and clears the account-manage update flag. It then closes the activity,
     * guarded because the fragment may no longer be attached when the event arrives.
     */
    private void completeUserProcessing() {
        ProgressManager.dismiss();
        String userName = PrefsUtils.getSystemUserName();
        String authToken = PrefsUtils.getUserAuthToken();
        AOService.getUserRelations(getActivity(), userName, authToken);
        AOService.getManagedRelations(getActivity(), userName, authToken);
        AOService.getManagedUsers(getActivity(), userName, authToken);
        AOService.getRelatedUsers(getActivity(), userName, authToken);
        PrefsUtils.setNeedUpdateAccountManage(false);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
