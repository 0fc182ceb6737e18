/*
 * Persists the app's session, settings and screen-state values as key/value pairs in Android's
 * default SharedPreferences. A separate group of static methods keeps string values in named
 * EncryptedSharedPreferences files. initialize must run before any plain getter or setter, because
 * all of them reach storage through getPrefs, which dereferences the Application held in sContext.
 * Each setter opens a fresh editor, writes one key and applies or commits it, and each getter
 * reads one key with a fixed or computed default, so no two keys are ever updated together. The
 * encrypted methods take their own Context and file name and never touch sContext.
 */
package com.fenvonia.ao.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.fenvonia.ao.clean_architecture.presentation.subscription.PlatformIndType;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;

/**
 * Every member is static and no instance state exists; the only mutable field is sContext, which
 * all plain accessors share.
 */
public class PrefsUtils {

    private static final String TAG = "PrefsUtils";
    /**
     * Set only by initialize and read by getApplication and getPrefs. The weak reference does not
     * by itself keep the Application reachable. Until initialize runs, the field is null, and any
     * plain getter or setter throws NullPointerException on sContext.get().
     */
    private static WeakReference<Application> sContext;

    /**
     * These strings are the names the values are stored under on disk. Changing one makes values
     * saved under the old name unreadable, and two accessors sharing one string would overwrite
     * each other's value. Keys declared public can also be read or written directly by other
     * classes, bypassing the getters' defaults.
     */
    private static final String KEY_USER_AUTH_TOKEN = "user_auth_token";
    private static final String KEY_SYSTEM_USER_NAME = "system_user_name";
    private static final String KEY_LOGIN_USER_NAME = "login_user_name";
    private static final String KEY_USER_PERSONAL_NAME = "user_personal_name";
    public static final String KEY_APP_CLOSE_INFO = "close_info";
    private static final String KEY_COMPANY_IDENT = "company_ident";
    private static final String KEY_APP_VERSION_CHECK_TIMESTAMP = "KEY_APP_VERSION_CHECK_TIMESTAMP";
    private static final String KEY_APP_VERSION_FROM_CONFIG = "KEY_APP_VERSION_FROM_CONFIG";
    private static final String KEY_AUTH_EXPIRY_MINS = "KEY_AUTH_EXPIRY_MINS";
    private static final String KEY_APP_VERSION_PREV_VALUE = "KEY_APP_VERSION_PREV_VALUE";
    private static final String KEY_APP_VERSION_SHOWN_TIMES = "KEY_APP_VERSION_SHOWN_TIMES";
    private static final String KEY_CONV_TIMESTAMP = "conv_timestamp";
    private static final String KEY_SOLO_REL_ID = "solo_rel_id";
    public static final String KEY_CAN_ENCRYPT_FLAG = "can_encrypt_flag";
    public static final String KEY_CAN_SIGN_FLAG = "can_sign_flag";
    public static final String KEY_LOCAL_INFO = "local_info";
    //app first download
    public static final String KEY_FIRST_DOWNLOAD = "first_download";

    /**
     * These are values rather than preference keys: nothing in this class writes them. They are
     * plain strings a caller can store with setPickedRelationshipType and compare against what
     * getPickedRelationshipType returns.
     */
    public static final String RELATIONSHIP_TYPE_ALL = "RELATIONSHIP_TYPE_ALL";
    public static final String RELATIONSHIP_TYPE_MY_OFFICE = "RELATIONSHIP_TYPE_MY_OFFICE";
    public static final String RELATIONSHIP_TYPE_COLLEAGUES = "RELATIONSHIP_TYPE_COLLEAGUES";
    public static final String RELATIONSHIP_TYPE_TEAMS = "RELATIONSHIP_TYPE_TEAMS";
    public static final String RELATIONSHIP_TYPE_CLIENTS = "RELATIONSHIP_TYPE_CLIENTS";
    public static final String RELATIONSHIP_TYPE_NOTIFICATIONS = "RELATIONSHIP_TYPE_NOTIFICATIONS";
    public static final String RELATIONSHIP_OTHER = "RELATIONSHIP_OTHER";
    /**
     * The picked-relationship keys form a general type/id/name set plus a separate id/name pair
     * for each of notifications, teams, colleagues and clients, so each category keeps its own
     * selection independently of the others.
     */
    private static final String KEY_PICKED_RELATIONSHIP_TYPE = "KEY_PICKED_RELATIONSHIP_TYPE";
    private static final String KEY_PICKED_RELATIONSHIP_ID = "KEY_PICKED_RELATIONSHIP_ID";
    private static final String KEY_PICKED_RELATIONSHIP_NAME = "KEY_PICKED_RELATIONSHIP_NAME";
    private static final String KEY_PICKED_RELATIONSHIP_NOTIFICATIONS_ID = "KEY_PICKED_RELATIONSHIP_NOTIFICATIONS_ID";
    private static final String KEY_PICKED_RELATIONSHIP_NOTIFICATIONS_NAME = "KEY_PICKED_RELATIONSHIP_NOTIFICATIONS_NAME";
    private static final String KEY_PICKED_RELATIONSHIP_TEAMS_ID = "KEY_PICKED_RELATIONSHIP_TEAMS_ID";
    private static final String KEY_PICKED_RELATIONSHIP_TEAMS_NAME = "KEY_PICKED_RELATIONSHIP_TEAMS_NAME";
    private static final String KEY_PICKED_RELATIONSHIP_COLLEAGUES_ID = "KEY_PICKED_RELATIONSHIP_COLLEAGUES_ID";
    private static final String KEY_PICKED_RELATIONSHIP_COLLEAGUES_NAME = "KEY_PICKED_RELATIONSHIP_COLLEAGUES_NAME";
    private static final String KEY_PICKED_RELATIONSHIP_CLIENTS_ID = "KEY_PICKED_RELATIONSHIP_CLIENTS_ID";
    private static final String KEY_PICKED_RELATIONSHIP_CLIENTS_NAME = "KEY_PICKED_RELATIONSHIP_CLIENTS_NAME";
    /**
     * The pub_nub_* keys and the notification relationship id live in the same default preferences
     * file as everything else, so clearUserPrefs removes them too.
     */
    private static final String KEY_PN_SUB_KEY = "pub_nub_subscribe_key";
    private static final String KEY_NOTIFICATION_REL_ID = "KEY_NOTIFICATION_REL_ID";
    private static final String KEY_PN_PUB_KEY = "pub_nub_publish_key";
    private static final String KEY_PN_CIPHER_KEY = "pub_nub_cipher_key";
    private static final String KEY_PUB_NUB_PAM = "pub_nub_pam_key";
    private static final String KEY_PUB_NUB_AUTH = "pub_nub_auth_key";
    private static final String KEY_PUB_NUB_LAST_CREATED_EVENT_ID = "pub_nub_last_created_event_id";
    private static final String KEY_PICKED_RELATIONSHIP_SCOPE_ID = "KEY_PICKED_RELATIONSHIP_SCOPE_ID";
    private static final String KEY_PICKED_RELATIONSHIP_CHAT_FLAG = "KEY_PICKED_RELATIONSHIP_CHAT_FLAG";
    private static final String KEY_PICKED_DASHBOARD_EVENT_TYPE = "KEY_PICKED_DASHBOARD_EVENT_TYPE";

    /**
     * Kept under keys distinct from KEY_PICKED_RELATIONSHIP_ID and KEY_PICKED_RELATIONSHIP_NAME,
     * so a saved pick and the current pick can hold different values at the same time.
     */
    private static final String KEY_SAVE_PICKED_RELATIONSHIP_ID = "KEY_SAVE_PICKED_RELATIONSHIP_ID";
    private static final String KEY_SAVE_PICKED_RELATIONSHIP_NAME = "KEY_SAVE_PICKED_RELATIONSHIP_NAME";

    /**
     * The setters for these four keys use commit rather than apply.
     */
    public static final String KEY_PROMO_CODE = "promo_code";
    public static final String KEY_NEW_PROMO_CODE = "new_promo_code";
    public static final String KEY_RESET_PASSWORD_CODE = "reset_password_code";
    public static final String KEY_RESET_PASSWORD_COMPANY = "reset_password_company";

    /**
     * The stored key keeps this exact spelling; callers must use the constant, because a
     * differently spelled literal would read a different, empty entry.
     */
    public static final String KEY_IS_INITIASIAL_SETUP_PROGRESS_SHOWN = "KEY_IS_INITIASIAL_SETUP_PROGRESS_SHOWN";
    public static final String CONTACT_ACTION = "CONTACT_ACTION";


    /**
     * Must be called before any method that goes through getPrefs. A second call replaces the held
     * reference, so later reads use the newer Application's default preferences.
     */
    public static void initialize(Application application) {
        sContext = new WeakReference<>(application);
    }

    /**
     * Returns whatever the weak reference still holds, which is null once the reference has been
     * cleared; throws NullPointerException if initialize was never called.
     */
    static Application getApplication() {
        return sContext.get();
    }

    /**
     * Looks up the default preferences for the held Application on every call. The platform caches
     * that SharedPreferences object per process, so repeated calls share one instance and one
     * in-memory map, and a value written with apply is visible to the next read right away.
     */
    protected static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(sContext.get());
    }

    /**
     * Obtains the master key, opens the named encrypted file and applies one string. Key names are
     * encrypted with AES256_SIV, which is deterministic, so the same key name always maps to the
     * same stored entry and getEPrefs can look it up again. Security or I/O failures are rethrown
     * as unchecked RuntimeException, so callers are not forced to catch them but still see the
     * failure.
     */
    public static void saveEPrefs(String encryptedPrefsName, Context context, String key, String value) {
        MasterKey masterKey = null;
        try {
            // The master key is rebuilt on every call rather than cached; the builder returns the
            // existing keystore entry for the default alias, so values written in earlier calls
            // remain decryptable.
            masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            // The file name, key scheme and value scheme must match those used in getEPrefs and
            // clearEPrefs for the same file; opening it with a different scheme would not decrypt
            // what was already stored.
            SharedPreferences encryptedPrefs = EncryptedSharedPreferences.create(
                    context,
                    encryptedPrefsName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            // apply updates the in-memory copy at once and writes the encrypted file
            // asynchronously, so a crash right after this call can lose the value.
            encryptedPrefs.edit().putString(key, value).apply();
        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Opens the named file the same way as saveEPrefs and reads one key. A missing key yields the
     * literal "unknown", not null, so callers cannot tell an unset key apart from a stored
     * "unknown".
     */
    public static String getEPrefs(String encryptedPrefsName, Context context, String key){
        MasterKey masterKey = null;
        try {
            masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            SharedPreferences encryptedPrefs = EncryptedSharedPreferences.create(
                    context,
                    encryptedPrefsName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            return encryptedPrefs.getString(key, "unknown");
        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Empties only the named encrypted file; the default preferences used by the rest of the class
     * and the keystore master key are left in place.
     */
    public static void clearEPrefs(String encryptedPrefsName, Context context){
        MasterKey masterKey = null;
        try {
            masterKey = new MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();

            SharedPreferences encryptedPrefs = EncryptedSharedPreferences.create(
                    context,
                    encryptedPrefsName,
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
            encryptedPrefs.edit().clear().apply();
        } catch (GeneralSecurityException | IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Removes every key in the default preferences file, not only user fields. Tokens, pin data,
     * URLs, limits, flags and picked relationships all fall back to their getter defaults
     * afterwards. For example, getFileSizeLimitMb then returns 512, getInviteCaptureMobile returns
     * "Y" and getUserFinishedLoginFlow returns false. Files written by saveEPrefs are not
     * affected.
     */
    public static void clearUserPrefs() {
        getPrefs().edit().clear().apply();
    }

    /**
     * Passing null to putString removes the key, so getUserAuthToken then returns its null
     * default; the same holds for every string setter here.
     */
    public static void setUserAuthToken(String userAuthToken) {
        getPrefs().edit().putString(KEY_USER_AUTH_TOKEN, userAuthToken).apply();
    }

    /**
     * Null means no token has been stored or it was cleared.
     */
    public static String getUserAuthToken() {
        return getPrefs().getString(KEY_USER_AUTH_TOKEN, null);
    }

    public static void setSystemUserName(String systemUserName) {
        getPrefs().edit().putString(KEY_SYSTEM_USER_NAME, systemUserName).apply();
    }

    public static String getSystemUserName() {
        return getPrefs().getString(KEY_SYSTEM_USER_NAME, null);
    }

    public static void setLoginUserName(String loginUserName) {
        getPrefs().edit().putString(KEY_LOGIN_USER_NAME, loginUserName).apply();
    }

    /**
     * Defaults to "" rather than null, unlike the other name getters, so a null check never
     * detects the unset case here; callers must test for empty.
     */
    public static String getLoginUserName() {
        return getPrefs().getString(KEY_LOGIN_USER_NAME, "");
    }

    public static void setUserPersonalName(String userPersonalName) {
        getPrefs().edit().putString(KEY_USER_PERSONAL_NAME, userPersonalName).apply();
    }

    public static String getUserPersonalName() {
        return getPrefs().getString(KEY_USER_PERSONAL_NAME, null);
    }

    public static void setCloseFromInfo(boolean close) {
        getPrefs().edit().putBoolean(KEY_APP_CLOSE_INFO, close).apply();
    }

    /**
     * Stored under a public key, so other classes may read the flag directly; false when never
     * set.
     */
    public static boolean getCloseFromInfo() {
        return getPrefs().getBoolean(KEY_APP_CLOSE_INFO, false);
    }

    public static void setCompanyIdent(String companyIdent) {
        getPrefs().edit().putString(KEY_COMPANY_IDENT, companyIdent).apply();
    }

    public static String getCompanyIdent() {
        return getPrefs().getString(KEY_COMPANY_IDENT, null);
    }

    public static void setAppVersionFirstCheckTimestamp(long timestamp) {
        getPrefs().edit().putLong(KEY_APP_VERSION_CHECK_TIMESTAMP, timestamp).apply();
    }

    /**
     * Returns 0 when nothing has been recorded, so callers can treat 0 as "no first check yet".
     */
    public static long getAppVersionFirstCheckTimestamp() {
        return getPrefs().getLong(KEY_APP_VERSION_CHECK_TIMESTAMP, 0);
    }

    public static void setAppVersionPrevValue(String appVersionPrevValue) {
        getPrefs().edit().putString(KEY_APP_VERSION_PREV_VALUE, appVersionPrevValue).apply();
    }

    public static String getAppVersionPrevValue() {
        return getPrefs().getString(KEY_APP_VERSION_PREV_VALUE, null);
    }

    /**
     * Only a plain setter exists, so counting is a read-modify-write done by the caller: read
     * getAppVersionShownTimes, add one, and write back. The class offers no atomic increment.
     */
    public static void setAppVersionShownTimes(int times) {
        getPrefs().edit().putInt(KEY_APP_VERSION_SHOWN_TIMES, times).apply();
    }

    public static int getAppVersionShownTimes() {
        return getPrefs().getInt(KEY_APP_VERSION_SHOWN_TIMES, 0);
    }

    public static void setAuthExpiryMins(int mins) {
        getPrefs().edit().putInt(KEY_AUTH_EXPIRY_MINS, mins).apply();
    }

    /**
     * Returns 0 when the server value has never been stored.
     */
    public static int getAuthExpiryMins() {
        return getPrefs().getInt(KEY_AUTH_EXPIRY_MINS, 0);
    }

    public static void setAppVersionFromConfig(String version) {
        getPrefs().edit().putString(KEY_APP_VERSION_FROM_CONFIG, version).apply();
    }

    public static String getAppVersionFromConfig() {
        return getPrefs().getString(KEY_APP_VERSION_FROM_CONFIG, null);
    }

    public static void setConvTimestamp(long convTimestamp) {
        getPrefs().edit().putLong(KEY_CONV_TIMESTAMP, convTimestamp).apply();
    }

    /**
     * Returns 0 when unset.
     */
    public static long getConvTimestamp() {
        return getPrefs().getLong(KEY_CONV_TIMESTAMP, 0);
    }

    public static void setSoloRelId(String relId) {
        getPrefs().edit().putString(KEY_SOLO_REL_ID, relId).apply();
    }

    public static String getSoloRelId() {
        return getPrefs().getString(KEY_SOLO_REL_ID, null);
    }

    /**
     * The flag is kept as a string rather than a boolean, and under a public key, so other code
     * may read or write it directly with the same value format.
     */
    public static void setCanEcryptFlag(String canEcryptFlag) {
        getPrefs().edit().putString(KEY_CAN_ENCRYPT_FLAG, canEcryptFlag).apply();
    }

    public static String getCanEcryptFlag() {
        return getPrefs().getString(KEY_CAN_ENCRYPT_FLAG, null);
    }

    public static void setCanSignFlag(String canSignFlag) {
        getPrefs().edit().putString(KEY_CAN_SIGN_FLAG, canSignFlag).apply();
    }

    public static String getCanSignFlag() {
        return getPrefs().getString(KEY_CAN_SIGN_FLAG, null);
    }

    public static void setLocalisationInfo(String localisationInfo) {
        getPrefs().edit().putString(KEY_LOCAL_INFO, localisationInfo).apply();
    }

    /**
     * Reads the raw map instead of calling getString, because getString throws ClassCastException
     * when the key holds a value of another type. A String value is returned as is. Any other
     * case, including an absent key, removes the entry and returns null. For example, a Boolean
     * stored under "local_info" yields null and is deleted, so the next call returns null through
     * the same path without a type error.
     */
    public static String getLocalisationInfo() {
        String localisationInfo = null;
        Object localisationInfoObj = getPrefs().getAll().get(KEY_LOCAL_INFO);
        if (localisationInfoObj instanceof String) {
            localisationInfo = (String) localisationInfoObj;
        } else {
            // The removal is applied asynchronously, but the in-memory map drops the key
            // immediately, so later reads in this process already see it gone.
            getPrefs().edit().remove(KEY_LOCAL_INFO).apply();
        }
        return localisationInfo;
    }

    public static void setFirstDownloadFlag(boolean isFirstDownload) {
        getPrefs().edit().putBoolean(KEY_FIRST_DOWNLOAD, isFirstDownload).apply();
    }

    public static boolean getFirstDownloadFlag() {
        // False when never set, and again after clearUserPrefs.
        return getPrefs().getBoolean(KEY_FIRST_DOWNLOAD, false);
    }

    public static void setPickedRelationshipType(String pickedRelationshipType) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_TYPE, pickedRelationshipType).apply();
    }

    /**
     * Returns null when no type has been picked; otherwise whatever string was last stored, such
     * as one of the RELATIONSHIP_* values.
     */
    public static String getPickedRelationshipType() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_TYPE, null);
    }

    public static void setPickedRelationshipId(String pickedRelationshipId) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_ID, pickedRelationshipId).apply();
    }

    public static String getPickedRelationshipId() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_ID, null);
    }

    public static void setPickedRelationshipName(String pickedRelationshipName) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_NAME, pickedRelationshipName).apply();
    }

    public static String getPickedRelationshipName() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_NAME, null);
    }

    public static void setPickedRelationshipNotificationId(String pickedRelationshipId) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_NOTIFICATIONS_ID, pickedRelationshipId).apply();
    }

    /**
     * The notifications, teams, colleagues and clients accessors below each use their own id and
     * name keys, so writing one category never changes another's pick or the general picked id and
     * name.
     */
    public static String getPickedRelationshipNotificationId() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_NOTIFICATIONS_ID, null);
    }

    public static void setPickedRelationshipNotificationName(String pickedRelationshipName) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_NOTIFICATIONS_NAME, pickedRelationshipName).apply();
    }

    public static String getPickedRelationshipNotificationName() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_NOTIFICATIONS_NAME, null);
    }

    public static void setPickedRelationshipTeamsId(String pickedRelationshipId) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_TEAMS_ID, pickedRelationshipId).apply();
    }

    public static String getPickedRelationshipTeamsId() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_TEAMS_ID, null);
    }

    public static void setPickedRelationshipTeamsName(String pickedRelationshipName) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_TEAMS_NAME, pickedRelationshipName).apply();
    }

    public static String getPickedRelationshipTeamsName() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_TEAMS_NAME, null);
    }

    public static void setPickedRelationshipColleaguesId(String pickedRelationshipId) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_COLLEAGUES_ID, pickedRelationshipId).apply();
    }

    public static String getPickedRelationshipColleaguesId() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_COLLEAGUES_ID, null);
    }

    public static void setPickedRelationshipColleaguesName(String pickedRelationshipName) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_COLLEAGUES_NAME, pickedRelationshipName).apply();
    }

    public static String getPickedRelationshipColleaguesName() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_COLLEAGUES_NAME, null);
    }

    public static void setPickedRelationshipClientsId(String pickedRelationshipId) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_CLIENTS_ID, pickedRelationshipId).apply();
    }

    public static String getPickedRelationshipClientsId() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_CLIENTS_ID, null);
    }

    public static void setPickedRelationshipClientsName(String pickedRelationshipName) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_CLIENTS_NAME, pickedRelationshipName).apply();
    }

    public static String getPickedRelationshipClientsName() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_CLIENTS_NAME, null);
    }

    public static void setSavePickedRelationshipId(String relationshipId) {
        getPrefs().edit().putString(KEY_SAVE_PICKED_RELATIONSHIP_ID, relationshipId).apply();
    }


    /**
     * Independent of the picked-relationship keys above; setting one pair does not update the
     * other.
     */
    public static String getSavePickedRelationshipId() {
        return getPrefs().getString(KEY_SAVE_PICKED_RELATIONSHIP_ID, null);
    }

    public static void setSavePickedRelationshipName(String relationshipName) {
        getPrefs().edit().putString(KEY_SAVE_PICKED_RELATIONSHIP_NAME, relationshipName).apply();
    }

    public static String getSavePickedRelationshipName() {
        return getPrefs().getString(KEY_SAVE_PICKED_RELATIONSHIP_NAME, null);
    }

    public static void setPubnubPublishKey(String pubnubPublishKey) {
        getPrefs().edit().putString(KEY_PN_PUB_KEY, pubnubPublishKey).apply();
    }

    /**
     * The publish, subscribe and cipher keys are stored and returned verbatim; null means the
     * value has not been received and stored yet.
     */
    public static String getPubnubPublishKey() {
        return getPrefs().getString(KEY_PN_PUB_KEY, null);
    }

    public static void setPubnubSubscribeKey(String pubnubSubscribeKey) {
        getPrefs().edit().putString(KEY_PN_SUB_KEY, pubnubSubscribeKey).apply();
    }

    public static String getPubnubSubscribeKey() {
        return getPrefs().getString(KEY_PN_SUB_KEY, null);
    }

    public static void setNotificationRelId(String relId) {
        getPrefs().edit().putString(KEY_NOTIFICATION_REL_ID, relId).apply();
    }

    /**
     * Null when no notification relationship id has been stored.
     */
    public static String getNotificationRelId() {
        return getPrefs().getString(KEY_NOTIFICATION_REL_ID, null);
    }


    public static String getPubnubCipherKey() {
        return getPrefs().getString(KEY_PN_CIPHER_KEY, null);
    }

    public static void setPubnubCipherKey(String cipherKey) {
        getPrefs().edit().putString(KEY_PN_CIPHER_KEY, cipherKey).apply();
    }

    /**
     * Null when no value has been stored; the getter and setter share one key despite differing
     * capitalisation in their names.
     */
    public static String getPubNubPAM() {
        return getPrefs().getString(KEY_PUB_NUB_PAM, null);
    }

    public static void setPubNubPAM(String PAMToken) {
        getPrefs().edit().putString(KEY_PUB_NUB_PAM, PAMToken).apply();
    }

    /**
     * Reads the same key that setPubNubAuthKey writes, despite the differing capitalisation in the
     * method names.
     */
    public static String getPubNubAUthKey() {
        return getPrefs().getString(KEY_PUB_NUB_AUTH, null);
    }

    public static void setPubNubAuthKey(String authKey) {
        getPrefs().edit().putString(KEY_PUB_NUB_AUTH, authKey).apply();
    }


    /**
     * Returns 0 when no event id has been recorded.
     */
    public static long getPubNubLastCreatedEventId() {
        return getPrefs().getLong(KEY_PUB_NUB_LAST_CREATED_EVENT_ID, 0);
    }

    public static void setPubNubLastCreatedEventId(long pubNubLastCreatedEventId) {
        getPrefs().edit().putLong(KEY_PUB_NUB_LAST_CREATED_EVENT_ID, pubNubLastCreatedEventId).apply();
    }


    public static void setPickedRelationshipScopeId(String savedRelationshipScopeId) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_SCOPE_ID, savedRelationshipScopeId).apply();
    }

    /**
     * Scope id and chat flag are stored as strings; both return null when unset.
     */
    public static String getPickedRelationshipScopeId() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_SCOPE_ID, null);
    }

    public static void setPickedRelationshipChatFlag(String savedRelationshipChatFlag) {
        getPrefs().edit().putString(KEY_PICKED_RELATIONSHIP_CHAT_FLAG, savedRelationshipChatFlag).apply();
    }

    public static String getPickedRelationshipChatFlag() {
        return getPrefs().getString(KEY_PICKED_RELATIONSHIP_CHAT_FLAG, null);
    }

    public static void setPickedDashboardEventType(String dashBoardEventType) {
        getPrefs().edit().putString(KEY_PICKED_DASHBOARD_EVENT_TYPE, dashBoardEventType).apply();
    }

    /**
     * Returns null when no dashboard event type has been picked.
     */
    public static String getPickedDashboardEventType() {
        return getPrefs().getString(KEY_PICKED_DASHBOARD_EVENT_TYPE, null);
    }

    /**
     * commit writes to disk synchronously on the calling thread and returns a success boolean,
     * which is discarded here. Unlike apply, the value is already on disk when the method returns.
     */
    public static void setPromoCode(String promo_code) {
        getPrefs().edit().putString(KEY_PROMO_CODE, promo_code).commit();
    }

    public static String getPromoCode() {
        return getPrefs().getString(KEY_PROMO_CODE, null);
    }

    /**
     * Uses commit like setPromoCode, so the value is on disk when this returns; the success result
     * is ignored.
     */
    public static void setNewPromoCode(String newPromoCode) {
        getPrefs().edit().putString(KEY_NEW_PROMO_CODE, newPromoCode).commit();
    }

    public static String getNewPromoCode() {
        return getPrefs().getString(KEY_NEW_PROMO_CODE, null);
    }

    /**
     * Uses commit, blocking until the write finishes.
     */
    public static void setResetPasswordCode(String resetPasswordCode) {
        getPrefs().edit().putString(KEY_RESET_PASSWORD_CODE, resetPasswordCode).commit();
    }

    public static String getResetPasswordCode() {
        return getPrefs().getString(KEY_RESET_PASSWORD_CODE, null);
    }

    /**
     * Uses commit, blocking until the write finishes.
     */
    public static void setResetPasswordCompany(String companyCode) {
        getPrefs().edit().putString(KEY_RESET_PASSWORD_COMPANY, companyCode).commit();
    }

    /**
     * Falls back to the fixed literal shown when no company has been stored, so a missing key
     * never yields null here.
     */
    public static String getResetPasswordCompany() {
        return getPrefs().getString(KEY_RESET_PASSWORD_COMPANY, "stayprivatemail");
    }

    public static final String KEY_VOICE_RECORD_FILE_NAME = "KEY_VOICE_RECORD_FILE_NAME";
    public static final String KEY_VOICE_RECORD_START_TIMESTAMP = "KEY_VOICE_RECORD_START_TIMESTAMP";
    public static final String KEY_VOICE_RECORD_PAUSED_DURATION = "KEY_VOICE_RECORD_PAUSED_DURATION";

    /**
     * Returns null when no recording file name is stored.
     */
    public static String getVoiceRecordFileName() {
        return getPrefs().getString(KEY_VOICE_RECORD_FILE_NAME, null);
    }

    public static void setVoiceRecordFileName(String fileName) {
        getPrefs().edit().putString(KEY_VOICE_RECORD_FILE_NAME, fileName).apply();
    }

    /**
     * Returns 0 when no start time has been stored.
     */
    public static long getVoiceRecordStartTimestamp() {
        return getPrefs().getLong(KEY_VOICE_RECORD_START_TIMESTAMP, 0);
    }

    public static void setVoiceRecordStartTimestamp(long timeStamp) {
        getPrefs().edit().putLong(KEY_VOICE_RECORD_START_TIMESTAMP, timeStamp).apply();
    }

    /**
     * Reads the key named for paused duration; the getter and setter names omit "paused" but use
     * the same key, so they stay paired. Returns 0 when unset.
     */
    public static long getVoiceRecordDuration() {
        return getPrefs().getLong(KEY_VOICE_RECORD_PAUSED_DURATION, 0);
    }

    public static void setVoiceRecordDuration(long duration) {
        getPrefs().edit().putLong(KEY_VOICE_RECORD_PAUSED_DURATION, duration).apply();
    }

    private static final String KEY_APP_WENT_IN_BACKGROUND_TIMESTAMP = "KEY_APP_WENT_IN_BACKGROUND_TIMESTAMP";

    public static void setAppWentInBgTimestamp(long timestamp) {
        getPrefs().edit().putLong(KEY_APP_WENT_IN_BACKGROUND_TIMESTAMP, timestamp).apply();
    }

    /**
     * Returns 0 when the app has never recorded going to the background.
     */
    public static long getAppWentInBgTimestamp() {
        return getPrefs().getLong(KEY_APP_WENT_IN_BACKGROUND_TIMESTAMP, 0);
    }

    public static final String KEY_APP_REQUIRE_PIN = "KEY_APP_REQUIRE_PIN";

    public static void setAppRequirePin(boolean requirePin) {
        getPrefs().edit().putBoolean(KEY_APP_REQUIRE_PIN, requirePin).apply();
    }

    /**
     * False when never set, so a fresh install or a cleared store reads as not requiring a pin.
     */
    public static boolean getAppRequirePin() {
        return getPrefs().getBoolean(KEY_APP_REQUIRE_PIN, false);
    }

    public static final String KEY_APP_PIN_AFTER_401_SHOULD_BE_CONFIRMED = "KEY_APP_PIN_AFTER_401_SHOULD_BE_CONFIRMED";

    public static void setPinAfter401ShouldBeConfirmed(boolean needConfirm) {
        getPrefs().edit().putBoolean(KEY_APP_PIN_AFTER_401_SHOULD_BE_CONFIRMED, needConfirm).apply();
    }

    /**
     * False when unset.
     */
    public static boolean getPinAfter401ShouldBeConfirmed() {
        return getPrefs().getBoolean(KEY_APP_PIN_AFTER_401_SHOULD_BE_CONFIRMED, false);
    }

    public static final String KEY_APP_PIN_VALIDATED_OFFLINE = "KEY_APP_PIN_VALIDATED_OFFLINE";

    public static void setPinOfflineValidated(boolean offlineValidated) {
        getPrefs().edit().putBoolean(KEY_APP_PIN_VALIDATED_OFFLINE, offlineValidated).apply();
    }

    /**
     * False when unset.
     */
    public static boolean getPinOfflineValidated() {
        return getPrefs().getBoolean(KEY_APP_PIN_VALIDATED_OFFLINE, false);
    }

    private static final String KEY_USER_FINISHED_LOGIN_FLOW = "KEY_USER_FINISHED_LOGIN_FLOW";

    /**
     * Can only write true; within this class the flag goes back to false only through
     * clearUserPrefs.
     */
    public static void setUserFinishedLoginFlow() {
        getPrefs().edit().putBoolean(KEY_USER_FINISHED_LOGIN_FLOW, true).apply();
    }

    public static boolean getUserFinishedLoginFlow() {
        return getPrefs().getBoolean(KEY_USER_FINISHED_LOGIN_FLOW, false);
    }

    public static final String KEY_NEED_UPDATE_ACCOUNT_MANAGE = "KEY_NEED_UPDATE_ACCOUNT_MANAGE";

    public static void setNeedUpdateAccountManage(boolean accountManageUpdate) {
        getPrefs().edit().putBoolean(KEY_NEED_UPDATE_ACCOUNT_MANAGE, accountManageUpdate).apply();
    }

    /**
     * Each needUpdate* getter only reads and never resets its flag. A consumer must call the
     * matching setter with false after acting, or the flag stays true, even across restarts, since
     * it is stored on disk.
     */
    public static boolean needUpdateAccountManage() {
        return getPrefs().getBoolean(KEY_NEED_UPDATE_ACCOUNT_MANAGE, false);
    }

    public static final String KEY_NEED_UPDATE_DASHBOARD = "KEY_NEED_UPDATE_DASHBOARD";

    public static void setNeedUpdateDashboard(boolean dashboardUpdate) {
        getPrefs().edit().putBoolean(KEY_NEED_UPDATE_DASHBOARD, dashboardUpdate).apply();
    }

    /**
     * Same read-only pattern: the flag stays set until setNeedUpdateDashboard(false) or
     * clearUserPrefs.
     */
    public static boolean needUpdateDashboard() {
        return getPrefs().getBoolean(KEY_NEED_UPDATE_DASHBOARD, false);
    }


    public static final String KEY_NEED_UPDATE_HISTORY_DASHBOARD = "KEY_NEED_UPDATE_HISTORY_DASHBOARD";

    public static void setNeedUpdateHistoryDashboard(boolean updateHistoryDashboard) {
        getPrefs().edit().putBoolean(KEY_NEED_UPDATE_HISTORY_DASHBOARD, updateHistoryDashboard).apply();
    }

    /**
     * Stays true until explicitly reset or cleared.
     */
    public static boolean needUpdateHistoryDashboard() {
        return getPrefs().getBoolean(KEY_NEED_UPDATE_HISTORY_DASHBOARD, false);
    }

    public static final String KEY_NEED_UPDATE_CONTACT_DASHBOARD = "KEY_NEED_UPDATE_CONTACT_DASHBOARD";

    public static void setNeedUpdateContactDashboard(boolean updateContactDashboard) {
        getPrefs().edit().putBoolean(KEY_NEED_UPDATE_CONTACT_DASHBOARD, updateContactDashboard).apply();
    }

    public static boolean needUpdateContactDashboard() {
        // Stays true until explicitly reset or cleared.
        return getPrefs().getBoolean(KEY_NEED_UPDATE_CONTACT_DASHBOARD, false);
    }

    public static final String KEY_NEED_UPDATE_DASHBOARD_WHEN_OPEN = "KEY_NEED_UPDATE_DASHBOARD_WHEN_OPEN";

    public static void setNeedUpdateDashboardWhenOpen(boolean updateWhenOpen) {
        getPrefs().edit().putBoolean(KEY_NEED_UPDATE_DASHBOARD_WHEN_OPEN, updateWhenOpen).apply();
    }

    public static boolean needUpdateDashboardWhenOpen() {
        // Stays true until explicitly reset or cleared.
        return getPrefs().getBoolean(KEY_NEED_UPDATE_DASHBOARD_WHEN_OPEN, false);
    }

    public static final String KEY_NEED_UPDATE_RELATIONSHIP_TAB = "KEY_NEED_UPDATE_RELATIONSHIP_TAB";

    public static void setNeedUpdateRelationshipTab(boolean relationshipTabUpdate) {
        getPrefs().edit().putBoolean(KEY_NEED_UPDATE_RELATIONSHIP_TAB, relationshipTabUpdate).apply();
    }

    public static boolean needUpdateRelationshipTab() {
        // Stays true until explicitly reset or cleared.
        return getPrefs().getBoolean(KEY_NEED_UPDATE_RELATIONSHIP_TAB, false);
    }

    public static final String KEY_NEED_LOGOUT_USER = "KEY_NEED_LOGOUT_USER";

    public static void setNeedLogoutUser(boolean logoutUser) {
        getPrefs().edit().putBoolean(KEY_NEED_LOGOUT_USER, logoutUser).apply();
    }

    public static boolean needLogoutUser() {
        // Stays true until explicitly reset or cleared.
        return getPrefs().getBoolean(KEY_NEED_LOGOUT_USER, false);
    }

    public static final String KEY_CONVERSE_HISTORY_LOAD_LESS_THEN_10_PERCENT = "KEY_CONVERSE_HISTORY_LOAD_LESS_THEN_10_PERCENT";

    public static void setConverseHistoryLoadLessThen10Percent(boolean lessThen10Percent) {
        getPrefs().edit().putBoolean(KEY_CONVERSE_HISTORY_LOAD_LESS_THEN_10_PERCENT, lessThen10Percent).apply();
    }

    public static boolean converseHistoryLoadLessThen10Percent() {
        // False when never set.
        return getPrefs().getBoolean(KEY_CONVERSE_HISTORY_LOAD_LESS_THEN_10_PERCENT, false);
    }

    public static void setInitialSetupProgressShown(boolean isShown) {
        getPrefs().edit().putBoolean(KEY_IS_INITIASIAL_SETUP_PROGRESS_SHOWN, isShown).apply();
    }

    public static boolean isInitialSetupProgressShown() {
        // Reads the misspelled public key declared near the top of the class; false when unset.
        return getPrefs().getBoolean(KEY_IS_INITIASIAL_SETUP_PROGRESS_SHOWN, false);
    }

    public static final String KEY_INVITE_CAPTURE_MOBILE = "KEY_INVITE_CAPTURE_MOBILE";

    public static void setInviteCaptureMobile(String inviteCaptureMobile) {
        getPrefs().edit().putString(KEY_INVITE_CAPTURE_MOBILE, inviteCaptureMobile).apply();
    }

    public static String getInviteCaptureMobile() {
        // Defaults to "Y" when unset, like the next three flag getters, so callers see "Y" before
        // any server value arrives.
        return getPrefs().getString(KEY_INVITE_CAPTURE_MOBILE,"Y");
    }

    public static final String KEY_INC_MYAREA_NOTIFY_ALL_RECENT_FLAG = "KEY_INC_MYAREA_NOTIFY_ALL_RECENT_FLAG";

    public static void setInclMyAreaNotifyAllRecentFlag(String inclMyAreaNotifyAllRecentFlag) {
        getPrefs().edit().putString(KEY_INC_MYAREA_NOTIFY_ALL_RECENT_FLAG, inclMyAreaNotifyAllRecentFlag).apply();
    }

    public static String getInclMyAreaNotifyAllRecentFlag() {
        // Defaults to "Y" when unset.
        return getPrefs().getString(KEY_INC_MYAREA_NOTIFY_ALL_RECENT_FLAG,"Y");
    }

    public static final String KEY_SHOW_PRESENCE_FLAG = "KEY_SHOW_PRESENCE_FLAG";

    public static void setShowPresenceFlag(String showPresenceFlag) {
        getPrefs().edit().putString(KEY_SHOW_PRESENCE_FLAG, showPresenceFlag).apply();
    }

    public static String getShowPresenceFlag() {
        // Defaults to "Y" when unset.
        return getPrefs().getString(KEY_SHOW_PRESENCE_FLAG,"Y");
    }

    public static final String KEY_SHOW_PRESENCE_INDICATOR_FLAG = "KEY_SHOW_PRESENCE_INDICATOR_FLAG";

    public static void setShowPresenceIndicatorFlag(String showPresenceIndicatorFlag) {
        getPrefs().edit().putString(KEY_SHOW_PRESENCE_INDICATOR_FLAG, showPresenceIndicatorFlag).apply();
    }

    public static String getShowPresenceIndicatorFlag() {
        // Defaults to "Y" when unset.
        return getPrefs().getString(KEY_SHOW_PRESENCE_INDICATOR_FLAG,"Y");
    }

    public static final String KEY_IS_APP_FOREGROUND = "KEY_IS_APP_FOREGROUND";

    /**
     * Because the value is written to disk, it survives process death; a true left from an earlier
     * run is still read as true until overwritten or cleared.
     */
    public static void setIsAppForeground(boolean isAppForeground) {
        getPrefs().edit().putBoolean(KEY_IS_APP_FOREGROUND, isAppForeground).apply();
    }

    public static boolean getIsAppForeground() {
        return getPrefs().getBoolean(KEY_IS_APP_FOREGROUND,false);
    }

    public static final String KEY_APP_PIN_CODE = "KEY_APP_PIN_CODE";

    public static void setAppPinCode(String pinCode) {
        getPrefs().edit().putString(KEY_APP_PIN_CODE, pinCode).apply();
    }

    /**
     * Null means no pin code has been stored.
     */
    public static String getAppPinCode() {
        return getPrefs().getString(KEY_APP_PIN_CODE,null);
    }

    public static final String KEY_APP_PIN_CODE_MINUTES_TO_RESET = "KEY_APP_PIN_CODE_MINUTES_TO_RESET";

    public static void setAppPinCodeMinutesToReset(String minutesToReset) {
        getPrefs().edit().putString(KEY_APP_PIN_CODE_MINUTES_TO_RESET, minutesToReset).apply();
    }

    /**
     * Stored as a string; a caller needing a number must parse it and handle the null returned
     * when unset.
     */
    public static String getAppPinCodeMinutesToReset() {
        return getPrefs().getString(KEY_APP_PIN_CODE_MINUTES_TO_RESET,null);
    }

    private static final String KEY_API_BASE_DEPLOY_URL = "KEY_API_BASE_DEPLOY_URL";

    public static void setApiBaseDeployUrl(String apiBaseDeployUrl) {
        getPrefs().edit().putString(KEY_API_BASE_DEPLOY_URL, apiBaseDeployUrl).apply();
    }

    public static String getApiBaseDeployUrl() {
        // Null when no base URL has been stored; callers must handle that before building requests
        // from it.
        return getPrefs().getString(KEY_API_BASE_DEPLOY_URL,null);
    }

    private static final String KEY_PUBNUB_ORIGIN = "KEY_PUBNUB_ORIGIN";

    public static void setPubnubOrigin(String pubnubOrigin) {
        getPrefs().edit().putString(KEY_PUBNUB_ORIGIN, pubnubOrigin).apply();
    }

    public static String getPubnubOrigin() {
        // Null when unset.
        return getPrefs().getString(KEY_PUBNUB_ORIGIN, null);
    }

    private static final String KEY_API_CUSTOMER_PHP_URL = "KEY_API_CUSTOMER_PHP_URL";

    public static void setApiCustomerPhpUrl(String apiCustomerPhpUrl) {
        getPrefs().edit().putString(KEY_API_CUSTOMER_PHP_URL, apiCustomerPhpUrl).apply();
    }

    public static String getApiCustomerPhpUrl() {
        // Null when unset.
        return getPrefs().getString(KEY_API_CUSTOMER_PHP_URL,null);
    }

    private static final String KEY_TELEPORT_LINK_HOST_URL = "KEY_TELEPORT_LINK_HOST_URL";

    /**
     * Null when unset.
     */
    public static String getTeleportLinkHostUrl() {
        return getPrefs().getString(KEY_TELEPORT_LINK_HOST_URL,null);
    }

    public static void setTeleportLinkHostUrl(String teleportLinkHostUrl) {
        getPrefs().edit().putString(KEY_TELEPORT_LINK_HOST_URL, teleportLinkHostUrl).apply();
    }

    /**
     * The key keeps its spelling as written; saved values live under this exact string.
     */
    private static final String KEY_OPENINH_RELATIONSHIPTAB_AFTER_LOGIN = "KEY_OPENINH_RELATIONSHIPTAB_AFTER_LOGIN";

    public static void setOpeningRelationshipTabAfterLogin(boolean openRelationshipTabAfterLogin) {
        getPrefs().edit().putBoolean(KEY_OPENINH_RELATIONSHIPTAB_AFTER_LOGIN, openRelationshipTabAfterLogin).apply();
    }

    public static boolean getOpeningRelationshipTabAfterLogin() {
        // False when never set.
        return getPrefs().getBoolean(KEY_OPENINH_RELATIONSHIPTAB_AFTER_LOGIN, false);
    }

    /**
     * Public key without the KEY_ prefix; the stored string equals the constant name.
     */
    public static final String CONTACT_DIRECTORY_AVAILABILITY = "CONTACT_DIRECTORY_AVAILABILITY";

    public static void setContactDirectoryAvailability(String contactDirectoryAvailability) {
        getPrefs().edit().putString(CONTACT_DIRECTORY_AVAILABILITY, contactDirectoryAvailability).apply();
    }

    public static String getContactDirectoryAvailability() {
        // Null when unset.
        return getPrefs().getString(CONTACT_DIRECTORY_AVAILABILITY,null);
    }

    private static final String KEY_NEW_USER_SESSION = "KEY_NEW_USER_SESSION";

    public static boolean isNewUserSession() {
        // False when never set or after clearUserPrefs.
        return getPrefs().getBoolean(KEY_NEW_USER_SESSION, false);
    }

    public static void setNewUserSession(boolean isNewUserSession) {
        getPrefs().edit().putBoolean(KEY_NEW_USER_SESSION, isNewUserSession).apply();
    }

    private static final String KEY_START_DELETE_RELATIONSHIP = "KEY_START_DELETE_RELATIONSHIP";

    public static boolean isDeleteRelationshipStarted() {
        // Persisted on disk, so a true value remains after a restart until reset with
        // setDeleteRelationshipStarted(false) or cleared.
        return getPrefs().getBoolean(KEY_START_DELETE_RELATIONSHIP, false);
    }

    public static void setDeleteRelationshipStarted(boolean isDeleteRelationshipStarted) {
        getPrefs().edit().putBoolean(KEY_START_DELETE_RELATIONSHIP, isDeleteRelationshipStarted).apply();
    }

    public static final String KEY_SHOW_NON_TRUST_EML_FWD_CTRL = "KEY_SHOW_NON_TRUST_EML_FWD_CTRL";

    public static void setShowNonTrustFwdCtrl(String showNonTrustFwdCtrl) {
        getPrefs().edit().putString(KEY_SHOW_NON_TRUST_EML_FWD_CTRL, showNonTrustFwdCtrl).apply();
    }

    public static String getShowNonTrustFwdCtrl() {
        // Defaults to "Y", while the trusted counterpart getShowTrustFwdCtrl defaults to "N".
        return getPrefs().getString(KEY_SHOW_NON_TRUST_EML_FWD_CTRL, "Y");
    }

    public static final String KEY_DEF_NON_TRUST_EML_FWD_IND = "KEY_DEF_NON_TRUST_EML_FWD_IND";

    public static void setDefNonTrustFwdInd(String defNonTrustFwdInd) {
        getPrefs().edit().putString(KEY_DEF_NON_TRUST_EML_FWD_IND, defNonTrustFwdInd).apply();
    }

    public static String getDefNonTrustFwdInd() {
        // Null when unset; getInternalOnlyFlag uses this value as its fallback.
        return getPrefs().getString(KEY_DEF_NON_TRUST_EML_FWD_IND, null);
    }

    public static final String KEY_SHOW_TRUST_EML_FWD_CTRL = "KEY_SHOW_TRUST_EML_FWD_CTRL";

    public static void setShowTrustFwdCtrl(String showTrustFwdCtrl) {
        getPrefs().edit().putString(KEY_SHOW_TRUST_EML_FWD_CTRL, showTrustFwdCtrl).apply();
    }

    public static String getShowTrustFwdCtrl() {
        // Defaults to "N" when unset.
        return getPrefs().getString(KEY_SHOW_TRUST_EML_FWD_CTRL, "N");
    }

    public static final String KEY_DEF_TRUST_EML_FWD_IND = "KEY_DEF_TRUST_EML_FWD_IND";

    public static void setDefTrustFwdInd(String defTrustFwdInd) {
        getPrefs().edit().putString(KEY_DEF_TRUST_EML_FWD_IND, defTrustFwdInd).apply();
    }

    public static String getDefTrustFwdInd() {
        // Null when unset; getTrustedDomainFwdInd uses this value as its fallback.
        return getPrefs().getString(KEY_DEF_TRUST_EML_FWD_IND, null);
    }

    public static final String KEY_INTERNAL_ONLY_FLAG = "KEY_INTERNAL_ONLY_FLAG";

    public static void setInternalOnlyFlag(String internalOnlyFlag) {
        getPrefs().edit().putString(KEY_INTERNAL_ONLY_FLAG, internalOnlyFlag).apply();
    }

    /**
     * Falls back to the stored non-trusted default indicator, calling getDefNonTrustFwdInd on
     * every invocation even when this key exists. Example: with KEY_DEF_NON_TRUST_EML_FWD_IND
     * holding "N" and this flag never set, it returns "N". After setInternalOnlyFlag("Y") it
     * returns "Y". If neither key is set, it returns null.
     */
    public static String getInternalOnlyFlag() {
        return getPrefs().getString(KEY_INTERNAL_ONLY_FLAG, getDefNonTrustFwdInd());
    }

    public static final String KEY_SIGNING_REQUEST_FLAG = "KEY_SIGNING_REQUEST_FLAG";

    public static void setSigningFlag(String signingRequestFlag) {
        getPrefs().edit().putString(KEY_SIGNING_REQUEST_FLAG, signingRequestFlag).apply();
    }

    public static String getSigningFlag() {
        // Defaults to "N" when unset.
        return getPrefs().getString(KEY_SIGNING_REQUEST_FLAG, "N");
    }

    public static final String KEY_TRUSTED_DOMAIN_FWD_IND = "KEY_TRUSTED_DOMAIN_FWD_IND";

    public static void setTrustedDomainFwdInd(String trustedDomainFwdInd) {
        getPrefs().edit().putString(KEY_TRUSTED_DOMAIN_FWD_IND, trustedDomainFwdInd).apply();
    }

    public static String getTrustedDomainFwdInd() {
        // Same two-level lookup as getInternalOnlyFlag: the stored value if present, else whatever
        // getDefTrustFwdInd returns, which may itself be null.
        return getPrefs().getString(KEY_TRUSTED_DOMAIN_FWD_IND, getDefTrustFwdInd());
    }

    public static final String KEY_ACCOUNT_ACTIVE = "KEY_ACCOUNT_ACTIVE";

    public static void setAccountActive(String accountActive) {
        getPrefs().edit().putString(KEY_ACCOUNT_ACTIVE, accountActive).apply();
    }

    public static String getAccountActive() {
        // Null when unset.
        return getPrefs().getString(KEY_ACCOUNT_ACTIVE, null);
    }

    public static final String KEY_SUBSCRIPTION_STATUS = "KEY_SUBSCRIPTION_STATUS";

    public static void setSubscriptionStatus(String subscriptionStatus) {
        getPrefs().edit().putString(KEY_SUBSCRIPTION_STATUS, subscriptionStatus).apply();
    }

    public static String getSubscriptionStatus() {
        // The default is the two-character literal shown, leading space included, so it matches
        // only an exact string comparison against that same literal.
        return getPrefs().getString(KEY_SUBSCRIPTION_STATUS, " I");
    }

    public static final String KEY_SUBSCRIPTION_LEVEL_CODE = "KEY_SUBSCRIPTION_LEVEL_CODE";

    public static void setSubscriptionLevelCode(String subscriptionLevelCode) {
        getPrefs().edit().putString(KEY_SUBSCRIPTION_LEVEL_CODE, subscriptionLevelCode).apply();
    }

    public static String getSubscriptionLevelCode() {
        // Defaults to "Free" when no level has been stored.
        return getPrefs().getString(KEY_SUBSCRIPTION_LEVEL_CODE, "Free");
    }

    public static final String KEY_SUBSCRIPTION_PLATFORM_IND = "KEY_SUBSCRIPTION_PLATFORM_IND";

    public static void setSubscriptionPlatformInd(String subscriptionPlatformInd) {
        getPrefs().edit().putString(KEY_SUBSCRIPTION_PLATFORM_IND, subscriptionPlatformInd).apply();
    }

    public static String getSubscriptionPlatformInd() {
        // The default is the string form of PlatformIndType.GENERAL, computed on each call.
        return getPrefs().getString(KEY_SUBSCRIPTION_PLATFORM_IND, PlatformIndType.GENERAL.toString());
    }

    public static final String KEY_SUBSCRIPTION_ACTION_TYPE = "KEY_SUBSCRIPTION_ACTION_TYPE";

    public static void setSubscriptionActionType(String subscribeFlow) {
        getPrefs().edit().putString(KEY_SUBSCRIPTION_ACTION_TYPE, subscribeFlow).apply();
    }

    public static String getSubscriptionActionType() {
        // Null when unset.
        return getPrefs().getString(KEY_SUBSCRIPTION_ACTION_TYPE,null);
    }

    private static final String KEY_FILE_SIZE_LIMIT_MB = "KEY_FILE_SIZE_LIMIT_MB";
    public static int getFileSizeLimitMb() {
        // Returns 512 when no limit has been stored.
        return getPrefs().getInt(KEY_FILE_SIZE_LIMIT_MB, 512);
    }

    public static void setFileSizeLimitMb(int limit) {
        getPrefs().edit().putInt(KEY_FILE_SIZE_LIMIT_MB,limit).apply();
    }

    private static final String KEY_TOTAL_SIZE_LIMIT = "KEY_TOTAL_SIZE_LIMIT";
    public static int getTotalSizeLimit() {
        // Returns 1024 when no limit has been stored.
        return getPrefs().getInt(KEY_TOTAL_SIZE_LIMIT, 1024);
    }

    public static void setTotalSizeLimit(int limit) {
        getPrefs().edit().putInt(KEY_TOTAL_SIZE_LIMIT,limit).apply();
    }

    private static final String KEY_NUMBER_OF_FILES_LIMIT = "KEY_NUMBER_OF_FILES_LIMIT";
    public static int getNumberOfSFilesLimit() {
        // Returns 20 when no limit has been stored.
        return getPrefs().getInt(KEY_NUMBER_OF_FILES_LIMIT, 20);
    }

    public static void setNumberOfSFilesLimit(int limit) {
        getPrefs().edit().putInt(KEY_NUMBER_OF_FILES_LIMIT,limit).apply();
    }

    private static final String KEY_APP_TUTORIAL_URL = "KEY_APP_TUTORIAL_URL";
    public static String getAppTutorialUrl() {
        // Null when unset.
        return getPrefs().getString(KEY_APP_TUTORIAL_URL, null);
    }

    public static void setAppTutorialUrl(String url) {
        getPrefs().edit().putString(KEY_APP_TUTORIAL_URL, url).apply();
    }

    private static final String KEY_USER_LOGIN_JSON = "KEY_USER_LOGIN_JSON";

    /**
     * The JSON is kept as one raw string; this class neither parses nor validates it.
     */
    public static String getUserLoginJson() {
        return getPrefs().getString(KEY_USER_LOGIN_JSON, null);
    }

    public static void setUserLoginJson(String data) {
        getPrefs().edit().putString(KEY_USER_LOGIN_JSON, data).apply();
    }

    public static final String KEY_SIGNATURE_HTML = "KEY_SIGNATURE_HTML";

    public static String getSignatureHtml() {
        // Null when unset.
        return getPrefs().getString(KEY_SIGNATURE_HTML, null);
    }

    public static void setSignatureHtml(String signatureHtml) {
        getPrefs().edit().putString(KEY_SIGNATURE_HTML, signatureHtml).apply();
    }

    public static final String KEY_ENABLE_SIGNATURE_HTML = "KEY_ENABLE_SIGNATURE_HTML";

    public static String getEnableSignatureHtml() {
        // The enable flag is a string, not a boolean; null when unset.
        return getPrefs().getString(KEY_ENABLE_SIGNATURE_HTML, null);
    }

    public static void setEnableSignatureHtml(String enableSignatureHtml) {
        getPrefs().edit().putString(KEY_ENABLE_SIGNATURE_HTML, enableSignatureHtml).apply();
    }

    private static final String KEY_TELEPORT_RELATION_ID = "KEY_TELEPORT_RELATION_ID";

    public static String getTeleportRelationId() {
        // Null when unset.
        return getPrefs().getString(KEY_TELEPORT_RELATION_ID, null);
    }

    public static void setTeleportRelationId(String relationId) {
        getPrefs().edit().putString(KEY_TELEPORT_RELATION_ID, relationId).apply();
    }

    /**
     * The stored string differs from the constant's name. Saved data lives under the string, so
     * renaming the constant is harmless, but changing the string orphans values already saved.
     */
    private static final String KEY_TELEPORT_TARGET_IND = "KEY_TELEPORT_TARGET_ID";

    public static String getTeleportTargetInd() {
        return getPrefs().getString(KEY_TELEPORT_TARGET_IND, null);
    }

    public static void setTeleportTargetInd(String targetInd) {
        getPrefs().edit().putString(KEY_TELEPORT_TARGET_IND, targetInd).apply();
    }

    private static final String KEY_NEED_LOGOUT_FOR_TELEPORT_LINK = "KEY_NEED_LOGOUT_FOR_TELEPORT_LINK";

    public static boolean getNeedLogoutForTeleportLink() {
        // False when never set.
        return getPrefs().getBoolean(KEY_NEED_LOGOUT_FOR_TELEPORT_LINK, false);
    }

    public static void setNeedLogoutForTeleportLink(boolean flag) {
        getPrefs().edit().putBoolean(KEY_NEED_LOGOUT_FOR_TELEPORT_LINK, flag).apply();
    }

    private static final String KEY_CALL_COMPANY_PRELOAD_FROM_SPLASH = "KEY_CALL_COMPANY_PRELOAD_FROM_SPLASH";

    public static boolean getCallCompanyPreloadFromSplash() {
        // False when never set.
        return getPrefs().getBoolean(KEY_CALL_COMPANY_PRELOAD_FROM_SPLASH, false);
    }

    public static void setCallCompanyPreloadFromSplash(boolean callPreload) {
        getPrefs().edit().putBoolean(KEY_CALL_COMPANY_PRELOAD_FROM_SPLASH, callPreload).apply();
    }

    private static final String KEY_REGISTRATION_LEVEL_CODE = "KEY_REGISTRATION_LEVEL_CODE";

    public static void setRegistrationLevelCode(String registrationLevelCode) {
        getPrefs().edit().putString(KEY_REGISTRATION_LEVEL_CODE, registrationLevelCode).apply();
    }

    public static String getRegistrationLevelCode() {
        // Defaults to "N" when unset.
        return getPrefs().getString(KEY_REGISTRATION_LEVEL_CODE, "N");
    }

    private static final String KEY_REGISTRATION_SKIP_CREDIT_CARD_CHECK_FLAG = "KEY_REGISTRATION_SKIP_CREDIT_CARD_CHECK_FLAG";

    /**
     * Stores its argument only under the skip-credit-card-check key, whatever the parameter's name
     * suggests.
     */
    public static void setRegistrationSkipCreditCardCheckFlag(String registrationLevelCode) {
        getPrefs().edit().putString(KEY_REGISTRATION_SKIP_CREDIT_CARD_CHECK_FLAG, registrationLevelCode).apply();
    }

    public static String getRegistrationSkipCreditCardCheckFlag() {
        // Defaults to "N" when unset.
        return getPrefs().getString(KEY_REGISTRATION_SKIP_CREDIT_CARD_CHECK_FLAG, "N");
    }

    private static final String KEY_REGISTRATION_EXPIRY_TIME_UTC = "KEY_REGISTRATION_EXPIRY_TIME_UTC";

    public static void setRegistrationExpiryTimeUTC(long registrationExpiry) {
        getPrefs().edit().putLong(KEY_REGISTRATION_EXPIRY_TIME_UTC, registrationExpiry).apply();
    }

    public static long getRegistrationExpiryTimeUTC() {
        // Returns 0 when no expiry has been stored.
        return getPrefs().getLong(KEY_REGISTRATION_EXPIRY_TIME_UTC, 0);
    }

    private static final String KEY_REGISTRATION_FEE = "KEY_REGISTRATION_FEE";

    public static void setRegistrationFee(String registrationFee) {
        getPrefs().edit().putString(KEY_REGISTRATION_FEE, registrationFee).apply();
    }

    public static String getRegistrationFee() {
        // Returns the literal "$1" as a string when no fee has been stored; callers get text, not
        // a number.
        return getPrefs().getString(KEY_REGISTRATION_FEE, "$1");
    }

}
