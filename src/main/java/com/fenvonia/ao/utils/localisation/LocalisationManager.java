/*
 * Builds one in-memory table that replaces the app's built-in resource text with wording read from
 * JSON label files bundled in the assets. The constructor reads a standard file and then a second,
 * build-level file, parses each into a LocalisationInfo and passes it to fillMap, so the second
 * file overwrites the first for every key it touches. Keys are the text Context.getString gives
 * for a resource id, and values are the matching model fields. Screens then call getValueIfExists
 * with an id or its text and get the replacement, or the original text when none is held.
 */
package com.fenvonia.ao.utils.localisation;

import android.content.Context;
import android.util.Log;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.io.models.localisation.LocalisationInfo;
import com.fenvonia.ao.utils.CustomHashMap;
import com.fenvonia.ao.utils.IOUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

/**
 * An instance owns one map and one Context for its whole life. Loading is synchronous inside the
 * constructor, so the asset reads, the JSON parsing and every resource lookup run on the thread
 * that creates the object, and the map is complete when the constructor returns. After that the
 * map changes only through addLocalisationString, a further call to the public fillMap, or a
 * caller writing into the map returned by getLocalisationStringsMap. No method here removes
 * entries or rereads the label files, so wording loaded once stays until something overwrites it.
 */
public class LocalisationManager {

    /** Tag for this class, used during debugging */
    private static final String TAG = "LocalisationManager";

    /** Path to the standard localisation file */
    public static final String LOCALISATION_PATH_LABELS = "localisation/labels.js";

    /** Path to a build specific localisation file */
    public static final String LOCALISATION_PATH_LABELS_CHF = "localisation/labels_chf.js";

    /** Path to a build specific localisation file */
    public static final String LOCALISATION_PATH_LABELS_FIL = "localisation/labels_fil.js";

    /** Path to a build specific localisation file */
    public static final String LOCALISATION_PATH_LABELS_PER = "localisation/labels_per.js";

    /** Path to a build specific localisation file */
    public static final String LOCALISATION_PATH_LABELS_REC = "localisation/labels_rec.js";

    /** Path to a build specific localisation file */
    public static final String LOCALISATION_PATH_LABELS_VID = "localisation/labels_vid.js";

    /** Reference to the context */
    private Context mContext;

    /** Map used to store the value labels. The key is the default value and the values are whatever is provided in the localisation file. */
    private HashMap<String, String> mLocalisationStringsMap = new CustomHashMap<String, String>();

    /**
     * Get the localisation strings map
     * @return
     * 			The localisation strings map
     */
    public HashMap<String, String> getLocalisationStringsMap() {
        // Hands out the field itself rather than a copy, so any put or remove a caller makes is
        // seen by getValueIfExists straight away, and a later fillMap call can overwrite what the
        // caller stored. The declared return type is HashMap while the object held is a
        // CustomHashMap, so callers see only the HashMap methods unless they cast.
        return mLocalisationStringsMap;
    }

    /**
     * Resolves an id through the stored Context, so the text follows that Context's current
     * resources. Every key fillMap writes comes through here, which gives the map one firm rule:
     * two different resource ids that resolve to the same text share a single entry, and whichever
     * put runs later decides its value. An id absent from the resources makes Context.getString
     * throw Resources.NotFoundException, a runtime exception that the IOException handler in
     * runDefaultInitialisation does not catch, so it would leave the constructor.
     */
    private String getString(int strId) {
        return mContext.getString(strId);
    }

    /**
     * Needs a non-null Context, since fillMap dereferences it for every key it writes. Reading and
     * parsing failures are logged inside runDefaultInitialisation instead of thrown, so
     * construction can finish holding both layers, only the standard values, or nothing loaded at
     * all, and the caller cannot tell which. runDefaultInitialisation is private and called only
     * here, so reloading the label files means creating a new instance.
     */
    public LocalisationManager(Context context) {
        // Store the context
        this.mContext = context;

        // Must run after mContext is set: both asset reads receive that field, and every key in
        // fillMap comes from it through getString. With the two statements swapped, the first
        // getString call inside fillMap would dereference a null Context and the constructor would
        // throw.
        runDefaultInitialisation();
    }

    /**
     * Stores the pair as given, with no resource lookup, so a caller who later queries by id must
     * use exactly the text getString returns for that id; any other spelling, letter case or
     * trailing space makes getValueIfExists(int) miss. An existing entry under the key is
     * replaced, including one loaded from the label files, and storing null makes lookups of that
     * key return the key itself. A later fillMap call can in turn overwrite what was added here.
     */
    public void addLocalisationString(String key, String value) {
        mLocalisationStringsMap.put(key, value);
    }

    /**
     * Turns the id into its resource text and uses that text both as the lookup key and as the
     * fallback. For example, if an id resolves to 'Sign out' and a label file supplied 'Log off'
     * for it, the call returns 'Log off'; with no entry it returns 'Sign out'. Keys were fixed
     * when the map was filled, so if the Context later resolves the id to different text, for
     * instance after a locale change, the lookup misses and the new resource text comes back
     * unchanged.
     */
    public String getValueIfExists(int strId) {
        return getValueIfExists(mContext.getString(strId));
    }

    /**
     * For a non-null key the result is never null: a missing key and a key stored with a null
     * value both give back the key. That lets callers put the result straight into a view without
     * a null check, and it means a label file can never make a label vanish by leaving a field
     * out, only fall back to the key text.
     */
    public String getValueIfExists(String key) {
        String value = mLocalisationStringsMap.get(key);
        // Only null triggers the fallback. An empty string stored from a label file is a real
        // value and is returned as is, so the screen shows blank text rather than the resource
        // wording.
        if(value != null) {
            return value;
        }

        // If we could not find the value, this method will just return the key originally provided
        return key;
    }

    /**
     * Builds the two layers in a fixed order, standard first and build file second, each parsed
     * into its own LocalisationInfo and merged by its own fillMap call. Reversing the order would
     * let the standard wording overwrite the build wording. Because one try covers both layers,
     * work already merged survives a later failure: if the build file fails to read or parse, the
     * map keeps the standard values; if the standard file fails, the build file is never read and
     * nothing is loaded.
     */
    private void runDefaultInitialisation() {
        // Only IOException is handled. Jackson's parse and mapping errors extend IOException and
        // land in the catch below, but runtime exceptions raised while merging, such as
        // Resources.NotFoundException from a resource lookup or a NullPointerException from a
        // missing staticValues or placeholders collection in the parsed model, pass out of the
        // constructor to whoever created the manager.
        try {
            // A single parser taken from the application object serves both files, so its
            // configuration, for instance how it treats JSON properties the model does not
            // declare, decides which label files parse and which throw; both files are read under
            // the same settings.
            ObjectMapper parser = AOApplication.getJsonParser();

            // We need to read the standard file for all builds first to load the default values
            String jsonString = IOUtils.readFileFromAssets(mContext, LOCALISATION_PATH_LABELS);
            // Maps the whole standard file onto LocalisationInfo in one call, so the file must
            // hold JSON matching that model whatever its .js extension suggests. Any mismatch
            // throws before the first fillMap call, and then no label from either file is loaded,
            // because the build file is read only after this step succeeds.
            LocalisationInfo standardLocalisationInfo = parser.readValue(jsonString, LocalisationInfo.class);

            // Add the standard values to the map
            fillMap(standardLocalisationInfo);

            // Now we need to load the build specific file
            String fileToLoad = getLabelsDependingOnBuildType();
            // The path comes from getLabelsDependingOnBuildType, which returns one constant, so
            // every build reads the same second file here. The jsonString variable is reused
            // because the standard text is no longer needed once it has been parsed and merged.
            jsonString = IOUtils.readFileFromAssets(mContext, fileToLoad);
            // Parsed into a separate object instead of being merged with the standard JSON, which
            // lets the build file omit whole sections: fillMap skips each null section and leaves
            // the standard wording for it in place. The two exceptions are staticValues and
            // placeholders, which fillMap iterates without checking them for null, so the build
            // file must still provide both.
            LocalisationInfo specificLocalisationInfo = parser.readValue(jsonString, LocalisationInfo.class);

            // Add the new values to the map, replacing the defaults
            fillMap(specificLocalisationInfo);
        } catch (IOException e) {
            // Logs only the exception's toString, with no stack trace, under this class's tag. The
            // caller gets no signal, so a missing or malformed label file shows up on screen as
            // the built-in resource text, or as the standard wording when only the build file
            // failed, rather than as an error.
            Log.e(TAG, e.toString());
        }
    }

    /**
     * Merges the given infos in argument order, so with fillMap(a, b) any key written from both
     * ends up with b's value. Inside one info the sections run top to bottom, and a later put to
     * the same key wins. Each element must be non-null and must carry non-null staticValues and
     * placeholders, which are iterated unchecked; every other section is skipped when null. A call
     * with no arguments changes nothing. Keys come from getString, so the Context must be usable
     * for the whole call.
     */
    public void fillMap(LocalisationInfo... localisationInfo) {

        // Nothing is cleared between infos or before the first one, so keys set earlier and not
        // touched by this info keep their values. Calling fillMap again with the standard info
        // after the build info would therefore put the standard wording back over the build
        // wording for every key both of them write.
        for(LocalisationInfo localisationInfoTemp : localisationInfo) {
            // Static entries are generic id-and-placeholder pairs rather than named fields, so
            // each one is routed through the switch below to find its key. When two entries in the
            // same collection share an id, the one met later in iteration order overwrites the
            // earlier, so a label file can hold duplicates without error but only the last one
            // counts.
            for(LocalisationInfo.Static staticStr : localisationInfoTemp.staticValues) {
                // Skips null entries and entries without an id, because a switch on a null String
                // throws NullPointerException. An entry whose placeholder is null is not skipped:
                // its null value is written, and lookups of that key then fall back to the
                // resource text rather than to any earlier file's wording.
                if(staticStr != null && staticStr.id != null) {
                    // Matches the whole id exactly and case-sensitively, so 'AO-LOGIN-BTN' or an
                    // id with a trailing space falls through. There is no default branch, so ids
                    // not listed are ignored and their keys keep whatever an earlier file gave
                    // them. Supporting a new static id needs a new case here plus the resource it
                    // maps to.
                    switch (staticStr.id) {
                        // Each case writes the entry's placeholder under the text of one resource.
                        // The key comes from the resource and not from the id, so editing the
                        // resource wording changes the key while the id in the label file stays
                        // the same, and the pairing still holds as long as readers also look up by
                        // resource id.
                        case "ao-forgot-pwd":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_forgot_pwd), staticStr.placeholder);
                            break;
                        case "ao-login-btn":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_login_btn), staticStr.placeholder);
                            break;
                        case "ao-gen-user-pwd-reset-back":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_gen_user_pwd_reset_back), staticStr.placeholder);
                            break;
                        case "ao-gen-user-pwd-reset":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_gen_user_pwd_reset), staticStr.placeholder);
                            break;
                        case "ao-login-pwd-reset-request-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_login_pwd_reset_request_text), staticStr.placeholder);
                            break;

                        // The id and the resource name diverge here: the entry with id
                        // ao-login-pwd-text fills the st_reset_your_password resource. The link
                        // exists only in this case, so renaming either side without editing the
                        // case leaves that label showing its built-in text.
                        case "ao-login-pwd-text":
                            mLocalisationStringsMap.put(getString(R.string.st_reset_your_password), staticStr.placeholder);
                            break;

                        // Worked example: an entry with id ao-nav-btn-vault-text and placeholder
                        // 'Files' in the standard file stores 'Files' under the
                        // st_ao_nav_btn_vault_text text; if the build file has the same id with
                        // 'Documents', the second fillMap call replaces it, while an id the build
                        // file omits keeps 'Files' rather than reverting to the resource wording.
                        case "ao-nav-btn-history-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_history_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-rec-msg-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_rec_msg_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-text-chat-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_text_chat_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-join-meeting-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_join_meeting_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-make-call-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_make_call_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-send-msg-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_send_msg_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-relationships-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_relationships_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-vault-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_vault_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-office-tools-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_office_tools_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-dashboard-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_dashboard_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-account-management-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_account_management_text), staticStr.placeholder);
                            break;

                        case "ao-nav-btn-theme-text":
                            mLocalisationStringsMap.put(getString(R.string.st_ao_nav_btn_theme_text), staticStr.placeholder);
                            break;

                        // Another case where the names diverge: id sign-out-mobile fills
                        // st_sign_out. Ids in this switch mix hyphens and underscores, and each
                        // must be written exactly as the label file spells it, since nothing
                        // normalises the id before matching.
                        case "sign-out-mobile":
                            mLocalisationStringsMap.put(getString(R.string.st_sign_out), staticStr.placeholder);
                            break;
                        case "settings_app":
                            mLocalisationStringsMap.put(getString(R.string.st_settings_app), staticStr.placeholder);
                            break;

                        case "settings_notification":
                            mLocalisationStringsMap.put(getString(R.string.st_settings_notification), staticStr.placeholder);
                            break;

                        // settings_logout_else and settings_logout_else_hard are separate ids
                        // filling st_sign_out_elsewhere and st_sign_out_elsewhere_hard; with exact
                        // matching the shorter id never catches the longer one, so a file must
                        // give both to set both.
                        case "settings_logout_else":
                            mLocalisationStringsMap.put(getString(R.string.st_sign_out_elsewhere), staticStr.placeholder);
                            break;
                        case "settings_logout_else_hard":
                            mLocalisationStringsMap.put(getString(R.string.st_sign_out_elsewhere_hard), staticStr.placeholder);
                            break;

                        // The three filter ids each map one to one onto an st_filter_ resource. As
                        // with every static id, a filter entry missing from the build file keeps
                        // the standard file's wording rather than reverting to the resource text,
                        // because unmatched ids cause no put at all.
                        case "filter_all":
                            mLocalisationStringsMap.put(getString(R.string.st_filter_all), staticStr.placeholder);
                            break;

                        case "filter_missed":
                            mLocalisationStringsMap.put(getString(R.string.st_filter_missed), staticStr.placeholder);
                            break;

                        case "filter_flagged":
                            mLocalisationStringsMap.put(getString(R.string.st_filter_flagged), staticStr.placeholder);
                            break;


                        // feedback-mobile fills st_feedback_request and is the last static id
                        // handled; an entry with any other id, for example one added to a label
                        // file before the app knows it, is parsed but never stored. If
                        // st_feedback_request resolves to the same text as another resource
                        // written later in this method, that later put decides the shared entry.
                        case "feedback-mobile":
                            mLocalisationStringsMap.put(getString(R.string.st_feedback_request), staticStr.placeholder);
                            break;
                    }
                }
            }

            // The theme section is optional as a whole. When it is present every theme key below
            // is written, even for fields the file leaves out, so a build file that includes theme
            // with only some fields replaces the other standard theme values with whatever the
            // parsed model holds for missing fields; if that is null, lookups of those keys fall
            // back to the resource text. The same all-or-nothing rule applies to each null-checked
            // section further down.
            if (localisationInfoTemp.theme != null) {

                // The map holds strings only, so colours and opacity arrive as raw text from the
                // file; nothing here checks their format, and a reader that needs a number or a
                // colour must parse the value and also cope with receiving the resource-text
                // fallback instead.
                mLocalisationStringsMap.put(getString(R.string.theme_color_border), localisationInfoTemp.theme.borderColor );
                mLocalisationStringsMap.put(getString(R.string.theme_color_primary_text), localisationInfoTemp.theme.color );
                mLocalisationStringsMap.put(getString(R.string.theme_color_disabled), localisationInfoTemp.theme.colorDisabled );
                // Field and resource names differ for this pair, colorNavButtonHighlight going
                // under theme_color_primary_bg, so when tracing where a theme value lands, search
                // for both names.
                mLocalisationStringsMap.put(getString(R.string.theme_color_primary_bg), localisationInfoTemp.theme.colorNavButtonHighlight );
                mLocalisationStringsMap.put(getString(R.string.theme_logo_opacity), localisationInfoTemp.theme.logoAlpha );
                mLocalisationStringsMap.put(getString(R.string.theme_color_slider_bg), localisationInfoTemp.theme.sliderRangeBackgroundColor );
                // widgetHoverBackgroundColor fills theme_color_bg_on_hover. None of the seven
                // theme writes reads another, so their order does not matter unless two of these
                // resources resolve to the same text.
                mLocalisationStringsMap.put(getString(R.string.theme_color_bg_on_hover), localisationInfoTemp.theme.widgetHoverBackgroundColor );

            }

            // The activity section follows the theme rule: when absent, the activity keys keep
            // their earlier values; when present, every activity key below is rewritten. The puts
            // are independent of each other, so reordering them changes nothing unless two
            // resources share text.
            if (localisationInfoTemp.activity != null) {

                mLocalisationStringsMap.put(getString(R.string.activity_last_30_days), localisationInfoTemp.activity.last30Days);
                mLocalisationStringsMap.put(getString(R.string.activity_full_history_btn), localisationInfoTemp.activity.fullHistoryBtn);
                mLocalisationStringsMap.put(getString(R.string.activity_unusual_activity_instr), localisationInfoTemp.activity.unusualActivityInstr);
                mLocalisationStringsMap.put(getString(R.string.activity_ip_address), localisationInfoTemp.activity.iPAddress);
                mLocalisationStringsMap.put(getString(R.string.activity_access_hdr), localisationInfoTemp.activity.accessHdr);
                mLocalisationStringsMap.put(getString(R.string.activity_location_hdr), localisationInfoTemp.activity.locationHdr);
                mLocalisationStringsMap.put(getString(R.string.activity_date_time_hdr), localisationInfoTemp.activity.dateTimeHdr);

                mLocalisationStringsMap.put(getString(R.string.activity_sign_in_details), localisationInfoTemp.activity.signInDetails);
                // Resource and field names do not always match word for word, as with
                // activity_sign_in taking signedIn, so each put here is the only record of its
                // pairing; renaming a model field has to be mirrored in the matching put.
                mLocalisationStringsMap.put(getString(R.string.activity_sign_in), localisationInfoTemp.activity.signedIn);
                mLocalisationStringsMap.put(getString(R.string.activity_wrong_pwd_details), localisationInfoTemp.activity.wrongPwdDetails);
                mLocalisationStringsMap.put(getString(R.string.activity_failed_pwd_sign_in), localisationInfoTemp.activity.failedPwdSignIn);
                mLocalisationStringsMap.put(getString(R.string.activity_wrong_pin_details), localisationInfoTemp.activity.wrongPINDetails);
                mLocalisationStringsMap.put(getString(R.string.activity_failed_pin_sign_in), localisationInfoTemp.activity.failedPINSignIn);
                mLocalisationStringsMap.put(getString(R.string.activity_pwd_reset_details), localisationInfoTemp.activity.pwdResetDetails);
                mLocalisationStringsMap.put(getString(R.string.activity_pwd_reset), localisationInfoTemp.activity.pwdReset);
                mLocalisationStringsMap.put(getString(R.string.activity_pwd_changed_details), localisationInfoTemp.activity.pwdChangedDetails);
                mLocalisationStringsMap.put(getString(R.string.activity_pwd_changed), localisationInfoTemp.activity.pwdChanged);
                mLocalisationStringsMap.put(getString(R.string.activity_pin_reset_details), localisationInfoTemp.activity.pinResetDetails);
                mLocalisationStringsMap.put(getString(R.string.activity_pin_reset), localisationInfoTemp.activity.pinReset);
                mLocalisationStringsMap.put(getString(R.string.activity_pin_changed_details), localisationInfoTemp.activity.pinChangedDetails);
                mLocalisationStringsMap.put(getString(R.string.activity_pin_changed), localisationInfoTemp.activity.pinChanged);

            }

            // Unlike dashboardValues further down, the placeholders collection itself is not
            // null-checked, so each parsed info must include it; its entries are checked one by
            // one on the next line, with the same skip rule as the static entries.
            for (LocalisationInfo.Placeholder holder : localisationInfoTemp.placeholders) {
                if(holder != null && holder.id != null) {
                    // Eight placeholder ids are handled, each matched exactly and case-sensitively
                    // to one pl_ resource. An unlisted id is dropped and its key left alone, and a
                    // repeated id leaves the placeholder of the last occurrence.
                    switch (holder.id) {
                        case "username":
                            mLocalisationStringsMap.put(getString(R.string.pl_username), holder.placeholder);
                            break;

                        case "username-reset-request":
                            mLocalisationStringsMap.put(getString(R.string.pl_username_reset_request), holder.placeholder);
                            break;

                        case "password":
                            mLocalisationStringsMap.put(getString(R.string.pl_password), holder.placeholder);
                            break;

                        // pwd1-reset and pwd2-reset are distinct ids filling pl_password_reset and
                        // pl_confirm_password_reset respectively; swapping them in a label file
                        // swaps the two hints on screen, since only the id decides which key
                        // receives the text.
                        case "pwd1-reset":
                            mLocalisationStringsMap.put(getString(R.string.pl_password_reset), holder.placeholder);
                            break;

                        case "pwd2-reset":
                            mLocalisationStringsMap.put(getString(R.string.pl_confirm_password_reset), holder.placeholder);
                            break;

                        // company-ident and company-id-reset-request share a prefix but are
                        // matched whole, so each fills only its own resource, pl_company_ident and
                        // pl_company_id_reset_request.
                        case "company-ident":
                            mLocalisationStringsMap.put(getString(R.string.pl_company_ident), holder.placeholder);
                            break;

                        case "company-id-reset-request":
                            mLocalisationStringsMap.put(getString(R.string.pl_company_id_reset_request), holder.placeholder);
                            break;

                        case "email-address-reset-request":
                            mLocalisationStringsMap.put(getString(R.string.pl_email_address_reset_request), holder.placeholder);
                            break;
                    }
                }
            }

            // Unlike staticValues and placeholders, this list is null-checked first, so a label
            // file may omit it entirely and keep the earlier dashboard wording. Entries carry
            // label rather than placeholder, and that field is what gets stored.
            if(localisationInfoTemp.dashboardValues != null) {
                for (LocalisationInfo.Dashboard d : localisationInfoTemp.dashboardValues) {
                    // Null entries and entries without an id are skipped for the same reason as in
                    // the static loop: a switch cannot take a null String. A null label, on the
                    // other hand, is written and makes that key fall back to its resource text.
                    if(d != null && d.id != null) {
                        switch (d.id) {
                            case "mark_all_id":
                                mLocalisationStringsMap.put(getString(R.string.dash_mark_all_id), d.label);
                                break;

                            case "filter_by_id":
                                mLocalisationStringsMap.put(getString(R.string.dash_filter_by_id), d.label);
                                break;
                            // The numbered filter options are bound by position to fixed
                            // resources: option_1 email, option_2 call, option_3 file, option_4
                            // chat, option_5 recordings, option_6 flagged. A label file that
                            // reorders its options therefore moves their wording onto other
                            // filters; for example, labelling filter_by_option_2 as 'Files' makes
                            // the call filter read 'Files'.
                            case "filter_by_option_1":
                                mLocalisationStringsMap.put(getString(R.string.dash_filter_by_email), d.label);
                                break;
                            case "filter_by_option_2":
                                mLocalisationStringsMap.put(getString(R.string.dash_filter_by_call), d.label);
                                break;
                            case "filter_by_option_3":
                                mLocalisationStringsMap.put(getString(R.string.dash_filter_by_file), d.label);
                                break;
                            case "filter_by_option_4":
                                mLocalisationStringsMap.put(getString(R.string.dash_filter_by_chat), d.label);
                                break;
                            case "filter_by_option_5":
                                mLocalisationStringsMap.put(getString(R.string.dash_filter_by_recordings), d.label);
                                break;
                            case "filter_by_option_6":
                                mLocalisationStringsMap.put(getString(R.string.dash_filter_by_flagged), d.label);
                                break;

                            // sort_by_label_id fills dash_sort_by_label_id, a key separate from
                            // the four numbered sort options that follow.
                            case "sort_by_label_id":
                                mLocalisationStringsMap.put(getString(R.string.dash_sort_by_label_id), d.label);
                                break;
                            // Sort options bind by number as well: option_1 date, option_2
                            // flagged, option_3 type, option_4 from. An option_5 in a label file
                            // has no case and is dropped, and the filter and sort numbering are
                            // independent, so option_1 means email in one group and date in the
                            // other.
                            case "sort_by_option_1":
                                mLocalisationStringsMap.put(getString(R.string.dash_sort_by_date), d.label);
                                break;
                            case "sort_by_option_2":
                                mLocalisationStringsMap.put(getString(R.string.dash_sort_by_flagged), d.label);
                                break;
                            case "sort_by_option_3":
                                mLocalisationStringsMap.put(getString(R.string.dash_sort_by_type), d.label);
                                break;
                            case "sort_by_option_4":
                                mLocalisationStringsMap.put(getString(R.string.dash_sort_by_from), d.label);
                                break;
                        }
                    }
                }
            }

            // Widgets are optional at two levels: the widgets object and each widget inside it. A
            // present widget rewrites all of its keys; an absent one keeps what an earlier file
            // set, so a build file can override one widget and leave the rest at the standard
            // wording.
            if (localisationInfoTemp.widgets != null) {
                // The short field names l, p, pm, m, al and apl are used as they stand; each goes
                // to the resource whose name ends in the same suffix, so widget_sendmsg_pm takes
                // sendMsg.pm and widget_sendmsg_l takes sendMsg.l.
                if (localisationInfoTemp.widgets.sendMsg != null) {
                    mLocalisationStringsMap.put(getString(R.string.widget_sendmsg_l),  localisationInfoTemp.widgets.sendMsg.l);
                    mLocalisationStringsMap.put(getString(R.string.widget_sendmsg_p), localisationInfoTemp.widgets.sendMsg.p);
                    mLocalisationStringsMap.put(getString(R.string.widget_sendmsg_pm), localisationInfoTemp.widgets.sendMsg.pm);
                }
                // Widgets carry different suffix sets: recMsg writes six keys, joinMeeting and
                // makeCall four each, and sendMsg, textChat, vault and officeTools three each. A
                // widget gaining a field needs both the model field and a matching put here, since
                // nothing iterates the fields generically.
                if (localisationInfoTemp.widgets.recMsg != null) {
                    mLocalisationStringsMap.put(getString(R.string.widget_recmsg_l),  localisationInfoTemp.widgets.recMsg.l);
                    mLocalisationStringsMap.put(getString(R.string.widget_recmsg_m), localisationInfoTemp.widgets.recMsg.m);
                    mLocalisationStringsMap.put(getString(R.string.widget_recmsg_p), localisationInfoTemp.widgets.recMsg.p);
                    mLocalisationStringsMap.put(getString(R.string.widget_recmsg_pm), localisationInfoTemp.widgets.recMsg.pm);
                    mLocalisationStringsMap.put(getString(R.string.widget_recmsg_al), localisationInfoTemp.widgets.recMsg.al);
                    mLocalisationStringsMap.put(getString(R.string.widget_recmsg_apl), localisationInfoTemp.widgets.recMsg.apl);
                }
                if (localisationInfoTemp.widgets.joinMeeting != null) {
                    mLocalisationStringsMap.put(getString(R.string.widget_join_meeting_l),  localisationInfoTemp.widgets.joinMeeting.l);
                    mLocalisationStringsMap.put(getString(R.string.widget_join_meeting_p), localisationInfoTemp.widgets.joinMeeting.p);
                    mLocalisationStringsMap.put(getString(R.string.widget_join_meeting_al), localisationInfoTemp.widgets.joinMeeting.al);
                    mLocalisationStringsMap.put(getString(R.string.widget_join_meeting_apl), localisationInfoTemp.widgets.joinMeeting.apl);
                }
                if (localisationInfoTemp.widgets.makeCall != null) {
                    mLocalisationStringsMap.put(getString(R.string.widget_make_call_l),  localisationInfoTemp.widgets.makeCall.l);
                    mLocalisationStringsMap.put(getString(R.string.widget_make_call_p), localisationInfoTemp.widgets.makeCall.p);
                    mLocalisationStringsMap.put(getString(R.string.widget_make_call_al), localisationInfoTemp.widgets.makeCall.al);
                    mLocalisationStringsMap.put(getString(R.string.widget_make_call_apl), localisationInfoTemp.widgets.makeCall.apl);
                }
                if (localisationInfoTemp.widgets.textChat != null) {
                    mLocalisationStringsMap.put(getString(R.string.widget_text_chat_l),  localisationInfoTemp.widgets.textChat.l);
                    mLocalisationStringsMap.put(getString(R.string.widget_text_chat_p), localisationInfoTemp.widgets.textChat.p);
                    mLocalisationStringsMap.put(getString(R.string.widget_text_chat_pm), localisationInfoTemp.widgets.textChat.pm);
                }
                if (localisationInfoTemp.widgets.vault != null) {
                    mLocalisationStringsMap.put(getString(R.string.widget_vault_l),  localisationInfoTemp.widgets.vault.l);
                    mLocalisationStringsMap.put(getString(R.string.widget_vault_p), localisationInfoTemp.widgets.vault.p);
                    mLocalisationStringsMap.put(getString(R.string.widget_vault_pm), localisationInfoTemp.widgets.vault.pm);
                }
                if (localisationInfoTemp.widgets.officeTools != null) {
                    mLocalisationStringsMap.put(getString(R.string.widget_office_tools_l),  localisationInfoTemp.widgets.officeTools.l);
                    mLocalisationStringsMap.put(getString(R.string.widget_office_tools_p), localisationInfoTemp.widgets.officeTools.p);
                    mLocalisationStringsMap.put(getString(R.string.widget_office_tools_pm), localisationInfoTemp.widgets.officeTools.pm);
                }
            }

            // The misc section is the largest flat block. Because it sits behind a single null
            // check, a build file with even a one-field misc object rewrites every key in this
            // block, taking whatever the model holds for each field the file leaves out.
            if(localisationInfoTemp.misc != null) {
                // Most keys here use the misc_ prefix, but some entries filled from misc use other
                // prefixes, such as soft_sign_out_question, register_here and the
                // security_code_misc_ group; search by field name when looking for where a misc
                // value lands.
                mLocalisationStringsMap.put(getString(R.string.misc_ok), localisationInfoTemp.misc.ok);
                mLocalisationStringsMap.put(getString(R.string.misc_done), localisationInfoTemp.misc.done);
                mLocalisationStringsMap.put(getString(R.string.misc_yes), localisationInfoTemp.misc.yes);
                mLocalisationStringsMap.put(getString(R.string.misc_no), localisationInfoTemp.misc.no);
                mLocalisationStringsMap.put(getString(R.string.misc_add), localisationInfoTemp.misc.add);
                mLocalisationStringsMap.put(getString(R.string.misc_cancel), localisationInfoTemp.misc.cancel);
                mLocalisationStringsMap.put(getString(R.string.misc_hide), localisationInfoTemp.misc.hide);
                mLocalisationStringsMap.put(getString(R.string.misc_by), localisationInfoTemp.misc.by);
                mLocalisationStringsMap.put(getString(R.string.misc_try_again), localisationInfoTemp.misc.tryAgain);
                mLocalisationStringsMap.put(getString(R.string.misc_all), localisationInfoTemp.misc.all);
                mLocalisationStringsMap.put(getString(R.string.misc_back), localisationInfoTemp.misc.back);
                mLocalisationStringsMap.put(getString(R.string.misc_close), localisationInfoTemp.misc.close);
                mLocalisationStringsMap.put(getString(R.string.misc_accept_incoming_call), localisationInfoTemp.misc.acceptIncomingCall);
                mLocalisationStringsMap.put(getString(R.string.misc_accept_call), localisationInfoTemp.misc.acceptCall);
                mLocalisationStringsMap.put(getString(R.string.misc_accept), localisationInfoTemp.misc.accept);
                mLocalisationStringsMap.put(getString(R.string.misc_reject), localisationInfoTemp.misc.reject);
                mLocalisationStringsMap.put(getString(R.string.misc_ignore), localisationInfoTemp.misc.ignore);
                mLocalisationStringsMap.put(getString(R.string.misc_sign_in), localisationInfoTemp.misc.signIn);
                mLocalisationStringsMap.put(getString(R.string.misc_sign_out), localisationInfoTemp.misc.signOut);
                // Resource and field names drift in places, such as misc_automatic_sign_out taking
                // autoSignOut and misc_incorrect_pin taking pinTryAgain; the put is the only
                // record of each pairing.
                mLocalisationStringsMap.put(getString(R.string.misc_automatic_sign_out), localisationInfoTemp.misc.autoSignOut);
                mLocalisationStringsMap.put(getString(R.string.misc_incorrect_pin), localisationInfoTemp.misc.pinTryAgain);
                mLocalisationStringsMap.put(getString(R.string.misc_invitation_sent), localisationInfoTemp.misc.invitationSent);
                mLocalisationStringsMap.put(getString(R.string.misc_mute_mic), localisationInfoTemp.misc.muteMic);
                mLocalisationStringsMap.put(getString(R.string.misc_date_title), localisationInfoTemp.misc.dateTitle);
                mLocalisationStringsMap.put(getString(R.string.misc_subject_title), localisationInfoTemp.misc.subjectTitle);
                mLocalisationStringsMap.put(getString(R.string.misc_read_by), localisationInfoTemp.misc.readBy);
                mLocalisationStringsMap.put(getString(R.string.misc_type_title), localisationInfoTemp.misc.typeTitle);
                mLocalisationStringsMap.put(getString(R.string.misc_select_all), localisationInfoTemp.misc.selectAll);
                mLocalisationStringsMap.put(getString(R.string.misc_deselect_all), localisationInfoTemp.misc.deselectAll);
                mLocalisationStringsMap.put(getString(R.string.misc_new_folder), localisationInfoTemp.misc.newFolder);
                mLocalisationStringsMap.put(getString(R.string.misc_delete), localisationInfoTemp.misc.delete);
                mLocalisationStringsMap.put(getString(R.string.misc_remove_from_device), localisationInfoTemp.misc.removeFromDevice);
                mLocalisationStringsMap.put(getString(R.string.misc_leave), localisationInfoTemp.misc.leave);
                mLocalisationStringsMap.put(getString(R.string.misc_confirm), localisationInfoTemp.misc.confirm);
                mLocalisationStringsMap.put(getString(R.string.misc_select_relationship), localisationInfoTemp.misc.selectRelationship);
                mLocalisationStringsMap.put(getString(R.string.misc_multiple_areas), localisationInfoTemp.misc.multipleAreas);
                mLocalisationStringsMap.put(getString(R.string.misc_text_message_multiple_areas), localisationInfoTemp.misc.textMessageMultipleAreas);
                mLocalisationStringsMap.put(getString(R.string.misc_continue_title), localisationInfoTemp.misc.continueTitle);
                mLocalisationStringsMap.put(getString(R.string.misc_text_copied), localisationInfoTemp.misc.textCopied);
                mLocalisationStringsMap.put(getString(R.string.misc_text_moved), localisationInfoTemp.misc.textMoved);
                mLocalisationStringsMap.put(getString(R.string.misc_send_msg_failed), localisationInfoTemp.misc.messageSendingFailed);
                mLocalisationStringsMap.put(getString(R.string.misc_fields_cannot_be_empty), localisationInfoTemp.misc.fieldsCannotBeEmpty);
                mLocalisationStringsMap.put(getString(R.string.misc_download), localisationInfoTemp.misc.download);
                mLocalisationStringsMap.put(getString(R.string.misc_preview), localisationInfoTemp.misc.preview);
                mLocalisationStringsMap.put(getString(R.string.misc_rename), localisationInfoTemp.misc.rename);
                mLocalisationStringsMap.put(getString(R.string.misc_rename_file), localisationInfoTemp.misc.renameFile);
                mLocalisationStringsMap.put(getString(R.string.misc_name), localisationInfoTemp.misc.name);
                mLocalisationStringsMap.put(getString(R.string.misc_mobile), localisationInfoTemp.misc.mobile);
                mLocalisationStringsMap.put(getString(R.string.misc_email), localisationInfoTemp.misc.email);
                mLocalisationStringsMap.put(getString(R.string.misc_replaced_title), localisationInfoTemp.misc.replacedTitle);
                mLocalisationStringsMap.put(getString(R.string.misc_create_folder), localisationInfoTemp.misc.createFolder);
                mLocalisationStringsMap.put(getString(R.string.misc_upload_file), localisationInfoTemp.misc.uploadFile);
                mLocalisationStringsMap.put(getString(R.string.misc_uploading_file), localisationInfoTemp.misc.uploadingFile);
                mLocalisationStringsMap.put(getString(R.string.misc_uploaded_files), localisationInfoTemp.misc.uploadedFiles);
                mLocalisationStringsMap.put(getString(R.string.misc_uploading_files), localisationInfoTemp.misc.uploadingFiles);
                mLocalisationStringsMap.put(getString(R.string.misc_preparing_to_stream), localisationInfoTemp.misc.preparingToStream);
                mLocalisationStringsMap.put(getString(R.string.misc_folder_name), localisationInfoTemp.misc.folderName);
                mLocalisationStringsMap.put(getString(R.string.misc_create), localisationInfoTemp.misc.create);
                mLocalisationStringsMap.put(getString(R.string.misc_new_name), localisationInfoTemp.misc.newName);
                mLocalisationStringsMap.put(getString(R.string.misc_join_meeting), localisationInfoTemp.misc.joinMeeting);
                mLocalisationStringsMap.put(getString(R.string.misc_incoming_call_with_message), localisationInfoTemp.misc.incomingCallWithMessage);
                mLocalisationStringsMap.put(getString(R.string.misc_outgoing_meeting_call) , localisationInfoTemp.misc.outgoingMeetingCall);
                mLocalisationStringsMap.put(getString(R.string.misc_outgoing_meeting_call_unanswered), localisationInfoTemp.misc.outgoingMeetingCallUnanswered);
                mLocalisationStringsMap.put(getString(R.string.misc_outgoing_call) , localisationInfoTemp.misc.outgoingCall);
                mLocalisationStringsMap.put(getString(R.string.misc_outgoing_call_unanswered), localisationInfoTemp.misc.outgoingCallUnanswered);
                mLocalisationStringsMap.put(getString(R.string.misc_incoming_call), localisationInfoTemp.misc.incomingCall);
                mLocalisationStringsMap.put(getString(R.string.misc_incoming_meeting_call), localisationInfoTemp.misc.incomingMeetingCall);
                mLocalisationStringsMap.put(getString(R.string.misc_missed_call), localisationInfoTemp.misc.missedCall);
                mLocalisationStringsMap.put(getString(R.string.misc_missed_call_with_message), localisationInfoTemp.misc.missedCallWithMessage);
                mLocalisationStringsMap.put(getString(R.string.misc_missed_meeting), localisationInfoTemp.misc.missedMeeting);
                mLocalisationStringsMap.put(getString(R.string.misc_missed_meeting_call), localisationInfoTemp.misc.missedCall);
                mLocalisationStringsMap.put(getString(R.string.misc_missed_meeting_with_message), localisationInfoTemp.misc.missedMeetingWithMessage);
                mLocalisationStringsMap.put(getString(R.string.misc_outgoing_call_with_message), localisationInfoTemp.misc.outgoingCallWithMessage);
                mLocalisationStringsMap.put(getString(R.string.misc_renamed), localisationInfoTemp.misc.renamed);
                mLocalisationStringsMap.put(getString(R.string.misc_moved), localisationInfoTemp.misc.moved);
                mLocalisationStringsMap.put(getString(R.string.misc_replaced), localisationInfoTemp.misc.replaced);
                mLocalisationStringsMap.put(getString(R.string.misc_viewed), localisationInfoTemp.misc.viewed);
                mLocalisationStringsMap.put(getString(R.string.misc_uploaded), localisationInfoTemp.misc.uploaded);
                mLocalisationStringsMap.put(getString(R.string.misc_folder), localisationInfoTemp.misc.folder);
                mLocalisationStringsMap.put(getString(R.string.misc_created), localisationInfoTemp.misc.created);
                mLocalisationStringsMap.put(getString(R.string.misc_sent_recording), localisationInfoTemp.misc.sentRecording);
                mLocalisationStringsMap.put(getString(R.string.misc_unanswered), localisationInfoTemp.misc.unanswered);
                mLocalisationStringsMap.put(getString(R.string.misc_recording), localisationInfoTemp.misc.recording);
                mLocalisationStringsMap.put(getString(R.string.misc_open_relationship), localisationInfoTemp.misc.openRelationship);
                mLocalisationStringsMap.put(getString(R.string.misc_open_folder), localisationInfoTemp.misc.openFolder);
                mLocalisationStringsMap.put(getString(R.string.misc_folder_created), localisationInfoTemp.misc.folderCreated);
                mLocalisationStringsMap.put(getString(R.string.misc_file_name), localisationInfoTemp.misc.fileName);
                mLocalisationStringsMap.put(getString(R.string.misc_file_moved), localisationInfoTemp.misc.fileMoved);
                mLocalisationStringsMap.put(getString(R.string.misc_folder_moved), localisationInfoTemp.misc.folderMoved);
                mLocalisationStringsMap.put(getString(R.string.misc_vault_path), localisationInfoTemp.misc.vaultPath);
                mLocalisationStringsMap.put(getString(R.string.misc_from), localisationInfoTemp.misc.from);
                mLocalisationStringsMap.put(getString(R.string.misc_from), localisationInfoTemp.misc.initiator);
                mLocalisationStringsMap.put(getString(R.string.misc_for_title), localisationInfoTemp.misc.forTitle);
                mLocalisationStringsMap.put(getString(R.string.misc_to), localisationInfoTemp.misc.to);
                mLocalisationStringsMap.put(getString(R.string.misc_folder_viewed), localisationInfoTemp.misc.folderViewed);
                mLocalisationStringsMap.put(getString(R.string.misc_folder_renamed), localisationInfoTemp.misc.folderRenamed);
                mLocalisationStringsMap.put(getString(R.string.misc_file_viewed), localisationInfoTemp.misc.fileViewed);
                mLocalisationStringsMap.put(getString(R.string.misc_file_renamed), localisationInfoTemp.misc.fileRenamed);
                mLocalisationStringsMap.put(getString(R.string.misc_user_added_to_rel), localisationInfoTemp.misc.userAddedToRelationship);
                mLocalisationStringsMap.put(getString(R.string.misc_user_busy), localisationInfoTemp.misc.userBusy);
                mLocalisationStringsMap.put(getString(R.string.misc_user_left_meeting), localisationInfoTemp.misc.leftMeeting);
                mLocalisationStringsMap.put(getString(R.string.misc_user_accepted_on_other_device), localisationInfoTemp.misc.userCallWasAcceptedOnOtherDevice);
                mLocalisationStringsMap.put(getString(R.string.misc_user_created), localisationInfoTemp.misc.userCreated);
                mLocalisationStringsMap.put(getString(R.string.misc_user_deleted), localisationInfoTemp.misc.userDeleted);
                mLocalisationStringsMap.put(getString(R.string.misc_user_edited), localisationInfoTemp.misc.userEdited);
                mLocalisationStringsMap.put(getString(R.string.misc_user_removed_from_rel), localisationInfoTemp.misc.userRemovedFromRel);
                mLocalisationStringsMap.put(getString(R.string.misc_user_renamed), localisationInfoTemp.misc.userRenamed);
                mLocalisationStringsMap.put(getString(R.string.misc_user_restored), localisationInfoTemp.misc.userRestored);
                mLocalisationStringsMap.put(getString(R.string.misc_hide_load_media_url), localisationInfoTemp.misc.hideLoadingMediaUrl);
                mLocalisationStringsMap.put(getString(R.string.misc_user_role), localisationInfoTemp.misc.userRole);
                mLocalisationStringsMap.put(getString(R.string.misc_sms), localisationInfoTemp.misc.sms);
                mLocalisationStringsMap.put(getString(R.string.misc_send), localisationInfoTemp.misc.send);
                mLocalisationStringsMap.put(getString(R.string.misc_record_video), localisationInfoTemp.misc.recordVideo);
                mLocalisationStringsMap.put(getString(R.string.misc_record_audio), localisationInfoTemp.misc.recordAudio);
                mLocalisationStringsMap.put(getString(R.string.misc_take_photo), localisationInfoTemp.misc.takePhoto);
                // The resource names misc_copy_ty_another_rel and misc_move_ty_another_rel are
                // used as they stand; R.string fields are generated from the resource
                // declarations, so these names must match them exactly or the class will not
                // compile.
                mLocalisationStringsMap.put(getString(R.string.misc_copy_ty_another_rel), localisationInfoTemp.misc.copyToAnotherRel );
                mLocalisationStringsMap.put(getString(R.string.misc_move_ty_another_rel), localisationInfoTemp.misc.moveToAnotherRel );
                mLocalisationStringsMap.put(getString(R.string.misc_clear_selected_files), localisationInfoTemp.misc.clearSelection );
                mLocalisationStringsMap.put(getString(R.string.misc_delete_file), localisationInfoTemp.misc.deleteFile );
                mLocalisationStringsMap.put(getString(R.string.misc_save_file_locally), localisationInfoTemp.misc.saveFileLocally );
                mLocalisationStringsMap.put(getString(R.string.misc_open_file_info), localisationInfoTemp.misc.openFileInfo );
                mLocalisationStringsMap.put(getString(R.string.misc_paste), localisationInfoTemp.misc.paste );
                mLocalisationStringsMap.put(getString(R.string.misc_select_destination_folder), localisationInfoTemp.misc.selectDestinationFolder );
                mLocalisationStringsMap.put(getString(R.string.misc_type_your_message), localisationInfoTemp.misc.typeYourMessage );
                mLocalisationStringsMap.put(getString(R.string.misc_settings), localisationInfoTemp.misc.settings);

                // The three logo title entries are separate keys filled from logoTitleMain,
                // logoTitleSmall and logoTitleThumb; none falls back on another, so a file that
                // sets only the main title leaves the other two at whatever the model holds.
                mLocalisationStringsMap.put(getString(R.string.misc_logo_title_main), localisationInfoTemp.misc.logoTitleMain);
                mLocalisationStringsMap.put(getString(R.string.misc_logo_title_small), localisationInfoTemp.misc.logoTitleSmall);
                mLocalisationStringsMap.put(getString(R.string.misc_logo_title_thumb), localisationInfoTemp.misc.logoTitleThumb);

                mLocalisationStringsMap.put(getString(R.string.misc_to_log_out), localisationInfoTemp.misc.toLogOut);
                mLocalisationStringsMap.put(getString(R.string.misc_to_log_out_everywhere), localisationInfoTemp.misc.toLogOutEverywhere);

                // These four keys lack the misc_ prefix in their resource names yet are filled
                // from misc, so they change only when a file's misc section is present.
                mLocalisationStringsMap.put(getString(R.string.soft_sign_out_question), localisationInfoTemp.misc.softSignOutQuestion);
                mLocalisationStringsMap.put(getString(R.string.hard_sign_out_question), localisationInfoTemp.misc.hardSignOutQuestion);
                mLocalisationStringsMap.put(getString(R.string.sign_out_elsewhere_1), localisationInfoTemp.misc.signOutElsewhere1);
                mLocalisationStringsMap.put(getString(R.string.sign_out_elsewhere_2), localisationInfoTemp.misc.signOutElsewhere2);

                mLocalisationStringsMap.put(getString(R.string.misc_theme), localisationInfoTemp.misc.theme);
                mLocalisationStringsMap.put(getString(R.string.misc_save), localisationInfoTemp.misc.save);
                mLocalisationStringsMap.put(getString(R.string.misc_share), localisationInfoTemp.misc.share);
                mLocalisationStringsMap.put(getString(R.string.misc_invite), localisationInfoTemp.misc.invite);
                mLocalisationStringsMap.put(getString(R.string.misc_edit_user), localisationInfoTemp.misc.editUser);
                mLocalisationStringsMap.put(getString(R.string.misc_edit), localisationInfoTemp.misc.edit);
                mLocalisationStringsMap.put(getString(R.string.misc_new_user), localisationInfoTemp.misc.newUser);
                mLocalisationStringsMap.put(getString(R.string.misc_edit_group), localisationInfoTemp.misc.editGroup);
                mLocalisationStringsMap.put(getString(R.string.misc_new_group), localisationInfoTemp.misc.newGroup);
                mLocalisationStringsMap.put(getString(R.string.misc_select_members), localisationInfoTemp.misc.selectMembers);
                mLocalisationStringsMap.put(getString(R.string.misc_create_team_switcher), localisationInfoTemp.misc.createTeamSwitcher);
                mLocalisationStringsMap.put(getString(R.string.misc_create_team_info), localisationInfoTemp.misc.createTeamInfo);
                mLocalisationStringsMap.put(getString(R.string.misc_edit_team_switcher), localisationInfoTemp.misc.editTeamSwitcher);
                mLocalisationStringsMap.put(getString(R.string.misc_edit_team_info), localisationInfoTemp.misc.editTeamInfo);
                mLocalisationStringsMap.put(getString(R.string.misc_change_password), localisationInfoTemp.misc.changePassword);
                mLocalisationStringsMap.put(getString(R.string.misc_change_pin), localisationInfoTemp.misc.changePin);
                mLocalisationStringsMap.put(getString(R.string.misc_none_open), localisationInfoTemp.misc.noneOpen);
                mLocalisationStringsMap.put(getString(R.string.misc_old_file_name), localisationInfoTemp.misc.oldFileName);
                mLocalisationStringsMap.put(getString(R.string.misc_old_folder_name), localisationInfoTemp.misc.oldFolderName);
                mLocalisationStringsMap.put(getString(R.string.misc_listen_recording), localisationInfoTemp.misc.listenRecording);

                mLocalisationStringsMap.put(getString(R.string.misc_activate_relationship), localisationInfoTemp.misc.activateRelationship);
                mLocalisationStringsMap.put(getString(R.string.misc_restore_relationship), localisationInfoTemp.misc.restoreRelationship);
                mLocalisationStringsMap.put(getString(R.string.misc_open_user), localisationInfoTemp.misc.openUser);
                mLocalisationStringsMap.put(getString(R.string.misc_restore_user), localisationInfoTemp.misc.restoreUser);

                mLocalisationStringsMap.put(getString(R.string.misc_video), localisationInfoTemp.misc.video);
                mLocalisationStringsMap.put(getString(R.string.misc_word), localisationInfoTemp.misc.word);
                mLocalisationStringsMap.put(getString(R.string.misc_excel), localisationInfoTemp.misc.excel);
                mLocalisationStringsMap.put(getString(R.string.misc_powerpoint), localisationInfoTemp.misc.powerpoint);
                mLocalisationStringsMap.put(getString(R.string.misc_pdf), localisationInfoTemp.misc.pdf);
                mLocalisationStringsMap.put(getString(R.string.misc_text), localisationInfoTemp.misc.text);
                mLocalisationStringsMap.put(getString(R.string.misc_audio), localisationInfoTemp.misc.audio);
                mLocalisationStringsMap.put(getString(R.string.misc_image), localisationInfoTemp.misc.image);
                mLocalisationStringsMap.put(getString(R.string.misc_do_you_want_to_download_file), localisationInfoTemp.misc.doYouWantToDownloadFile);
                mLocalisationStringsMap.put(getString(R.string.misc_add_promotion), localisationInfoTemp.misc.addPromotion);
                mLocalisationStringsMap.put(getString(R.string.misc_caption), localisationInfoTemp.misc.caption);
                mLocalisationStringsMap.put(getString(R.string.misc_url), localisationInfoTemp.misc.url);
                mLocalisationStringsMap.put(getString(R.string.misc_relationship), localisationInfoTemp.misc.relationship);
                mLocalisationStringsMap.put(getString(R.string.misc_enter_mobile), localisationInfoTemp.misc.enterMobile);
                mLocalisationStringsMap.put(getString(R.string.misc_ao_native_build), localisationInfoTemp.misc.aoNativeBuild);
                mLocalisationStringsMap.put(getString(R.string.misc_initial_setup_may_take_several_minutes), localisationInfoTemp.misc.initialSetupMayTakeSeveralMinutes);
                mLocalisationStringsMap.put(getString(R.string.misc_downloading), localisationInfoTemp.misc.downloading);
                mLocalisationStringsMap.put(getString(R.string.misc_unknown_vault_type), localisationInfoTemp.misc.unknownVaultType);
                mLocalisationStringsMap.put(getString(R.string.misc_select_file), localisationInfoTemp.misc.pleaseSelectFile);
                mLocalisationStringsMap.put(getString(R.string.misc_save_your_changes), localisationInfoTemp.misc.saveYourChanges);

                mLocalisationStringsMap.put(getString(R.string.misc_discard), localisationInfoTemp.misc.discard);
                mLocalisationStringsMap.put(getString(R.string.misc_select_at_least_one_filter), localisationInfoTemp.misc.selectAtLeastOneFilter);
                mLocalisationStringsMap.put(getString(R.string.misc_compile_list_of_new_contacts), localisationInfoTemp.misc.compileListOfNewContacts);
                mLocalisationStringsMap.put(getString(R.string.misc_compile_list_of_members), localisationInfoTemp.misc.compileListOfMembers);
                mLocalisationStringsMap.put(getString(R.string.misc_phone_book), localisationInfoTemp.misc.phoneBook);
                mLocalisationStringsMap.put(getString(R.string.misc_email_is_required), localisationInfoTemp.misc.emailIsRequired);
                mLocalisationStringsMap.put(getString(R.string.misc_select_contacts), localisationInfoTemp.misc.selectContacts);
                mLocalisationStringsMap.put(getString(R.string.misc_select_contact), localisationInfoTemp.misc.selectContact);
                mLocalisationStringsMap.put(getString(R.string.misc_relationship_restored), localisationInfoTemp.misc.relationshipRestored);
                mLocalisationStringsMap.put(getString(R.string.misc_relationship_reactivated), localisationInfoTemp.misc.relationshipReactivated);
                mLocalisationStringsMap.put(getString(R.string.misc_relationship_edited), localisationInfoTemp.misc.relationshipEdited);
                mLocalisationStringsMap.put(getString(R.string.misc_relationship_deleted), localisationInfoTemp.misc.relationshipDeleted);
                mLocalisationStringsMap.put(getString(R.string.misc_relationship_deactivated), localisationInfoTemp.misc.relationshipDeactivated);
                mLocalisationStringsMap.put(getString(R.string.misc_relationship_created), localisationInfoTemp.misc.relationshipCreated);
                mLocalisationStringsMap.put(getString(R.string.misc_company_user_name_changed), localisationInfoTemp.misc.companyUserNameChanged);
                mLocalisationStringsMap.put(getString(R.string.misc_was_deactivated), localisationInfoTemp.misc.wasDeactivated);
                mLocalisationStringsMap.put(getString(R.string.misc_user), localisationInfoTemp.misc.user);
                mLocalisationStringsMap.put(getString(R.string.misc_was_edited), localisationInfoTemp.misc.wasEdited);
                mLocalisationStringsMap.put(getString(R.string.misc_stored), localisationInfoTemp.misc.stored);
                mLocalisationStringsMap.put(getString(R.string.misc_leave_relationship), localisationInfoTemp.misc.leaveRelationship);
                mLocalisationStringsMap.put(getString(R.string.misc_leave_relationship_g), localisationInfoTemp.misc.leaveRelationshipG);
                mLocalisationStringsMap.put(getString(R.string.misc_delete_relationship_g), localisationInfoTemp.misc.deleteRelationshipG);
                mLocalisationStringsMap.put(getString(R.string.misc_leave_blank_to_copy), localisationInfoTemp.misc.leaveBlankToCopy);
                // The two sending choices are stored twice, once for email and once for SMS:
                // sendCopeExternal and sendInternalOnly fill the email pair, and the Sms-suffixed
                // fields fill the SMS pair. The field names are used as the model declares them.
                mLocalisationStringsMap.put(getString(R.string.misc_send_message_and_forward_email), localisationInfoTemp.misc.sendCopeExternal);
                mLocalisationStringsMap.put(getString(R.string.misc_send_internal_only), localisationInfoTemp.misc.sendInternalOnly);
                mLocalisationStringsMap.put(getString(R.string.misc_send_message_and_forward_sms), localisationInfoTemp.misc.sendCopeExternalSms);
                mLocalisationStringsMap.put(getString(R.string.misc_send_internal_only_sms), localisationInfoTemp.misc.sendInternalOnlySms);
                mLocalisationStringsMap.put(getString(R.string.misc_connecting), localisationInfoTemp.misc.connecting);
                mLocalisationStringsMap.put(getString(R.string.misc_offline), localisationInfoTemp.misc.offline);
                mLocalisationStringsMap.put(getString(R.string.misc_online), localisationInfoTemp.misc.online);
                // register_here is filled from misc.registerHere even though its resource name has
                // no misc_ prefix.
                mLocalisationStringsMap.put(getString(R.string.register_here), localisationInfoTemp.misc.registerHere);
                mLocalisationStringsMap.put(getString(R.string.misc_add_colleague), localisationInfoTemp.misc.addColleague);
                mLocalisationStringsMap.put(getString(R.string.misc_no_colleages), localisationInfoTemp.misc.noColleages);
                mLocalisationStringsMap.put(getString(R.string.misc_no_groups), localisationInfoTemp.misc.noGroups);
                mLocalisationStringsMap.put(getString(R.string.misc_add_group), localisationInfoTemp.misc.addGroup);
                mLocalisationStringsMap.put(getString(R.string.misc_update_relationship), localisationInfoTemp.misc.updateRelationship);
                mLocalisationStringsMap.put(getString(R.string.misc_update_relationship_g), localisationInfoTemp.misc.updateRelationshipG);
                mLocalisationStringsMap.put(getString(R.string.misc_group_name), localisationInfoTemp.misc.groupName);
                mLocalisationStringsMap.put(getString(R.string.misc_add_new_user), localisationInfoTemp.misc.addNewUser);

                // The security_code_misc_ keys are filled from plain misc fields. The
                // security_code_accman_ keys further down come from the accman section instead, so
                // each group changes only when its own section is present in a file.
                mLocalisationStringsMap.put(getString(R.string.security_code_misc_resend_security_code), localisationInfoTemp.misc.resendSecurityCode);
                mLocalisationStringsMap.put(getString(R.string.security_code_misc_verify_updates), localisationInfoTemp.misc.verifyUpdates);
                mLocalisationStringsMap.put(getString(R.string.security_code_misc_security_code), localisationInfoTemp.misc.securityCode);
                mLocalisationStringsMap.put(getString(R.string.security_code_misc_send_code), localisationInfoTemp.misc.sendCode);
                mLocalisationStringsMap.put(getString(R.string.security_code_misc_hard_sign_out), localisationInfoTemp.misc.hardSignOut);
                mLocalisationStringsMap.put(getString(R.string.security_code_misc_soft_sign_out), localisationInfoTemp.misc.softSignOut);

                mLocalisationStringsMap.put(getString(R.string.misc_vault_file_renamed_type), localisationInfoTemp.misc.vaultFileRenamedType);

                // These feedback keys are separate from the feedback-mobile static id, which fills
                // st_feedback_request. If st_feedback_request and misc_feedback_request resolve to
                // the same text, they share one entry and the misc put, running after the static
                // loop in the same info, wins.
                mLocalisationStringsMap.put(getString(R.string.misc_submit_feedback), localisationInfoTemp.misc.submitFeedback);
                mLocalisationStringsMap.put(getString(R.string.misc_feedback_subject), localisationInfoTemp.misc.feedbackSubject);
                mLocalisationStringsMap.put(getString(R.string.misc_feedback_request), localisationInfoTemp.misc.feedbackRequest);
                mLocalisationStringsMap.put(getString(R.string.misc_feedback_body_instructions), localisationInfoTemp.misc.feedbackBodyInstructions);
                mLocalisationStringsMap.put(getString(R.string.misc_feedback_body), localisationInfoTemp.misc.feedbackBody);

                mLocalisationStringsMap.put(getString(R.string.misc_error_submit_feedback), localisationInfoTemp.misc.errorSubmitFeedback);
                mLocalisationStringsMap.put(getString(R.string.misc_success_submit_feedback), localisationInfoTemp.misc.successSubmitFeedback);

                mLocalisationStringsMap.put(getString(R.string.misc_subject), localisationInfoTemp.misc.subject);

                mLocalisationStringsMap.put(getString(R.string.misc_upload_new_version), localisationInfoTemp.misc.uploadNewVersion);

                mLocalisationStringsMap.put(getString(R.string.misc_email_securely_deleted), localisationInfoTemp.misc.emailSecurelyDeleted);

                // The e-sign status keys are filled individually from their own fields; nothing
                // here derives one from another, so each can be worded independently in a label
                // file.
                mLocalisationStringsMap.put(getString(R.string.misc_error_occurred), localisationInfoTemp.misc.errorOccurred);
                mLocalisationStringsMap.put(getString(R.string.misc_e_sign_requested), localisationInfoTemp.misc.eSignRequested);
                mLocalisationStringsMap.put(getString(R.string.misc_e_sign_required), localisationInfoTemp.misc.eSignRequired);
                mLocalisationStringsMap.put(getString(R.string.misc_e_sign_accepted), localisationInfoTemp.misc.eSignAccepted);
                mLocalisationStringsMap.put(getString(R.string.misc_e_sign_rejected), localisationInfoTemp.misc.eSignRejected);

                mLocalisationStringsMap.put(getString(R.string.misc_enter_my_pin_again), localisationInfoTemp.misc.enterMyPinAgain);
                mLocalisationStringsMap.put(getString(R.string.misc_request_pin_reset), localisationInfoTemp.misc.requestPinReset);
                mLocalisationStringsMap.put(getString(R.string.misc_exit_log_in_process), localisationInfoTemp.misc.exitLogInProcess);
                mLocalisationStringsMap.put(getString(R.string.misc_enter_my_pin), localisationInfoTemp.misc.enterMyPin);
                mLocalisationStringsMap.put(getString(R.string.misc_set_my_pin), localisationInfoTemp.misc.setMyPin);

                // misc_choose_a_username takes chooseUsername, and the last three keys take fields
                // whose names repeat the misc prefix, such as miscNoItemsYet; these names are used
                // exactly as the model declares them.
                mLocalisationStringsMap.put(getString(R.string.misc_choose_a_username), localisationInfoTemp.misc.chooseUsername);
                mLocalisationStringsMap.put(getString(R.string.misc_no_items_yet), localisationInfoTemp.misc.miscNoItemsYet);
                mLocalisationStringsMap.put(getString(R.string.misc_no_items_yet_myarea), localisationInfoTemp.misc.miscNoItemsYetMyArea);
                mLocalisationStringsMap.put(getString(R.string.misc_no_items_yet_myarea_title), localisationInfoTemp.misc.miscNoItemsYetMyAreaTitle);
            }

            // The accman section follows the same present-or-absent rule. Many keys come in pairs,
            // a label and a _p counterpart, each filled from its own field with a P suffix, so a
            // file that sets nameP but not name still rewrites both when accman is present.
            if(localisationInfoTemp.accman != null) {

                mLocalisationStringsMap.put(getString(R.string.ac_my_account), localisationInfoTemp.accman.myAccount);
                mLocalisationStringsMap.put(getString(R.string.ac_groups), localisationInfoTemp.accman.groups);
                mLocalisationStringsMap.put(getString(R.string.ac_users), localisationInfoTemp.accman.users);
                mLocalisationStringsMap.put(getString(R.string.ac_update_account), localisationInfoTemp.accman.updateAccount);
                mLocalisationStringsMap.put(getString(R.string.ac_name), localisationInfoTemp.accman.name);
                mLocalisationStringsMap.put(getString(R.string.ac_name_p), localisationInfoTemp.accman.nameP);
                mLocalisationStringsMap.put(getString(R.string.ac_username), localisationInfoTemp.accman.userName);
                mLocalisationStringsMap.put(getString(R.string.ac_username_p), localisationInfoTemp.accman.userNameP);
                mLocalisationStringsMap.put(getString(R.string.ac_email), localisationInfoTemp.accman.email);
                mLocalisationStringsMap.put(getString(R.string.ac_email_p), localisationInfoTemp.accman.emailP);

                // system_email is the one snake_case field in this section and is read exactly as
                // declared.
                mLocalisationStringsMap.put(getString(R.string.ac_system_email), localisationInfoTemp.accman.system_email);
                mLocalisationStringsMap.put(getString(R.string.ac_mobile), localisationInfoTemp.accman.mobile);
                mLocalisationStringsMap.put(getString(R.string.ac_mobile_p), localisationInfoTemp.accman.mobileP);
                mLocalisationStringsMap.put(getString(R.string.ac_country_code), localisationInfoTemp.accman.countryCode);
                mLocalisationStringsMap.put(getString(R.string.ac_second_email), localisationInfoTemp.accman.secondEmail);
                mLocalisationStringsMap.put(getString(R.string.ac_second_email_p), localisationInfoTemp.accman.secondEmailP);
                mLocalisationStringsMap.put(getString(R.string.ac_current_password), localisationInfoTemp.accman.currentPassword);
                mLocalisationStringsMap.put(getString(R.string.ac_current_password_p), localisationInfoTemp.accman.currentPasswordP);
                mLocalisationStringsMap.put(getString(R.string.ac_new_password), localisationInfoTemp.accman.newPassword);
                mLocalisationStringsMap.put(getString(R.string.ac_new_password_p), localisationInfoTemp.accman.newPasswordP);
                mLocalisationStringsMap.put(getString(R.string.ac_confirm_password), localisationInfoTemp.accman.confirmPassword);
                mLocalisationStringsMap.put(getString(R.string.ac_confirm_password_p), localisationInfoTemp.accman.confirmPasswordP);
                // The pin entries here exist only in their _p form; this block writes no plain
                // current-pin, new-pin or confirm-pin label.
                mLocalisationStringsMap.put(getString(R.string.ac_current_pin_p), localisationInfoTemp.accman.currentPinP);
                mLocalisationStringsMap.put(getString(R.string.ac_new_pin_p), localisationInfoTemp.accman.newPinP);
                mLocalisationStringsMap.put(getString(R.string.ac_confirm_pin_p), localisationInfoTemp.accman.confirmPinP);
                mLocalisationStringsMap.put(getString(R.string.ac_password), localisationInfoTemp.accman.password);
                mLocalisationStringsMap.put(getString(R.string.ac_password_p), localisationInfoTemp.accman.passwordP);
                mLocalisationStringsMap.put(getString(R.string.ac_conf_password_p), localisationInfoTemp.accman.confPasswordP);

                mLocalisationStringsMap.put(getString(R.string.ac_remove_from_all), localisationInfoTemp.accman.removeFromAll);
                mLocalisationStringsMap.put(getString(R.string.ac_group_name_info), localisationInfoTemp.accman.groupNameInfo);
                mLocalisationStringsMap.put(getString(R.string.ac_group_name_hint), localisationInfoTemp.accman.groupNameHint);
                mLocalisationStringsMap.put(getString(R.string.ac_default_group), localisationInfoTemp.accman.defaultGroup);
                mLocalisationStringsMap.put(getString(R.string.ac_group_name), localisationInfoTemp.accman.groupName);
                mLocalisationStringsMap.put(getString(R.string.ac_passwords_do_not_match), localisationInfoTemp.accman.newPasswordAndConfPasswordDoNotMatch);

                mLocalisationStringsMap.put(getString(R.string.ac_password_is_empty), localisationInfoTemp.accman.passwordIsEmpty);
                mLocalisationStringsMap.put(getString(R.string.ac_email_is_empty), localisationInfoTemp.accman.emailIsEmpty);
                mLocalisationStringsMap.put(getString(R.string.ac_confirm_password_is_empty), localisationInfoTemp.accman.confirmPasswordIsEmpty);

                mLocalisationStringsMap.put(getString(R.string.ac_password_changed), localisationInfoTemp.accman.passwordChanged);

                mLocalisationStringsMap.put(getString(R.string.ac_pin_changed), localisationInfoTemp.accman.pinChanged);

                mLocalisationStringsMap.put(getString(R.string.ac_account_updated), localisationInfoTemp.accman.accountUpdated);

                mLocalisationStringsMap.put(getString(R.string.ac_username_is_empty), localisationInfoTemp.accman.usernameIsEmpty);

                mLocalisationStringsMap.put(getString(R.string.ac_personal_name_is_empty), localisationInfoTemp.accman.personalNameIsEmpty);

                mLocalisationStringsMap.put(getString(R.string.ac_please_select_company), localisationInfoTemp.accman.pleaseSelectACompany);

                mLocalisationStringsMap.put(getString(R.string.ac_password_and_confirm_password_do_not_match), localisationInfoTemp.accman.passwordAndConfirmPasswordDoNotMatch);

                mLocalisationStringsMap.put(getString(R.string.ac_please_select_user_role), localisationInfoTemp.accman.pleaseSelectAUserRole );

                mLocalisationStringsMap.put(getString(R.string.ac_new_password_and_conf_password_do_not_match), localisationInfoTemp.accman.newPasswordAndConfPasswordDoNotMatch );
                mLocalisationStringsMap.put(getString(R.string.ac_current_pin_is_empty), localisationInfoTemp.accman.currentPinIsEmpty );
                mLocalisationStringsMap.put(getString(R.string.ac_pin_is_empty), localisationInfoTemp.accman.pinIsEmpty );
                mLocalisationStringsMap.put(getString(R.string.ac_confirm_pin_is_empty), localisationInfoTemp.accman.confirmPinIsEmpty );
                mLocalisationStringsMap.put(getString(R.string.ac_new_pin_and_confirm_pin_do_not_match), localisationInfoTemp.accman.newPinAndConfirmPinDoNotMatch );
                mLocalisationStringsMap.put(getString(R.string.ac_remove_from_group), localisationInfoTemp.accman.removeFromGroup );
                mLocalisationStringsMap.put(getString(R.string.ac_undo_remove), localisationInfoTemp.accman.undoRemove );
                mLocalisationStringsMap.put(getString(R.string.ac_create_group), localisationInfoTemp.accman.createGroup );
                mLocalisationStringsMap.put(getString(R.string.ac_create_new_group), localisationInfoTemp.accman.createNewGroup );

                // The security_code_accman_ keys are filled from accman fields; the email,
                // recovery-email and mobile failure texts each have their own key and field, so
                // each can carry different wording.
                mLocalisationStringsMap.put(getString(R.string.security_code_accman_may_not_have_updated), localisationInfoTemp.accman.mayNotHaveUpdated);

                mLocalisationStringsMap.put(getString(R.string.security_code_accman_code_required_for), localisationInfoTemp.accman.codeRequiredFor);
                mLocalisationStringsMap.put(getString(R.string.security_code_accman_verification_code_for), localisationInfoTemp.accman.verificationCodeFor);
                mLocalisationStringsMap.put(getString(R.string.security_code_accman_is_incorrect), localisationInfoTemp.accman.isIncorrect);
                mLocalisationStringsMap.put(getString(R.string.security_code_accman_email_fail), localisationInfoTemp.accman.emailCodeFail);
                mLocalisationStringsMap.put(getString(R.string.security_code_accman_recovery_email_fail), localisationInfoTemp.accman.recoveryEmailCodeFail);
                mLocalisationStringsMap.put(getString(R.string.security_code_accman_mobile_fail), localisationInfoTemp.accman.mobileCodeFail);

            }

            // The invite section is rewritten as a whole when present. Several entries come in
            // pairs whose resource ends in _g and whose field ends in G, filled independently, so
            // the two wordings of a pair can differ.
            if(localisationInfoTemp.invite != null) {
                mLocalisationStringsMap.put(getString(R.string.inv_arrange_meeting), localisationInfoTemp.invite.arrangeMeeting);
                mLocalisationStringsMap.put(getString(R.string.inv_new_reminder), localisationInfoTemp.invite.newReminder);
                // Names diverge in the reminder group: inv_send_reminder takes sendMeeting and
                // inv_send_private_reminder takes createReminder. Only these puts record that
                // pairing.
                mLocalisationStringsMap.put(getString(R.string.inv_send_reminder), localisationInfoTemp.invite.sendMeeting);
                mLocalisationStringsMap.put(getString(R.string.inv_send_private_reminder), localisationInfoTemp.invite.createReminder);

                mLocalisationStringsMap.put(getString(R.string.inv_event), localisationInfoTemp.invite.event);
                mLocalisationStringsMap.put(getString(R.string.inv_description), localisationInfoTemp.invite.description);
                mLocalisationStringsMap.put(getString(R.string.inv_start_date), localisationInfoTemp.invite.startDate);
                mLocalisationStringsMap.put(getString(R.string.inv_end_date), localisationInfoTemp.invite.endDate);

                mLocalisationStringsMap.put(getString(R.string.inv_send_invitation), localisationInfoTemp.invite.sendInvitation);
                mLocalisationStringsMap.put(getString(R.string.inv_create_contacts), localisationInfoTemp.invite.createContacts);

                mLocalisationStringsMap.put(getString(R.string.inv_send), localisationInfoTemp.invite.send);
                mLocalisationStringsMap.put(getString(R.string.inv_do_not_send), localisationInfoTemp.invite.doNotSend);

                mLocalisationStringsMap.put(getString(R.string.inv_new_group), localisationInfoTemp.invite.newGroup);
                mLocalisationStringsMap.put(getString(R.string.inv_new_contacts), localisationInfoTemp.invite.newContacts);

                mLocalisationStringsMap.put(getString(R.string.inv_name_and_email), localisationInfoTemp.invite.nameAndEmail);

                mLocalisationStringsMap.put(getString(R.string.inv_name_title), localisationInfoTemp.invite.nameTitle);
                mLocalisationStringsMap.put(getString(R.string.inv_email_title), localisationInfoTemp.invite.emailTitle);
                mLocalisationStringsMap.put(getString(R.string.inv_username_title), localisationInfoTemp.invite.usernameTitle);
                mLocalisationStringsMap.put(getString(R.string.inv_type_title), localisationInfoTemp.invite.typeTitle);

                mLocalisationStringsMap.put(getString(R.string.inv_email_hint), localisationInfoTemp.invite.emailHint);
                mLocalisationStringsMap.put(getString(R.string.inv_email_hint_g), localisationInfoTemp.invite.emailHintG);

                mLocalisationStringsMap.put(getString(R.string.inv_username_hint), localisationInfoTemp.invite.usernameHint);

                mLocalisationStringsMap.put(getString(R.string.inv_name_hint), localisationInfoTemp.invite.nameHint);

                mLocalisationStringsMap.put(getString(R.string.inv_mobile_title), localisationInfoTemp.invite.mobileTitle);
                mLocalisationStringsMap.put(getString(R.string.inv_mobile_hint), localisationInfoTemp.invite.mobileHint);
                mLocalisationStringsMap.put(getString(R.string.inv_mobile_hint_g), localisationInfoTemp.invite.mobileHintG);

                mLocalisationStringsMap.put(getString(R.string.inv_create_group), localisationInfoTemp.invite.createGroup);

                mLocalisationStringsMap.put(getString(R.string.inv_existing_user), localisationInfoTemp.invite.existingUser);
                mLocalisationStringsMap.put(getString(R.string.inv_new_user), localisationInfoTemp.invite.newUser);

                mLocalisationStringsMap.put(getString(R.string.inv_group_name), localisationInfoTemp.invite.groupName);
                mLocalisationStringsMap.put(getString(R.string.inv_group_name_hint), localisationInfoTemp.invite.groupNameHint);

                mLocalisationStringsMap.put(getString(R.string.inv_welcome_email_contacts), localisationInfoTemp.invite.welcomeEmailContacts);

                mLocalisationStringsMap.put(getString(R.string.inv_invalid_email), localisationInfoTemp.invite.invalidEmail);
                mLocalisationStringsMap.put(getString(R.string.inv_invalid_mobile), localisationInfoTemp.invite.invalidMobile);
                mLocalisationStringsMap.put(getString(R.string.inv_invalid_phone_and_email), localisationInfoTemp.invite.invalidPhoneAndEmail);
                mLocalisationStringsMap.put(getString(R.string.inv_invalid_username), localisationInfoTemp.invite.invalidUsername);

                mLocalisationStringsMap.put(getString(R.string.inv_add_at_least_one_member), localisationInfoTemp.invite.addAtLeastOneMember);
                mLocalisationStringsMap.put(getString(R.string.inv_validation_error), localisationInfoTemp.invite.inviteValidationError);

                mLocalisationStringsMap.put(getString(R.string.inv_agent), localisationInfoTemp.invite.agent);
                mLocalisationStringsMap.put(getString(R.string.inv_client_access), localisationInfoTemp.invite.clientAccess);
                mLocalisationStringsMap.put(getString(R.string.inv_client_no_access), localisationInfoTemp.invite.clientNoAccess);

                mLocalisationStringsMap.put(getString(R.string.inv_existing), localisationInfoTemp.invite.existing);
                mLocalisationStringsMap.put(getString(R.string.inv_count_title_contacts), localisationInfoTemp.invite.countTitleContacts);
                mLocalisationStringsMap.put(getString(R.string.inv_count_title_group), localisationInfoTemp.invite.countTitleGroup);

                // The empty-view texts are stored as separate parts, three for groups and two for
                // contacts; unlike the msgs composites, this class does not join them.
                mLocalisationStringsMap.put(getString(R.string.inv_empty_view_part1_group), localisationInfoTemp.invite.emptyViewPart1Group);
                mLocalisationStringsMap.put(getString(R.string.inv_empty_view_part2_group), localisationInfoTemp.invite.emptyViewPart2Group);
                mLocalisationStringsMap.put(getString(R.string.inv_empty_view_part3_group), localisationInfoTemp.invite.emptyViewPart3Group);

                mLocalisationStringsMap.put(getString(R.string.inv_empty_view_part1_contacts), localisationInfoTemp.invite.emptyViewPart1Contacts);
                mLocalisationStringsMap.put(getString(R.string.inv_empty_view_part2_contacts), localisationInfoTemp.invite.emptyViewPart2Contacts);

                mLocalisationStringsMap.put(getString(R.string.inv_user_from_contacts), localisationInfoTemp.invite.userFromContacts);
                mLocalisationStringsMap.put(getString(R.string.inv_user_from_contacts_g), localisationInfoTemp.invite.userFromContactsG);

                // The introduction and explanation texts each have a plain and a _g key, filled
                // from the NewUser and NewUserG fields respectively.
                mLocalisationStringsMap.put(getString(R.string.inv_introduction), localisationInfoTemp.invite.introductionNewUser);
                mLocalisationStringsMap.put(getString(R.string.inv_introduction_g), localisationInfoTemp.invite.introductionNewUserG);
                mLocalisationStringsMap.put(getString(R.string.inv_explanation), localisationInfoTemp.invite.explanationNewUser);
                mLocalisationStringsMap.put(getString(R.string.inv_explanation_g), localisationInfoTemp.invite.explanationNewUserG);

                mLocalisationStringsMap.put(getString(R.string.inv_add_contact), localisationInfoTemp.invite.addContact);
                mLocalisationStringsMap.put(getString(R.string.inv_add_contact_g), localisationInfoTemp.invite.addContactG);

                mLocalisationStringsMap.put(getString(R.string.inv_user_from_private_contact_list), localisationInfoTemp.invite.userFromPrivateContactList);
                mLocalisationStringsMap.put(getString(R.string.inv_user_from_private_contact_list_g), localisationInfoTemp.invite.userFromPrivateContactListG);

                mLocalisationStringsMap.put(getString(R.string.inv_empty_view_private_contact_list), localisationInfoTemp.invite.emptyViewPrivateContactList);

                mLocalisationStringsMap.put(getString(R.string.inv_explain_group_email), localisationInfoTemp.invite.explainGroupEmail);
                // explainContacEmail is the field name as the model declares it; it fills
                // inv_explain_contact_email.
                mLocalisationStringsMap.put(getString(R.string.inv_explain_contact_email), localisationInfoTemp.invite.explainContacEmail);

                mLocalisationStringsMap.put(getString(R.string.inv_select_user_type), localisationInfoTemp.invite.selectUserType);

                mLocalisationStringsMap.put(getString(R.string.inv_invalid_name), localisationInfoTemp.invite.invalidName);
            }

            // The calling section follows the same rule. The c_phone_ record and do-not-record
            // keys and the plain c_ record and do-not-record keys are filled from four different
            // fields, so the two pairs can be worded independently.
            if(localisationInfoTemp.calling != null) {
                mLocalisationStringsMap.put(getString(R.string.c_phone_do_not_record), localisationInfoTemp.calling.callPhoneDoNotRecord);
                mLocalisationStringsMap.put(getString(R.string.c_phone_record), localisationInfoTemp.calling.callPhoneRecord);

                mLocalisationStringsMap.put(getString(R.string.c_do_not_record), localisationInfoTemp.calling.doNotRecord);
                mLocalisationStringsMap.put(getString(R.string.c_record), localisationInfoTemp.calling.record);

                mLocalisationStringsMap.put(getString(R.string.c_hang_up), localisationInfoTemp.calling.hangUp);
                mLocalisationStringsMap.put(getString(R.string.c_mute), localisationInfoTemp.calling.mute);
                mLocalisationStringsMap.put(getString(R.string.c_make_call), localisationInfoTemp.calling.makeCall);
                mLocalisationStringsMap.put(getString(R.string.c_video_off), localisationInfoTemp.calling.videoOff);
                mLocalisationStringsMap.put(getString(R.string.c_mute_mic), localisationInfoTemp.calling.muteMic);
                mLocalisationStringsMap.put(getString(R.string.c_pause), localisationInfoTemp.calling.pause);

                mLocalisationStringsMap.put(getString(R.string.c_call_disconnected), localisationInfoTemp.calling.callDisconnected);
                // c_call_initial_error is filled from callAnswerError; this put is the only place
                // that links the two names.
                mLocalisationStringsMap.put(getString(R.string.c_call_initial_error), localisationInfoTemp.calling.callAnswerError);
                mLocalisationStringsMap.put(getString(R.string.c_busy), localisationInfoTemp.calling.busy);
                mLocalisationStringsMap.put(getString(R.string.c_connecting_call), localisationInfoTemp.calling.connectingCall);
            }

            // Navigation labels change only when this section is present. Several names diverge:
            // nav_colleagues takes contacts, nav_my_office takes myArea, and nav_invite takes
            // inviteTitle.
            if(localisationInfoTemp.navigation != null) {
                mLocalisationStringsMap.put(getString(R.string.nav_groups), localisationInfoTemp.navigation.groups);
                mLocalisationStringsMap.put(getString(R.string.nav_colleagues), localisationInfoTemp.navigation.contacts);
                mLocalisationStringsMap.put(getString(R.string.nav_clients), localisationInfoTemp.navigation.clients);
                mLocalisationStringsMap.put(getString(R.string.nav_my_office), localisationInfoTemp.navigation.myArea);
                mLocalisationStringsMap.put(getString(R.string.nav_invite), localisationInfoTemp.navigation.inviteTitle);
                mLocalisationStringsMap.put(getString(R.string.nav_recent), localisationInfoTemp.navigation.recent);
                mLocalisationStringsMap.put(getString(R.string.nav_relationships), localisationInfoTemp.navigation.relationships);
            }

            // Only tabs.notifications is read, and it fills nav_dashboard; this is the only put in
            // the tabs block.
            if(localisationInfoTemp.tabs != null) {
                mLocalisationStringsMap.put(getString(R.string.nav_dashboard), localisationInfoTemp.tabs.notifications);
            }

            // The terms URL is stored as text like any label, so getValueIfExists on
            // url_terms_and_conditions returns either the file's URL or the resource text; nothing
            // here checks that the value is a well-formed address.
            if(localisationInfoTemp.urls != null) {
                mLocalisationStringsMap.put(getString(R.string.url_terms_and_conditions), localisationInfoTemp.urls.termsAndConditions);
            }

            // The logs section is rewritten as a whole when present. l_yes and l_no are separate
            // resources from misc_yes and misc_no; if they resolve to the same text, they share
            // entries, and the logs puts, running after misc within one info, win.
            if(localisationInfoTemp.logs != null) {

                mLocalisationStringsMap.put(getString(R.string.l_date_time), localisationInfoTemp.logs.dateTime);
                mLocalisationStringsMap.put(getString(R.string.l_duration), localisationInfoTemp.logs.duration);
                mLocalisationStringsMap.put(getString(R.string.l_call_type), localisationInfoTemp.logs.callType);
                mLocalisationStringsMap.put(getString(R.string.l_recorded), localisationInfoTemp.logs.recorded);
                mLocalisationStringsMap.put(getString(R.string.l_yes), localisationInfoTemp.logs.yes);
                mLocalisationStringsMap.put(getString(R.string.l_no), localisationInfoTemp.logs.no);
                mLocalisationStringsMap.put(getString(R.string.l_from), localisationInfoTemp.logs.from);
                mLocalisationStringsMap.put(getString(R.string.l_to), localisationInfoTemp.logs.to);
                mLocalisationStringsMap.put(getString(R.string.l_file), localisationInfoTemp.logs.file);
                mLocalisationStringsMap.put(getString(R.string.l_by), localisationInfoTemp.logs.by);
                // l_for is filled from forWhom; the field and resource names differ.
                mLocalisationStringsMap.put(getString(R.string.l_for), localisationInfoTemp.logs.forWhom);
                mLocalisationStringsMap.put(getString(R.string.l_me), localisationInfoTemp.logs.me);
                mLocalisationStringsMap.put(getString(R.string.l_deleted), localisationInfoTemp.logs.deleted);
                mLocalisationStringsMap.put(getString(R.string.l_reply), localisationInfoTemp.logs.reply);
                mLocalisationStringsMap.put(getString(R.string.l_move_to_vault), localisationInfoTemp.logs.moveToVault);
                mLocalisationStringsMap.put(getString(R.string.l_message), localisationInfoTemp.logs.message);
                mLocalisationStringsMap.put(getString(R.string.l_call_recorded), localisationInfoTemp.logs.callRecorded);
                mLocalisationStringsMap.put(getString(R.string.l_participants), localisationInfoTemp.logs.participants);
                mLocalisationStringsMap.put(getString(R.string.l_non_participants), localisationInfoTemp.logs.nonParticipants);
                mLocalisationStringsMap.put(getString(R.string.l_call_answered), localisationInfoTemp.logs.callAnswered);
                mLocalisationStringsMap.put(getString(R.string.l_opened_by), localisationInfoTemp.logs.openedBy);
                mLocalisationStringsMap.put(getString(R.string.l_call), localisationInfoTemp.logs.call);
                mLocalisationStringsMap.put(getString(R.string.l_action_by), localisationInfoTemp.logs.actionBy);
                mLocalisationStringsMap.put(getString(R.string.l_chat), localisationInfoTemp.logs.chat);
                mLocalisationStringsMap.put(getString(R.string.l_missed_call_from), localisationInfoTemp.logs.missedCallFrom);
                mLocalisationStringsMap.put(getString(R.string.l_with), localisationInfoTemp.logs.with);
                // cl_with has a different prefix from its neighbours but is filled from
                // logs.chatWith in this block, so it changes together with the other logs keys.
                mLocalisationStringsMap.put(getString(R.string.cl_with), localisationInfoTemp.logs.chatWith);
                mLocalisationStringsMap.put(getString(R.string.l_action), localisationInfoTemp.logs.action);
                mLocalisationStringsMap.put(getString(R.string.l_failed_to_archive), localisationInfoTemp.logs.failedToArchive);
                mLocalisationStringsMap.put(getString(R.string.l_file_being_prepared), localisationInfoTemp.logs.fileBeingPrepared);
                mLocalisationStringsMap.put(getString(R.string.l_esigned), localisationInfoTemp.logs.eSigned);
                mLocalisationStringsMap.put(getString(R.string.l_link_to_esigned_email), localisationInfoTemp.logs.linkToESignEmail);
                mLocalisationStringsMap.put(getString(R.string.l_esign_warning), localisationInfoTemp.logs.eSignWarning);
                mLocalisationStringsMap.put(getString(R.string.l_esign_use_pc_mac), localisationInfoTemp.logs.eSignUsePCMac);
                mLocalisationStringsMap.put(getString(R.string.l_recording_available), localisationInfoTemp.logs.recordingAvailable);
                mLocalisationStringsMap.put(getString(R.string.l_recording_available_soon), localisationInfoTemp.logs.recordingAvailableSoon);
                mLocalisationStringsMap.put(getString(R.string.l_recording_failed), localisationInfoTemp.logs.recordingFailed);
                mLocalisationStringsMap.put(getString(R.string.l_contact), localisationInfoTemp.logs.contact);
                mLocalisationStringsMap.put(getString(R.string.l_at), localisationInfoTemp.logs.at);
                mLocalisationStringsMap.put(getString(R.string.l_status), localisationInfoTemp.logs.status);
                mLocalisationStringsMap.put(getString(R.string.l_file_name), localisationInfoTemp.logs.fileName);
                mLocalisationStringsMap.put(getString(R.string.l_date), localisationInfoTemp.logs.date);
                // eSingResponses is the field name as the model declares it; it fills
                // l_e_sign_responses.
                mLocalisationStringsMap.put(getString(R.string.l_e_sign_responses), localisationInfoTemp.logs.eSingResponses);
                mLocalisationStringsMap.put(getString(R.string.l_open_e_sign_email), localisationInfoTemp.logs.openESignEmail);
                mLocalisationStringsMap.put(getString(R.string.l_downloaded), localisationInfoTemp.logs.downloaded);
            }

            // The msgs section holds plain messages plus several composite patterns built from
            // parts. The composites read the map back, so they see values this same section has
            // just written, and the order of puts inside this block matters.
            if(localisationInfoTemp.msgs != null) {
                mLocalisationStringsMap.put(getString(R.string.msg_move_to_title), localisationInfoTemp.msgs.moveToTitle);
                mLocalisationStringsMap.put(getString(R.string.msg_copy_to_title), localisationInfoTemp.msgs.copyToTitle);
                mLocalisationStringsMap.put(getString(R.string.msg_move_to_title_new), localisationInfoTemp.msgs.moveToTitleNew);
                mLocalisationStringsMap.put(getString(R.string.msg_thank_for_feedback), localisationInfoTemp.msgs.thankForFeedback);
                mLocalisationStringsMap.put(getString(R.string.msg_copy_to_title_new), localisationInfoTemp.msgs.copyToTitleNew);
                mLocalisationStringsMap.put(getString(R.string.msg_are_you_sure), localisationInfoTemp.msgs.areYouSure);
                mLocalisationStringsMap.put(getString(R.string.msg_connection_error), localisationInfoTemp.msgs.connectionError);
                mLocalisationStringsMap.put(getString(R.string.msg_accept_call_from), localisationInfoTemp.msgs.acceptCallFrom);
                mLocalisationStringsMap.put(getString(R.string.msg_please_verify_pin), localisationInfoTemp.msgs.pleaseVerifyPin);
                mLocalisationStringsMap.put(getString(R.string.msg_pin_do_not_match_title), localisationInfoTemp.msgs.pinDoNotMatchTitle);
                mLocalisationStringsMap.put(getString(R.string.msg_pin_do_not_match), localisationInfoTemp.msgs.pinDoNotMatch);
                mLocalisationStringsMap.put(getString(R.string.msg_group_name_required), localisationInfoTemp.msgs.groupNameRequired);
                mLocalisationStringsMap.put(getString(R.string.msg_select_at_least_two_users), localisationInfoTemp.msgs.selectAtLEastTwoUsers);
                mLocalisationStringsMap.put(getString(R.string.msg_unknown_connection_error), localisationInfoTemp.msgs.unknownServerError);
                mLocalisationStringsMap.put(getString(R.string.msg_user_suspended), localisationInfoTemp.msgs.userSuspended);
                mLocalisationStringsMap.put(getString(R.string.msg_must_accept_terms), localisationInfoTemp.msgs.acceptTermsErrorMessage);
                mLocalisationStringsMap.put(getString(R.string.msg_terms_and_conditions), localisationInfoTemp.msgs.termsAndConditions);
                mLocalisationStringsMap.put(getString(R.string.msg_terms_and_privacy_policy), localisationInfoTemp.msgs.termsAndPrivacyPolicy);

                mLocalisationStringsMap.put(getString(R.string.msg_password_successfully_reset), localisationInfoTemp.msgs.passwordResetSuccess);
                mLocalisationStringsMap.put(getString(R.string.msg_enter_pin), localisationInfoTemp.msgs.enterPin);
                mLocalisationStringsMap.put(getString(R.string.msg_e_sign_confirmation), localisationInfoTemp.msgs.eSignConfirmation);
                mLocalisationStringsMap.put(getString(R.string.msg_e_sign_confirmation_accept), localisationInfoTemp.msgs.eSignConfirmationAccept);
                mLocalisationStringsMap.put(getString(R.string.msg_e_sign_confirmation_reject), localisationInfoTemp.msgs.eSignConfirmationReject);

                mLocalisationStringsMap.put(getString(R.string.msg_set_new_pin), localisationInfoTemp.msgs.setNewPin);

                mLocalisationStringsMap.put(getString(R.string.msg_sign_out_elsewhere_title), localisationInfoTemp.msgs.signOutElsewhereTitle);
                mLocalisationStringsMap.put(getString(R.string.msg_sign_out_elsewhere_message), localisationInfoTemp.msgs.signOutElsewhereMessage);

                mLocalisationStringsMap.put(getString(R.string.msg_forgotten_pin_title), localisationInfoTemp.msgs.forgottenPinTitle);
                mLocalisationStringsMap.put(getString(R.string.msg_forgotten_pin_message_part_1), localisationInfoTemp.msgs.forgottenPinMessagePart1);
                mLocalisationStringsMap.put(getString(R.string.msg_forgotten_pin_message_part_2), localisationInfoTemp.msgs.forgottenPinMessagePart2);
                mLocalisationStringsMap.put(getString(R.string.msg_forgotten_pin_success_msg), localisationInfoTemp.msgs.forgottenPinSuccessMessage);

                // The SU summary texts are single strings stored directly; several of the CF texts
                // are also assembled into patterns below. The SU and CF labels are used as they
                // stand.
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_su_one_contact_title), localisationInfoTemp.msgs.inviteDialogSummarySUOneContactTitle);
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_su_one_contact_message), localisationInfoTemp.msgs.inviteDialogSummarySUOneContactMessage);

                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_su_several_contacts_title), localisationInfoTemp.msgs.inviteDialogSummarySUSeveralContactsTitle);
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_su_several_contacts_message), localisationInfoTemp.msgs.inviteDialogSummarySUSeveralContactsMessage);

                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_su_group_title), localisationInfoTemp.msgs.inviteDialogSummarySUGroupTitle);
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_su_group_message), localisationInfoTemp.msgs.inviteDialogSummarySUGroupMessage);

                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_one_contact_title), localisationInfoTemp.msgs.inviteDialogSummaryCFOneContactTitle);

                // The three parts of the username message are written first so the composite right
                // after can read them back; moving the composite above these puts would build it
                // from an earlier file's parts, or from the resource text when no earlier file set
                // them.
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_one_contact_message_by_username_a), localisationInfoTemp.msgs.inviteDialogSummaryCFOneContactMessageByUsernameA);
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_one_contact_message_by_username_b), localisationInfoTemp.msgs.inviteDialogSummaryCFOneContactMessageByUsernameB);
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_one_contact_message_by_username_c), localisationInfoTemp.msgs.inviteDialogSummaryCFOneContactMessageByUsernameC);
                // Builds a pattern with two %s slots by joining part a, %s, part b, %s and part c,
                // each read through getValueIfExists. Worked example: with a as 'You invited ', b
                // as ' as ' and c as '.', the stored value is 'You invited %s as %s.'. If a part's
                // field is null, that part contributes its own resource text instead, so the
                // pattern still has both slots.
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_one_contact_message_by_username),
                        getValueIfExists(R.string.invite_dialog_summary_cf_one_contact_message_by_username_a) + "%s" +
                                getValueIfExists(R.string.invite_dialog_summary_cf_one_contact_message_by_username_b) + "%s" +
                                getValueIfExists(R.string.invite_dialog_summary_cf_one_contact_message_by_username_c));

                // The email message has two parts, so its composite gets one %s slot between them.
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_one_contact_message_by_email_a), localisationInfoTemp.msgs.inviteDialogSummaryCFOneContactMessageByEmailA);
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_one_contact_message_by_email_b), localisationInfoTemp.msgs.inviteDialogSummaryCFOneContactMessageByEmailB);
                // Same assembly with one slot: parts 'Invitation sent to ' and '.' give
                // 'Invitation sent to %s.'. The composite is rebuilt every time a msgs section is
                // merged, so a build file's parts replace the standard ones inside it as well.
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_one_contact_message_by_email),
                        getValueIfExists(R.string.invite_dialog_summary_cf_one_contact_message_by_email_a) + "%s" +
                                getValueIfExists(R.string.invite_dialog_summary_cf_one_contact_message_by_email_b));

                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_several_contacts_title), localisationInfoTemp.msgs.inviteDialogSummaryCFSeveralContactsTitle);

                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_several_contacts_message_username_a), localisationInfoTemp.msgs.inviteDialogSummaryCFSeveralContactsMessageUsernameA);
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_several_contacts_message_username_b), localisationInfoTemp.msgs.inviteDialogSummaryCFSeveralContactsMessageUsernameB);
                // Joins part a, one %s and part b for the several-contacts username message; for
                // example 'Invitations sent to ' and ' users' give 'Invitations sent to %s users'.
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_several_contacts_message_username),
                        getValueIfExists(R.string.invite_dialog_summary_cf_several_contacts_message_username_a) + "%s" +
                                getValueIfExists(R.string.invite_dialog_summary_cf_several_contacts_message_username_b));

                // This message has only an a part, stored on its own before the composite reads it
                // back.
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_several_contacts_message_email_a), localisationInfoTemp.msgs.inviteDialogSummaryCFSeveralContactsMessageEmailA);
                // With a single part the slot comes last: a part 'Invitations emailed to ' gives
                // 'Invitations emailed to %s'. The appended %s is always added, so even when the
                // part falls back to its resource text the pattern ends in a slot.
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_several_contacts_message_email),
                        getValueIfExists(R.string.invite_dialog_summary_cf_several_contacts_message_email_a) + "%s");

                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_group_title), localisationInfoTemp.msgs.inviteDialogSummaryCFGroupTitle);
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_group_message_a), localisationInfoTemp.msgs.inviteDialogSummaryCFGroupMessageA);
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_group_message_b), localisationInfoTemp.msgs.inviteDialogSummaryCFGroupMessageB);
                // Group message composite: part a, one %s, part b, read from the entries written
                // just above. Parts a and b also stay in the map under their own keys for callers
                // that want them separately.
                mLocalisationStringsMap.put(getString(R.string.invite_dialog_summary_cf_group_message),
                        getValueIfExists(R.string.invite_dialog_summary_cf_group_message_a) + "%s" +
                                getValueIfExists(R.string.invite_dialog_summary_cf_group_message_b));

                // The client, client-group and team info titles and their status messages are
                // independent puts; the succeeded and failed variants each have their own key and
                // field.
                mLocalisationStringsMap.put(getString(R.string.msg_title_colleague_info), localisationInfoTemp.msgs.titleColleagueInfo);
                mLocalisationStringsMap.put(getString(R.string.msg_title_client_info), localisationInfoTemp.msgs.titleClientInfo);
                mLocalisationStringsMap.put(getString(R.string.msg_default_channel_client), localisationInfoTemp.msgs.defaultChannelClient);
                mLocalisationStringsMap.put(getString(R.string.msg_title_client_users), localisationInfoTemp.msgs.titleClientUsers);
                mLocalisationStringsMap.put(getString(R.string.msg_succeeded_update_default_channel_client_status), localisationInfoTemp.msgs.succeededUpdateDefaultChannelClientStatus);
                mLocalisationStringsMap.put(getString(R.string.msg_failed_update_default_channel_client_status), localisationInfoTemp.msgs.failedUpdateDefaultChannelClientStatus);

                mLocalisationStringsMap.put(getString(R.string.msg_title_team_info), localisationInfoTemp.msgs.titleTeamInfo);
                mLocalisationStringsMap.put(getString(R.string.msg_title_client_group_info), localisationInfoTemp.msgs.titleClientGroupInfo);
                mLocalisationStringsMap.put(getString(R.string.msg_default_channel_client_group), localisationInfoTemp.msgs.defaultChannelClientGroup);
                mLocalisationStringsMap.put(getString(R.string.msg_title_client_group_users), localisationInfoTemp.msgs.titleClientGroupUsers);
                mLocalisationStringsMap.put(getString(R.string.msg_succeeded_update_default_channel_client_group_status), localisationInfoTemp.msgs.succeededUpdateDefaultChannelClientGroupStatus);
                mLocalisationStringsMap.put(getString(R.string.msg_failed_update_default_channel_client_group_status), localisationInfoTemp.msgs.failedUpdateDefaultChannelClientGroupStatus);
                mLocalisationStringsMap.put(getString(R.string.msg_succeeded_update_group_name), localisationInfoTemp.msgs.succeededUpdateGroupName);
                mLocalisationStringsMap.put(getString(R.string.msg_failed_update_group_name), localisationInfoTemp.msgs.failedUpdateGroupName);
                // successedAddingColleagues is the field name as declared; it fills
                // msg_succeeded_adding_colleagues.
                mLocalisationStringsMap.put(getString(R.string.msg_succeeded_adding_colleagues), localisationInfoTemp.msgs.successedAddingColleagues);
                mLocalisationStringsMap.put(getString(R.string.msg_failed_adding_colleagues), localisationInfoTemp.msgs.failedAddingColleagues);

                mLocalisationStringsMap.put(getString(R.string.msg_description_pending_relationship), localisationInfoTemp.msgs.descriptionPendingRelationship);
                mLocalisationStringsMap.put(getString(R.string.msg_description_pending_user_relationship), localisationInfoTemp.msgs.descriptionPendingUserRelationship);
                mLocalisationStringsMap.put(getString(R.string.msg_no_connections), localisationInfoTemp.msgs.noConnections);

                mLocalisationStringsMap.put(getString(R.string.msg_contact_administrator_message), localisationInfoTemp.msgs.contactAdministratorMessage);
                mLocalisationStringsMap.put(getString(R.string.msg_contact_administrator_enable_account_message), localisationInfoTemp.msgs.contactAdministratorEnableAccountMessage);

                // The security_code_msg_ keys and fields share the same suffix, such as 226 or
                // 245A, so each suffix appears in both the resource name and the field name; the
                // suffixes are written out by hand, not computed.
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_226), localisationInfoTemp.msgs.security_code_msg_226);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_227), localisationInfoTemp.msgs.security_code_msg_227);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_228), localisationInfoTemp.msgs.security_code_msg_228);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_229), localisationInfoTemp.msgs.security_code_msg_229);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_230), localisationInfoTemp.msgs.security_code_msg_230);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_231), localisationInfoTemp.msgs.security_code_msg_231);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_232), localisationInfoTemp.msgs.security_code_msg_232);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_233), localisationInfoTemp.msgs.security_code_msg_233);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_234), localisationInfoTemp.msgs.security_code_msg_234);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_235), localisationInfoTemp.msgs.security_code_msg_235);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_236), localisationInfoTemp.msgs.security_code_msg_236);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_237), localisationInfoTemp.msgs.security_code_msg_237);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_238), localisationInfoTemp.msgs.security_code_msg_238);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_239t), localisationInfoTemp.msgs.security_code_msg_239t);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_239), localisationInfoTemp.msgs.security_code_msg_239);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_245), localisationInfoTemp.msgs.security_code_msg_245);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_245A), localisationInfoTemp.msgs.security_code_msg_245A);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_245B), localisationInfoTemp.msgs.security_code_msg_245B);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_245t), localisationInfoTemp.msgs.security_code_msg_245t);
                mLocalisationStringsMap.put(getString(R.string.security_code_msg_246), localisationInfoTemp.msgs.security_code_msg_246);

                mLocalisationStringsMap.put(getString(R.string.msg_delete_conformation), localisationInfoTemp.msgs.deleteConformation);
                mLocalisationStringsMap.put(getString(R.string.msg_delete_conformation_message), localisationInfoTemp.msgs.deleteConformationMessage);

                // The storage_usage_250 entries and the pin_code_ entries below are filled from
                // msgs fields of the same names, so they change only when a file's msgs section is
                // present.
                mLocalisationStringsMap.put(getString(R.string.storage_usage_250t), localisationInfoTemp.msgs.storage_usage_250t);
                mLocalisationStringsMap.put(getString(R.string.storage_usage_250a), localisationInfoTemp.msgs.storage_usage_250a);
                mLocalisationStringsMap.put(getString(R.string.storage_usage_250b), localisationInfoTemp.msgs.storage_usage_250b);
                mLocalisationStringsMap.put(getString(R.string.storage_usage_250c), localisationInfoTemp.msgs.storage_usage_250c);

                mLocalisationStringsMap.put(getString(R.string.pin_code_251t), localisationInfoTemp.msgs.pin_code_251t);
                mLocalisationStringsMap.put(getString(R.string.pin_code_251), localisationInfoTemp.msgs.pin_code_251);
                mLocalisationStringsMap.put(getString(R.string.pin_code_252t), localisationInfoTemp.msgs.pin_code_252t);
                mLocalisationStringsMap.put(getString(R.string.pin_code_252), localisationInfoTemp.msgs.pin_code_252);
                mLocalisationStringsMap.put(getString(R.string.pin_code_253t), localisationInfoTemp.msgs.pin_code_253t);
                mLocalisationStringsMap.put(getString(R.string.pin_code_253), localisationInfoTemp.msgs.pin_code_253);

                mLocalisationStringsMap.put(getString(R.string.msg_succeeded_update_contact_name), localisationInfoTemp.msgs.succeededUpdateContactName);
                mLocalisationStringsMap.put(getString(R.string.msg_failed_update_contact_name), localisationInfoTemp.msgs.failedUpdateContactName);

                // Last plain msgs entry; the nativeStrings block that follows is nested inside the
                // msgs check.
                mLocalisationStringsMap.put(getString(R.string.msg_file_can_not_be_downloaded), localisationInfoTemp.msgs.fileCanNotBeDownloaded);


                // This check sits inside the msgs block, so nativeStrings are read only from a
                // file whose msgs section is also present; a build file with nativeStrings but no
                // msgs leaves every native key at its earlier value.
                if(localisationInfoTemp.nativeStrings != null) {
                    // Native keys mostly use the n_ prefix, but some written here do not, such as
                    // root_folder and the ao_messages_, mime_type_ and tutorial_ keys; they still
                    // belong to this block and follow its nesting rule.
                    mLocalisationStringsMap.put(getString(R.string.n_selected), localisationInfoTemp.nativeStrings.selected);
                    mLocalisationStringsMap.put(getString(R.string.n_incoming_meeting_call_with_msg), localisationInfoTemp.nativeStrings.incomingMeetingWithMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_outgoing_meeting_call_with_msg) , localisationInfoTemp.nativeStrings.outgoingMeetingsWithMsg);
                    // Field and resource names drift widely in this block, for example
                    // n_sign_out_elsewhere_success taking signOutMsg and n_choose_app_to_open_with
                    // taking openAppMsg; the put is the only record of each pairing, so search by
                    // either name.
                    mLocalisationStringsMap.put(getString(R.string.n_sign_out_elsewhere_success), localisationInfoTemp.nativeStrings.signOutMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_choose_app_to_open_with), localisationInfoTemp.nativeStrings.openAppMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_choose_file), localisationInfoTemp.nativeStrings.themingChooseFileBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_styles), localisationInfoTemp.nativeStrings.themingStylesTab);
                    mLocalisationStringsMap.put(getString(R.string.n_logos), localisationInfoTemp.nativeStrings.themingLogosTab);
                    mLocalisationStringsMap.put(getString(R.string.n_update_theme), localisationInfoTemp.nativeStrings.themingUpdateBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_reset_theme), localisationInfoTemp.nativeStrings.themingResetBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_main_logo), localisationInfoTemp.nativeStrings.themingMainLogo);
                    mLocalisationStringsMap.put(getString(R.string.n_small_logo), localisationInfoTemp.nativeStrings.themingSmallLogo);
                    mLocalisationStringsMap.put(getString(R.string.n_thumbnail_logo), localisationInfoTemp.nativeStrings.themingThumbnailLogo);
                    mLocalisationStringsMap.put(getString(R.string.n_hover_bg_color_title), localisationInfoTemp.nativeStrings.themingBgColorOption);
                    mLocalisationStringsMap.put(getString(R.string.n_theme_settings_title), localisationInfoTemp.nativeStrings.themingSecurityText);
                    mLocalisationStringsMap.put(getString(R.string.n_delivered), localisationInfoTemp.nativeStrings.deliveredStatus);
                    mLocalisationStringsMap.put(getString(R.string.n_note), localisationInfoTemp.nativeStrings.note);
                    mLocalisationStringsMap.put(getString(R.string.n_notes), localisationInfoTemp.nativeStrings.notes);
                    mLocalisationStringsMap.put(getString(R.string.n_update_note), localisationInfoTemp.nativeStrings.updateNoteBtn);
                    // n_processing_progress_message is filled from progressDialog.
                    mLocalisationStringsMap.put(getString(R.string.n_processing_progress_message), localisationInfoTemp.nativeStrings.progressDialog);
                    mLocalisationStringsMap.put(getString(R.string.n_account_change_pass_same_values), localisationInfoTemp.nativeStrings.validationPswdTheSame);
                    mLocalisationStringsMap.put(getString(R.string.n_teams_nav_label), localisationInfoTemp.nativeStrings.teamsNavLabel);
                    mLocalisationStringsMap.put(getString(R.string.n_clients_nav_label), localisationInfoTemp.nativeStrings.clientsNavLabel);
                    mLocalisationStringsMap.put(getString(R.string.n_colleagues_nav_label), localisationInfoTemp.nativeStrings.colleaguesNavLable);
                    mLocalisationStringsMap.put(getString(R.string.n_dashboard_nav_mobile_label), localisationInfoTemp.nativeStrings.dashboardNavMobileLabel);
                    mLocalisationStringsMap.put(getString(R.string.n_settings_nav_label), localisationInfoTemp.nativeStrings.settingsNavLabel);
                    mLocalisationStringsMap.put(getString(R.string.n_me_nav_label), localisationInfoTemp.nativeStrings.meNavLabel);
                    // n_relationships_nav_mobile_label is read from a field spelled the same as
                    // the resource, unlike its camel-case neighbours.
                    mLocalisationStringsMap.put(getString(R.string.n_relationships_nav_mobile_label), localisationInfoTemp.nativeStrings.n_relationships_nav_mobile_label);
                    mLocalisationStringsMap.put(getString(R.string.n_private_area_rg_label), localisationInfoTemp.nativeStrings.privateAreaRgLabel);
                    mLocalisationStringsMap.put(getString(R.string.n_settings_rg_label), localisationInfoTemp.nativeStrings.settingsRgLabel);
                    mLocalisationStringsMap.put(getString(R.string.n_recent_activity_label), localisationInfoTemp.nativeStrings.recentActivityLabel);
                    mLocalisationStringsMap.put(getString(R.string.n_show_all_label), localisationInfoTemp.nativeStrings.showAllRgLabel);
                    mLocalisationStringsMap.put(getString(R.string.n_err_message_incorrect_user_name_format), localisationInfoTemp.nativeStrings.userEditCharRestrictionMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_err_message_pass_len), localisationInfoTemp.nativeStrings.passwordValidationMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_calling), localisationInfoTemp.nativeStrings.callingProgress);
                    mLocalisationStringsMap.put(getString(R.string.n_calling_to), localisationInfoTemp.nativeStrings.callingTo);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_action_move_to), localisationInfoTemp.nativeStrings.vaultMoveToBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_action_copy), localisationInfoTemp.nativeStrings.vaultCopyToBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_activity_move_to_title), localisationInfoTemp.nativeStrings.activityMoveToTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_activity_copy_to_title), localisationInfoTemp.nativeStrings.activityCopyToTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_message_enter_folder_name), localisationInfoTemp.nativeStrings.vaultFolderEmptyNameMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_stop), localisationInfoTemp.nativeStrings.playerStopBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_play), localisationInfoTemp.nativeStrings.playerPlayBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_check_connection_msg), localisationInfoTemp.nativeStrings.noInternetMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_note_updated), localisationInfoTemp.nativeStrings.noteUpdatedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_action_copied), localisationInfoTemp.nativeStrings.dashboardEventCopied);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_action_moved), localisationInfoTemp.nativeStrings.dashboardEventMoved);
                    mLocalisationStringsMap.put(getString(R.string.n_received_by_title), localisationInfoTemp.nativeStrings.dashboardEventReceivedBy);
                    mLocalisationStringsMap.put(getString(R.string.n_email_sent), localisationInfoTemp.nativeStrings.dashboardEventEmailSent);
                    mLocalisationStringsMap.put(getString(R.string.n_email), localisationInfoTemp.nativeStrings.dashboardEventEmail);
                    mLocalisationStringsMap.put(getString(R.string.n_sent), localisationInfoTemp.nativeStrings.dashboardEventSent);
                    mLocalisationStringsMap.put(getString(R.string.n_new_email), localisationInfoTemp.nativeStrings.dashboardEventEmailNew);
                    mLocalisationStringsMap.put(getString(R.string.n_email_received), localisationInfoTemp.nativeStrings.dashboardEventEmailReceived);
                    mLocalisationStringsMap.put(getString(R.string.n_sms_sent_text), localisationInfoTemp.nativeStrings.dashboardEventSmsSent);
                    mLocalisationStringsMap.put(getString(R.string.n_sms_received_text), localisationInfoTemp.nativeStrings.dashboardEventSmsRecieved);
                    mLocalisationStringsMap.put(getString(R.string.n_chat_message_received), localisationInfoTemp.nativeStrings.dashboardEventChatMsgReceived);
                    mLocalisationStringsMap.put(getString(R.string.n_file_received_message), localisationInfoTemp.nativeStrings.dashboardEventFileRecieved);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_event_received), localisationInfoTemp.nativeStrings.dashboardEventVault);
                    mLocalisationStringsMap.put(getString(R.string.n_relationship_activated), localisationInfoTemp.nativeStrings.relActivatedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_sent_sms_header), localisationInfoTemp.nativeStrings.dashboardEventSentSms);
                    mLocalisationStringsMap.put(getString(R.string.n_receive_sms_header), localisationInfoTemp.nativeStrings.dashboardEventRecieveSms);
                    mLocalisationStringsMap.put(getString(R.string.n_receive_recording_header), localisationInfoTemp.nativeStrings.dashboardEventReceiveRec);
                    mLocalisationStringsMap.put(getString(R.string.n_sent_recording_header), localisationInfoTemp.nativeStrings.dashboardEventSentRecording);
                    mLocalisationStringsMap.put(getString(R.string.n_file_copied_header), localisationInfoTemp.nativeStrings.dashboardEventFileCopied);
                    mLocalisationStringsMap.put(getString(R.string.n_folder_copied_header), localisationInfoTemp.nativeStrings.dashboardEventFolderCopied);
                    mLocalisationStringsMap.put(getString(R.string.n_file_replace_header), localisationInfoTemp.nativeStrings.dashboardEventFileReplace);
                    mLocalisationStringsMap.put(getString(R.string.n_file_uploaded_header), localisationInfoTemp.nativeStrings.dashboardEventFileUploaded);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_event_file_uploaded_l), localisationInfoTemp.nativeStrings.vaultFileFileUploaded);
                    mLocalisationStringsMap.put(getString(R.string.n_folder_deleted_header), localisationInfoTemp.nativeStrings.dashboardEventFolderDeleted);
                    mLocalisationStringsMap.put(getString(R.string.n_file_deleted_header), localisationInfoTemp.nativeStrings.dashboardEventFileDeleted);
                    mLocalisationStringsMap.put(getString(R.string.n_notification_incoming_email), localisationInfoTemp.nativeStrings.dashboardEventIncomingEmail);
                    mLocalisationStringsMap.put(getString(R.string.n_notification_incoming_sms), localisationInfoTemp.nativeStrings.dashboardEventIncomingSms);
                    mLocalisationStringsMap.put(getString(R.string.n_notification_voice_message), localisationInfoTemp.nativeStrings.notificationVoiceMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_notification_text_chat), localisationInfoTemp.nativeStrings.notificationTextChatMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_notification_pubnub_service_running), localisationInfoTemp.nativeStrings.notificationPubnubServiceMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_file_download_started), localisationInfoTemp.nativeStrings.vaultDownloadStartedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_file_download_finished), localisationInfoTemp.nativeStrings.vaultDownloadFinishedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_file_exists_enter_new_name), localisationInfoTemp.nativeStrings.vaultFileExistMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_name_shouldnt_be_empty_text), localisationInfoTemp.nativeStrings.vaultFileNameEmptyMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_pwd_required_text), localisationInfoTemp.nativeStrings.msgPwdRequired);
                    mLocalisationStringsMap.put(getString(R.string.n_error_msg_sdcard_issue), localisationInfoTemp.nativeStrings.sdcardErrorMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_no_app_for_download), localisationInfoTemp.nativeStrings.intentAppNotFound);
                    mLocalisationStringsMap.put(getString(R.string.n_file_download_failed), localisationInfoTemp.nativeStrings.downloadErrorMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_with_message), localisationInfoTemp.nativeStrings.dashboardWithMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_new_file_added_to_vault), localisationInfoTemp.nativeStrings.vaultNewFileMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_message_sent_msg), localisationInfoTemp.nativeStrings.dashboardMsgSent);
                    mLocalisationStringsMap.put(getString(R.string.n_msg_file_upload_canceled), localisationInfoTemp.nativeStrings.fileUploadCanceled);
                    mLocalisationStringsMap.put(getString(R.string.n_msg_default_request_canceled), localisationInfoTemp.nativeStrings.defaultRequestCanceled);
                    mLocalisationStringsMap.put(getString(R.string.n_notification_download_title), localisationInfoTemp.nativeStrings.aoLoadingFileMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_msg_reset_pass), localisationInfoTemp.nativeStrings.pswdResetLinkMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_pin_code_required_msg), localisationInfoTemp.nativeStrings.pinCodeRequiredMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_msg_select_at_least_one_file), localisationInfoTemp.nativeStrings.vaultNoItemsMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_call_recording_text), localisationInfoTemp.nativeStrings.dashboardRecCall);
                    mLocalisationStringsMap.put(getString(R.string.n_activated), localisationInfoTemp.nativeStrings.activated);
                    mLocalisationStringsMap.put(getString(R.string.n_unknown_user_manage_type), localisationInfoTemp.nativeStrings.unknownUserManageTypeMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_select_files_to_move), localisationInfoTemp.nativeStrings.vaultSelectAttachMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_move_msg), localisationInfoTemp.nativeStrings.vaultMoveMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_no_files_selected), localisationInfoTemp.nativeStrings.vaultNoFilesSelectedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_press_to_see_selected_files), localisationInfoTemp.nativeStrings.vaultSeeSelectedFilesMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_location), localisationInfoTemp.nativeStrings.eventLocation);
                    mLocalisationStringsMap.put(getString(R.string.n_edit_existing_user_message), localisationInfoTemp.nativeStrings.userCantBeEditedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_server_access_error), localisationInfoTemp.nativeStrings.timeoutErrorMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_something_wrong_error), localisationInfoTemp.nativeStrings.somethingWrongError);
                    mLocalisationStringsMap.put(getString(R.string.n_confirm_leave_relationship), localisationInfoTemp.nativeStrings.removeFromRelMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_confirm_delete_contact_title), localisationInfoTemp.nativeStrings.confirmDeleteContactTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_confirm_delete_contact_message), localisationInfoTemp.nativeStrings.confirmDeleteContactMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_confirm_leave_group_title), localisationInfoTemp.nativeStrings.confirmLeaveGroupTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_confirm_delete_group_title), localisationInfoTemp.nativeStrings.confirmDeleteGroupTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_confirm_leave_group_message), localisationInfoTemp.nativeStrings.confirmLeaveGroupMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_confirm_delete_group_message), localisationInfoTemp.nativeStrings.confirmDeleteGroupMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_delete_managed_user_title), localisationInfoTemp.nativeStrings.dialogDeleteManagedUserTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_delete_managed_user_message), localisationInfoTemp.nativeStrings.dialogDeleteManagedUserMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_delete_managed_relationship_title), localisationInfoTemp.nativeStrings.dialogDeleteManagedRelationshipTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_delete_managed_relationship_message), localisationInfoTemp.nativeStrings.dialogDeleteManagedRelationshipMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_remove_relationship_warning_title), localisationInfoTemp.nativeStrings.removeRelationshipWarningTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_relationship_warning_title), localisationInfoTemp.nativeStrings.deleteRelationshipWarningTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_remove_relationship_warning_message), localisationInfoTemp.nativeStrings.removeRelationshipWarningMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_msg_empty_relations_list), localisationInfoTemp.nativeStrings.sharingNorelMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_title_select_relation_to_share), localisationInfoTemp.nativeStrings.sharingSelectRelMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_share_completed), localisationInfoTemp.nativeStrings.shareCompleted);
                    mLocalisationStringsMap.put(getString(R.string.n_title_share_with_vault), localisationInfoTemp.nativeStrings.sharingUploadToVaultMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_title_share_to_share_files), localisationInfoTemp.nativeStrings.sharingUploadToShareFilesMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_title_share), localisationInfoTemp.nativeStrings.sharingTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_title_share_with_message), localisationInfoTemp.nativeStrings.sharingSentAsMsgBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_title_share_with_chat), localisationInfoTemp.nativeStrings.sharingSentOnChatBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_title_share_with_memo), localisationInfoTemp.nativeStrings.sharingSentOnMemoBtn);
                    mLocalisationStringsMap.put(getString(R.string.n_sharing_is_not_available), localisationInfoTemp.nativeStrings.sharingIsNotAvailable);
                    mLocalisationStringsMap.put(getString(R.string.n_text_sharing_is_not_available), localisationInfoTemp.nativeStrings.textSharingIsNotAvailable);
                    // n_vault_items_count_format is filled from items; the text is stored raw, and
                    // nothing here substitutes any count into it.
                    mLocalisationStringsMap.put(getString(R.string.n_vault_items_count_format), localisationInfoTemp.nativeStrings.items);
                    // The has and have forms are stored under separate keys from has_msg and
                    // have_msg; choosing between them is left to the code that reads them.
                    mLocalisationStringsMap.put(getString(R.string.n_form_of_verb_has_for_msg), localisationInfoTemp.nativeStrings.has_msg);
                    mLocalisationStringsMap.put(getString(R.string.n_form_of_verb_have_for_msg), localisationInfoTemp.nativeStrings.have_msg);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_successmoved_msg), localisationInfoTemp.nativeStrings.vaultSuccessMovedToFolderMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_successcopied_msg), localisationInfoTemp.nativeStrings.vaultSuccessCopiedToFolderMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_and_vault_successmoved_msg_files), localisationInfoTemp.nativeStrings.vaultFilesSuccessMovedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_and_vault_successmoved_msg), localisationInfoTemp.nativeStrings.vaultSuccessMovedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_and_vault_successdeleted_msg), localisationInfoTemp.nativeStrings.vaultSuccessDeletedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_and_vault_successcopied_msg), localisationInfoTemp.nativeStrings.vaultSuccessCopieddMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_and_vault_successrenamed_msg), localisationInfoTemp.nativeStrings.vaultSuccessRenamedMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_and_vault_successavedlocally_msg), localisationInfoTemp.nativeStrings.vaultSuccesSavedLocallyMsg);
                    mLocalisationStringsMap.put(getString(R.string.n_no_items), localisationInfoTemp.nativeStrings.noItems);
                    mLocalisationStringsMap.put(getString(R.string.n_color_disabled_title), localisationInfoTemp.nativeStrings.themColorDisabledTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_file_moved_to_vault_success_msg), localisationInfoTemp.nativeStrings.fileSuccessfullyMovedToVault);
                    // n_format_event_with_when is filled from formatEventWithWhen and, like the
                    // count format, is stored without substitution.
                    mLocalisationStringsMap.put(getString(R.string.n_format_event_with_when), localisationInfoTemp.nativeStrings.formatEventWithWhen);
                    mLocalisationStringsMap.put(getString(R.string.n_user_offline_for_call), localisationInfoTemp.nativeStrings.userOfflineForCall);
                    mLocalisationStringsMap.put(getString(R.string.n_file_not_uploaded), localisationInfoTemp.nativeStrings.fileNotUploaded);
                    mLocalisationStringsMap.put(getString(R.string.n_manage_rel_all), localisationInfoTemp.nativeStrings.managerRelAll);
                    mLocalisationStringsMap.put(getString(R.string.n_manage_rel_client_group), localisationInfoTemp.nativeStrings.manageRelCleintGroup);
                    mLocalisationStringsMap.put(getString(R.string.n_manage_rel_colleague), localisationInfoTemp.nativeStrings.managerRelColleague);
                    mLocalisationStringsMap.put(getString(R.string.n_manage_rel_client), localisationInfoTemp.nativeStrings.manageRelClient);
                    mLocalisationStringsMap.put(getString(R.string.n_manage_rel_group), localisationInfoTemp.nativeStrings.manageRelGroup);
                    mLocalisationStringsMap.put(getString(R.string.n_template_upload_file_to_vault), localisationInfoTemp.nativeStrings.templateUploadFileToVault);
                    mLocalisationStringsMap.put(getString(R.string.n_notification_vaultfiles), localisationInfoTemp.nativeStrings.notificationVault);
                    mLocalisationStringsMap.put(getString(R.string.n_select_at_least_one_relationship), localisationInfoTemp.nativeStrings.selectAtLeastOneRelationship);
                    mLocalisationStringsMap.put(getString(R.string.n_logout_elsewhere_message), localisationInfoTemp.nativeStrings.logoutCommandReceived);
                    mLocalisationStringsMap.put(getString(R.string.n_logout_message), localisationInfoTemp.nativeStrings.logout);
                    mLocalisationStringsMap.put(getString(R.string.n_logout_elsewhere_username_message), localisationInfoTemp.nativeStrings.logoutUsernameEdited);
                    mLocalisationStringsMap.put(getString(R.string.n_logout_elsewhere_password_message), localisationInfoTemp.nativeStrings.logoutPasswordEdited);
                    mLocalisationStringsMap.put(getString(R.string.n_logout_elsewhere_pin_message), localisationInfoTemp.nativeStrings.logoutPinEdited);
                    mLocalisationStringsMap.put(getString(R.string.n_login_with_registered_account), localisationInfoTemp.nativeStrings.loginWithRegisteredAccount);
                    mLocalisationStringsMap.put(getString(R.string.n_need_specify_email), localisationInfoTemp.nativeStrings.needSpecifyEmail);
                    mLocalisationStringsMap.put(getString(R.string.n_need_specify_mobile), localisationInfoTemp.nativeStrings.needSpecifyMobile);
                    mLocalisationStringsMap.put(getString(R.string.n_values_are_incorrect), localisationInfoTemp.nativeStrings.valuesAreIncorrect);
                    mLocalisationStringsMap.put(getString(R.string.n_file_successfully_deleted_from_device), localisationInfoTemp.nativeStrings.fileSuccessfullyDeletedFromDevice);
                    mLocalisationStringsMap.put(getString(R.string.n_manage_offline_files), localisationInfoTemp.nativeStrings.manageOfflineFiles);
                    mLocalisationStringsMap.put(getString(R.string.n_account_activity), localisationInfoTemp.nativeStrings.accountActivity);
                    mLocalisationStringsMap.put(getString(R.string.n_block_list), localisationInfoTemp.nativeStrings.blockList);
                    mLocalisationStringsMap.put(getString(R.string.n_account_activity_header_1), localisationInfoTemp.nativeStrings.accountActivityHeader1);
                    mLocalisationStringsMap.put(getString(R.string.n_account_activity_header_2), localisationInfoTemp.nativeStrings.accountActivityHeader2);
                    mLocalisationStringsMap.put(getString(R.string.n_account_activity_header_3), localisationInfoTemp.nativeStrings.accountActivityHeader3);
                    mLocalisationStringsMap.put(getString(R.string.n_account_activity_header_4), localisationInfoTemp.nativeStrings.accountActivityHeader4);
                    mLocalisationStringsMap.put(getString(R.string.n_account_activity_block_header), localisationInfoTemp.nativeStrings.accountActivityBlockHeader);
                    mLocalisationStringsMap.put(getString(R.string.n_account_activity_empty_state), localisationInfoTemp.nativeStrings.accountActivityEmptyState);
                    mLocalisationStringsMap.put(getString(R.string.n_block_list_empty_state), localisationInfoTemp.nativeStrings.blockListEmptyState);
                    mLocalisationStringsMap.put(getString(R.string.n_move_error_title), localisationInfoTemp.nativeStrings.moveErrorTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_move_error_body), localisationInfoTemp.nativeStrings.moveErrorBody);
                    mLocalisationStringsMap.put(getString(R.string.n_account_remove_relation_dialog_text), localisationInfoTemp.nativeStrings.removeRelationDialogText);
                    mLocalisationStringsMap.put(getString(R.string.n_group_one_member_text), localisationInfoTemp.nativeStrings.groupOneMemberText);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_history_action_will_delete_full_history), localisationInfoTemp.nativeStrings.deleteFileHistory);
                    mLocalisationStringsMap.put(getString(R.string.n_vault_delete_selected_versions), localisationInfoTemp.nativeStrings.deleteSelectedHistory);
                    mLocalisationStringsMap.put(getString(R.string.n_email_this_email_no_longer_available), localisationInfoTemp.nativeStrings.emailNoLongerAvailable);
                    mLocalisationStringsMap.put(getString(R.string.n_memo_this_memo_no_longer_available), localisationInfoTemp.nativeStrings.memoNoLongerAvailable);
                    mLocalisationStringsMap.put(getString(R.string.n_reply_with_history), localisationInfoTemp.nativeStrings.replyWithHistory);
                    mLocalisationStringsMap.put(getString(R.string.n_reply_without_history), localisationInfoTemp.nativeStrings.replyWithoutHistory);
                    mLocalisationStringsMap.put(getString(R.string.n_select_reply_option), localisationInfoTemp.nativeStrings.selectReplyOption);
                    mLocalisationStringsMap.put(getString(R.string.n_rename_folder_to), localisationInfoTemp.nativeStrings.renameFolderTo);
                    mLocalisationStringsMap.put(getString(R.string.n_select_all), localisationInfoTemp.nativeStrings.selectAll);
                    mLocalisationStringsMap.put(getString(R.string.n_deselect_all), localisationInfoTemp.nativeStrings.deselectAll);
                    mLocalisationStringsMap.put(getString(R.string.n_save_as_draft), localisationInfoTemp.nativeStrings.saveAsDraft);
                    // root_folder has no n_ prefix but is filled from nativeStrings.rootFolder
                    // here.
                    mLocalisationStringsMap.put(getString(R.string.root_folder), localisationInfoTemp.nativeStrings.rootFolder);
                    mLocalisationStringsMap.put(getString(R.string.n_new_contacts), localisationInfoTemp.nativeStrings.nNewContacts);
                    mLocalisationStringsMap.put(getString(R.string.n_new_group), localisationInfoTemp.nativeStrings.nNewGroup);
                    mLocalisationStringsMap.put(getString(R.string.n_personal_vault), localisationInfoTemp.nativeStrings.personalVault);
                    mLocalisationStringsMap.put(getString(R.string.n_copy_to), localisationInfoTemp.nativeStrings.copyTo);
                    mLocalisationStringsMap.put(getString(R.string.n_move_to), localisationInfoTemp.nativeStrings.moveTo);
                    mLocalisationStringsMap.put(getString(R.string.n_check_current_password), localisationInfoTemp.nativeStrings.checkCurrentPassword);
                    mLocalisationStringsMap.put(getString(R.string.n_passwords_are_the_same), localisationInfoTemp.nativeStrings.passwordsAreTheSame);
                    mLocalisationStringsMap.put(getString(R.string.n_password_start_or_end_with_space), localisationInfoTemp.nativeStrings.passwordStartOrEndWithSpace);
                    mLocalisationStringsMap.put(getString(R.string.n_channel_added_successfully), localisationInfoTemp.nativeStrings.channelAddedSuccessfully);
                    mLocalisationStringsMap.put(getString(R.string.n_channels_added_successfully), localisationInfoTemp.nativeStrings.channelsAddedSuccessfully);
                    mLocalisationStringsMap.put(getString(R.string.n_from), localisationInfoTemp.nativeStrings.from);
                    mLocalisationStringsMap.put(getString(R.string.n_inv_country_code_title), localisationInfoTemp.nativeStrings.countryCodeTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_inv_import_private_contacts_empty_view), localisationInfoTemp.nativeStrings.importPrivateContactsEmptyView);
                    mLocalisationStringsMap.put(getString(R.string.n_inv_import_device_contacts_empty_view), localisationInfoTemp.nativeStrings.importDeviceContactsEmptyView);
                    mLocalisationStringsMap.put(getString(R.string.n_inv_import_contacts_empty_view), localisationInfoTemp.nativeStrings.importContactsEmptyView);
                    mLocalisationStringsMap.put(getString(R.string.n_login_page_text_1), localisationInfoTemp.nativeStrings.loginPageTextOne);
                    mLocalisationStringsMap.put(getString(R.string.n_login_page_text_2), localisationInfoTemp.nativeStrings.loginPageTextTwo);
                    mLocalisationStringsMap.put(getString(R.string.n_welcome_page_text_1), localisationInfoTemp.nativeStrings.welcomePageTextOne);
                    mLocalisationStringsMap.put(getString(R.string.n_welcome_page_text_2), localisationInfoTemp.nativeStrings.welcomePageTextTwo);
                    mLocalisationStringsMap.put(getString(R.string.n_welcome_page_text_3), localisationInfoTemp.nativeStrings.welcomePageTextThree);
                    mLocalisationStringsMap.put(getString(R.string.n_welcome_page_text_4), localisationInfoTemp.nativeStrings.welcomePageTextFour);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_folder), localisationInfoTemp.nativeStrings.deleteFolder);
                    mLocalisationStringsMap.put(getString(R.string.n_open_folder_info), localisationInfoTemp.nativeStrings.openFolderInfo);
                    // The settings preference entries come in title and subtitle pairs, each from
                    // its own field; when nativeStrings is present both halves of every pair are
                    // written, whether or not the file sets them.
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_date_format_title), localisationInfoTemp.nativeStrings.prefSettingsDateFormatTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_date_format_subtitle), localisationInfoTemp.nativeStrings.prefSettingsDateFormatSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_video_on_title), localisationInfoTemp.nativeStrings.prefSettingsVideoOnOffTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_video_on_subtitle), localisationInfoTemp.nativeStrings.prefSettingsVideoOnOffSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_presence_updates_title), localisationInfoTemp.nativeStrings.prefSettingsPresenceUpdatedTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_presence_updates_subtitle), localisationInfoTemp.nativeStrings.prefSettingsPresenceUpdatedSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sam_in_title), localisationInfoTemp.nativeStrings.prefSettingsSamInTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sam_in_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSamInSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sam_out_title), localisationInfoTemp.nativeStrings.prefSettingsSamOutTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sam_out_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSamOutSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sms_in_title), localisationInfoTemp.nativeStrings.prefSettingsSmsInTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sms_in_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSmsInSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_mr_in_title), localisationInfoTemp.nativeStrings.prefSettingsMrInTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_mr_in_subtitle), localisationInfoTemp.nativeStrings.prefSettingsMrInSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_mr_out_title), localisationInfoTemp.nativeStrings.prefSettingsMrOutTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_mr_out_subtitle), localisationInfoTemp.nativeStrings.prefSettingsMrOutSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_vault_title), localisationInfoTemp.nativeStrings.prefSettingsVaultTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_vault_subtitle), localisationInfoTemp.nativeStrings.prefSettingsVaultSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sup_in_title), localisationInfoTemp.nativeStrings.prefSettingsSupIntitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sup_in_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSupInSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sup_out_title), localisationInfoTemp.nativeStrings.prefSettingsSupOutTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sup_out_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSupOutSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_send_prompt_title), localisationInfoTemp.nativeStrings.prefSettingsSendPromptTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_send_prompt_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSendPromptSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_msg_copy_title), localisationInfoTemp.nativeStrings.prefSettingsMsgCopyTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_msg_copy_subtitle), localisationInfoTemp.nativeStrings.prefSettingsMsgCopySubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_chat_sent_title), localisationInfoTemp.nativeStrings.prefSettingsSoundChatSentTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_chat_sent_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSoundChatSentSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_chat_received_title), localisationInfoTemp.nativeStrings.prefSettingsSoundChatReceivedTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_chat_received_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSoundChatReceivedSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_email_sent_title), localisationInfoTemp.nativeStrings.prefSettingsSoundEmailSentTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_email_sent_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSoundEmailSentSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_email_received_title), localisationInfoTemp.nativeStrings.prefSettingsSoundEmailReceivedTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_email_received_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSoundEmailReceivedSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_file_uploaded_title), localisationInfoTemp.nativeStrings.prefSettingsSoundFileUploadedTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_file_uploaded_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSoundFileUploadedSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_file_received_title), localisationInfoTemp.nativeStrings.prefSettingsSoundFileReceivedTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_sound_file_received_subtitle), localisationInfoTemp.nativeStrings.prefSettingsSoundFileReceivedSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_prevent_auto_lock_title), localisationInfoTemp.nativeStrings.prefSettingsPreventAutoLockTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_default_email_encryption_title), localisationInfoTemp.nativeStrings.prefSettingsDefaultEmailEncryptionTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_default_email_encryption_subtitle), localisationInfoTemp.nativeStrings.prefSettingsDefaultEmailEncryptionSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_prompt_on_send_title), localisationInfoTemp.nativeStrings.prefSettingsPromptOnSendTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_prompt_on_send_subtitle), localisationInfoTemp.nativeStrings.prefSettingsPromptOnSendSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_prevent_auto_lock_title), localisationInfoTemp.nativeStrings.prefSettingsPreventAutoLockTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_prevent_auto_lock_subtitle), localisationInfoTemp.nativeStrings.prefSettingsPreventAutoLockSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_forward_user_account_emails_title), localisationInfoTemp.nativeStrings.prefSettingsForwardUserAccountEmailsTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_forward_user_account_emails_subtitle), localisationInfoTemp.nativeStrings.prefSettingsForwardUserAccountEmailsSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_biometric_authentication_title), localisationInfoTemp.nativeStrings.prefSettingsBiometricAuthenticationTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_biometric_authentication_subtitle), localisationInfoTemp.nativeStrings.prefSettingsBiometricAuthenticationSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_settings_updated), localisationInfoTemp.nativeStrings.prefSettingsUpdated);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_username_updated), localisationInfoTemp.nativeStrings.prefUsernameUpdated);
                    mLocalisationStringsMap.put(getString(R.string.n_pref_ao_account_info_updated), localisationInfoTemp.nativeStrings.prefAccountInfoUpdated);
                    mLocalisationStringsMap.put(getString(R.string.n_update_app_dialog_title), localisationInfoTemp.nativeStrings.updateAppDialogTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_update_app_update_button), localisationInfoTemp.nativeStrings.updateAppUpdateButton);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_updating_progress_title), localisationInfoTemp.nativeStrings.updatingProgressTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_updating_progress_cancel), localisationInfoTemp.nativeStrings.updatingProgressCancel);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_updating_progress_hide), localisationInfoTemp.nativeStrings.updatingProgressHide);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_load_file_info_title), localisationInfoTemp.nativeStrings.loadFileInfoTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_load_file_info_message), localisationInfoTemp.nativeStrings.loadFileInfoMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_load_media_stream_url_title), localisationInfoTemp.nativeStrings.loadMediaStreamUrlTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_load_media_stream_url_message), localisationInfoTemp.nativeStrings.loadMediaStreamUrlMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_load_media_stream_url_message_end_timer), localisationInfoTemp.nativeStrings.loadMediaStreamUrlMessageEndTimer);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_ready_media_stream_url_title), localisationInfoTemp.nativeStrings.readyMediaStreamUrlTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_ready_media_stream_url_message), localisationInfoTemp.nativeStrings.readyMediaStreamUrlMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_ready_media_stream_url_ok_button), localisationInfoTemp.nativeStrings.readyMediaStreamUrlOkButton);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_denied_contacts), localisationInfoTemp.nativeStrings.permissionDeniedContacts);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_explanation_contacts), localisationInfoTemp.nativeStrings.permissionExplanationContacts);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_denied_call), localisationInfoTemp.nativeStrings.permissionDeniedCall);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_denied_storage), localisationInfoTemp.nativeStrings.permissionDeniedStorage);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_explanation_storage), localisationInfoTemp.nativeStrings.permissionExplanationStorage);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_denied_microphone), localisationInfoTemp.nativeStrings.permissionDeniedMicrophone);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_explanation_microphone), localisationInfoTemp.nativeStrings.permissionExplanationMicrophone);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_denied_camera_picture), localisationInfoTemp.nativeStrings.permissionDeniedCameraPicture);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_explanation_camera_picture), localisationInfoTemp.nativeStrings.permissionExplanationCameraPicture);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_denied_camera_video), localisationInfoTemp.nativeStrings.permissionDeniedCameraVideo);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_explanation_camera_video), localisationInfoTemp.nativeStrings.permissionExplanationCameraVideo);
                    mLocalisationStringsMap.put(getString(R.string.n_permission_explanation_init_visualizer), localisationInfoTemp.nativeStrings.permissionExplanationInitVisualizer);
                    // The ao_messages_ keys are filled from messages-prefixed native fields; the
                    // single-file and multi-file vault delete texts are separate keys.
                    mLocalisationStringsMap.put(getString(R.string.ao_messages_delete_file_dialog_message_item_details), localisationInfoTemp.nativeStrings.messagesDeleteFileDialogItemDetails);
                    mLocalisationStringsMap.put(getString(R.string.ao_messages_delete_file_dialog_message_vault_file), localisationInfoTemp.nativeStrings.messagesDeleteFileDialogVault);
                    mLocalisationStringsMap.put(getString(R.string.ao_messages_delete_file_dialog_message_vault_files), localisationInfoTemp.nativeStrings.messagesDeleteFilesDialogVault);
                    mLocalisationStringsMap.put(getString(R.string.ao_messages_drafts_tab_title), localisationInfoTemp.nativeStrings.messagesDraftsTabTitle);
                    mLocalisationStringsMap.put(getString(R.string.ao_messages_drafts_save_dialog_title), localisationInfoTemp.nativeStrings.messagesDraftsSaveDialogTitle);
                    mLocalisationStringsMap.put(getString(R.string.ao_messages_drafts_delete_dialog_title), localisationInfoTemp.nativeStrings.messagesDraftsDeleteDialogTitle);
                    mLocalisationStringsMap.put(getString(R.string.ao_messages_draft_message_successfully_delete), localisationInfoTemp.nativeStrings.messagesDraftSuccessfullyDeleted);
                    mLocalisationStringsMap.put(getString(R.string.n_draft_message_attachment_was_removed), localisationInfoTemp.nativeStrings.draftMessageAttachmentWasRemoved);
                    mLocalisationStringsMap.put(getString(R.string.n_preview_download_document), localisationInfoTemp.nativeStrings.previewDownloadDocument);
                    mLocalisationStringsMap.put(getString(R.string.n_preview_open_document), localisationInfoTemp.nativeStrings.previewOpenDocument);
                    mLocalisationStringsMap.put(getString(R.string.n_open_in), localisationInfoTemp.nativeStrings.openIn);
                    mLocalisationStringsMap.put(getString(R.string.n_preview_offline_message), localisationInfoTemp.nativeStrings.previewOfflineMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_preview_loading_fail), localisationInfoTemp.nativeStrings.previewLoadingFail);
                    mLocalisationStringsMap.put(getString(R.string.n_download), localisationInfoTemp.nativeStrings.download);
                    mLocalisationStringsMap.put(getString(R.string.n_share), localisationInfoTemp.nativeStrings.share);
                    mLocalisationStringsMap.put(getString(R.string.n_invite_mobile_hint), localisationInfoTemp.nativeStrings.inviteMobileHint);
                    mLocalisationStringsMap.put(getString(R.string.n_item_details_no_participants), localisationInfoTemp.nativeStrings.itemDetailsNoParticipants);
                    mLocalisationStringsMap.put(getString(R.string.n_converse_history_empty_event), localisationInfoTemp.nativeStrings.converseHistoryEmptyEvent);
                    mLocalisationStringsMap.put(getString(R.string.select_file_to_move), localisationInfoTemp.nativeStrings.selectFileToMove);
                    mLocalisationStringsMap.put(getString(R.string.select_files_to_move), localisationInfoTemp.nativeStrings.selectFilesToMove);
                    mLocalisationStringsMap.put(getString(R.string.n_inv_new_user_heading), localisationInfoTemp.nativeStrings.newUserHeading );
                    mLocalisationStringsMap.put(getString(R.string.n_inv_edit_user_heading), localisationInfoTemp.nativeStrings.editUserHeading);
                    mLocalisationStringsMap.put(getString(R.string.files_received), localisationInfoTemp.nativeStrings.filesReceived);
                    mLocalisationStringsMap.put(getString(R.string.file_received), localisationInfoTemp.nativeStrings.fileReceived);
                    mLocalisationStringsMap.put(getString(R.string.n_history_label), localisationInfoTemp.nativeStrings.historyLabel);
                    mLocalisationStringsMap.put(getString(R.string.n_channel), localisationInfoTemp.nativeStrings.channel);
                    mLocalisationStringsMap.put(getString(R.string.n_deactivated), localisationInfoTemp.nativeStrings.deactivated);
                    mLocalisationStringsMap.put(getString(R.string.n_removed_from_channel), localisationInfoTemp.nativeStrings.removedFromChannel);
                    mLocalisationStringsMap.put(getString(R.string.n_user_edited), localisationInfoTemp.nativeStrings.edited);
                    mLocalisationStringsMap.put(getString(R.string.n_user_edited), localisationInfoTemp.nativeStrings.edited);
                    mLocalisationStringsMap.put(getString(R.string.n_user_removed_from_channel), localisationInfoTemp.nativeStrings.userRemovedFromChannel);
                    mLocalisationStringsMap.put(getString(R.string.n_user_added_to_channel), localisationInfoTemp.nativeStrings.userAddedToChannel);
                    mLocalisationStringsMap.put(getString(R.string.n_channel_deactivated), localisationInfoTemp.nativeStrings.channelDeactivated);
                    mLocalisationStringsMap.put(getString(R.string.n_notification_text_chat_new_file), localisationInfoTemp.nativeStrings.notificationTextChatNewFile);
                    mLocalisationStringsMap.put(getString(R.string.n_video_player_unsupported_format), localisationInfoTemp.nativeStrings.videoPlayerUnsupportedFormat);
                    mLocalisationStringsMap.put(getString(R.string.n_misc_file_downloaded), localisationInfoTemp.nativeStrings.miscFileDownloaded);
                    mLocalisationStringsMap.put(getString(R.string.n_misc_file_read), localisationInfoTemp.nativeStrings.miscFileRead);
                    mLocalisationStringsMap.put(getString(R.string.n_misc_file_read_action), localisationInfoTemp.nativeStrings.miscFileReadAction);
                    mLocalisationStringsMap.put(getString(R.string.n_misc_my_area_sent_to_me), localisationInfoTemp.nativeStrings.miscMyAreaSentToMe);
                    mLocalisationStringsMap.put(getString(R.string.n_file_e_signed), localisationInfoTemp.nativeStrings.fileESigned);
                    mLocalisationStringsMap.put(getString(R.string.n_refer_to_web_version), localisationInfoTemp.nativeStrings.referToWebVersion);
                    mLocalisationStringsMap.put(getString(R.string.n_invalid_pin), localisationInfoTemp.nativeStrings.invalidPin);
                    mLocalisationStringsMap.put(getString(R.string.n_error_remote_google_file), localisationInfoTemp.nativeStrings.errorRemoteGoogleFile);
                    mLocalisationStringsMap.put(getString(R.string.n_pin_code_forgotten_pin), localisationInfoTemp.nativeStrings.forgottenPinCode);
                    mLocalisationStringsMap.put(getString(R.string.n_share_intent_not_shareable), localisationInfoTemp.nativeStrings.shareIntentNotShareable);
                    mLocalisationStringsMap.put(getString(R.string.n_share_user_unauthorized), localisationInfoTemp.nativeStrings.shareUserUnauthorized);
                    mLocalisationStringsMap.put(getString(R.string.n_share_error_dialog_title), localisationInfoTemp.nativeStrings.shareErrorDialogTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_sort_dialog_by_name), localisationInfoTemp.nativeStrings.bottomSheetSortDialogByName);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_sort_dialog_by_create_time), localisationInfoTemp.nativeStrings.bottomSheetSortDialogByCreateTime);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_sort_dialog_by_size), localisationInfoTemp.nativeStrings.bottomSheetSortDialogBySize);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_action_header), localisationInfoTemp.nativeStrings.bottomSheetDialogItemActionHeader);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_open_preview), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionOpenPreview);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_remove), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionOpenRemove);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_swap), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionOpenSwap);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_play_audio), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionPlayAudio);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_play_video), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionPlayVideo);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_delete), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionDelete);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_download_and_open), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionDownloadAndOpen);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_download), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionDownload);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_move_to_vault), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionMoveToVault);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_version_history), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionVersionHistory);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_preview_action_upload_new_version), localisationInfoTemp.nativeStrings.bottomSheetDialogItemPreviewActionUploadNewVersion);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_attachment_header), localisationInfoTemp.nativeStrings.bottomSheetDialogItemAttachmentHeader);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_attachment_standard), localisationInfoTemp.nativeStrings.bottomSheetDialogItemAttachmentStandard);
                    mLocalisationStringsMap.put(getString(R.string.n_bottom_sheet_dialog_item_attachment_e_sign), localisationInfoTemp.nativeStrings.bottomSheetDialogItemAttachmentESign);
                    mLocalisationStringsMap.put(getString(R.string.n_chat_long_click_action_copy), localisationInfoTemp.nativeStrings.chatLongClickActionCopy);
                    mLocalisationStringsMap.put(getString(R.string.n_chat_long_click_action_quote), localisationInfoTemp.nativeStrings.chatLongClickActionQuote);
                    mLocalisationStringsMap.put(getString(R.string.n_chat_message_copied_to_clipboard), localisationInfoTemp.nativeStrings.chatMessageCopiedToClipboard);
                    mLocalisationStringsMap.put(getString(R.string.n_recording_not_available), localisationInfoTemp.nativeStrings.recordingNotAvailable);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_url_not_found_message), localisationInfoTemp.nativeStrings.dialogUrlNotFoundMessage);
                    // mime_type_audio and mime_type_video hold whatever text the label file gives;
                    // nothing here derives them from a file.
                    mLocalisationStringsMap.put(getString(R.string.mime_type_audio), localisationInfoTemp.nativeStrings.mimeTypeAudio);
                    mLocalisationStringsMap.put(getString(R.string.mime_type_video), localisationInfoTemp.nativeStrings.mimeTypeVideo);
                    // Tutorial titles and descriptions run from 1 to 6 in matching resource and
                    // field names; a seventh step needs both new puts and new model fields.
                    mLocalisationStringsMap.put(getString(R.string.tutorial_title_1), localisationInfoTemp.nativeStrings.tutorialTitle1);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_title_2), localisationInfoTemp.nativeStrings.tutorialTitle2);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_title_3), localisationInfoTemp.nativeStrings.tutorialTitle3);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_title_4), localisationInfoTemp.nativeStrings.tutorialTitle4);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_title_5), localisationInfoTemp.nativeStrings.tutorialTitle5);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_title_6), localisationInfoTemp.nativeStrings.tutorialTitle6);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_description_1), localisationInfoTemp.nativeStrings.tutorialDescription1);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_description_2), localisationInfoTemp.nativeStrings.tutorialDescription2);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_description_3), localisationInfoTemp.nativeStrings.tutorialDescription3);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_description_4), localisationInfoTemp.nativeStrings.tutorialDescription4);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_description_5), localisationInfoTemp.nativeStrings.tutorialDescription5);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_description_6), localisationInfoTemp.nativeStrings.tutorialDescription6);
                    mLocalisationStringsMap.put(getString(R.string.tutorial_name), localisationInfoTemp.nativeStrings.tutorialName);
                    mLocalisationStringsMap.put(getString(R.string.app_tutorial_name), localisationInfoTemp.nativeStrings.appTutorialName);
                    mLocalisationStringsMap.put(getString(R.string.n_no_groups_short), localisationInfoTemp.nativeStrings.noGroupsShort);
                    mLocalisationStringsMap.put(getString(R.string.n_no_colleages_short), localisationInfoTemp.nativeStrings.noColleagesShort);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_email), localisationInfoTemp.nativeStrings.deleteEmail);
                    mLocalisationStringsMap.put(getString(R.string.n_sdcard_unavailable), localisationInfoTemp.nativeStrings.sdcardUnavailable);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_vault_versioned_create_title), localisationInfoTemp.nativeStrings.dialogVaultVersionedTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_dialog_vault_versioned_create_message), localisationInfoTemp.nativeStrings.dialogVaultVersionedMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_quick_email), localisationInfoTemp.nativeStrings.quickEmail);
                    mLocalisationStringsMap.put(getString(R.string.n_max_length), localisationInfoTemp.nativeStrings.maxLength);
                    mLocalisationStringsMap.put(getString(R.string.n_from_existing_relationships), localisationInfoTemp.nativeStrings.fromExistingRelationships);
                    mLocalisationStringsMap.put(getString(R.string.n_confirmation), localisationInfoTemp.nativeStrings.confirmation);
                    mLocalisationStringsMap.put(getString(R.string.n_quick_email_success_new_relation_created), localisationInfoTemp.nativeStrings.quickEmailSuccessNewRelationCreated);
                    mLocalisationStringsMap.put(getString(R.string.n_quick_email_success), localisationInfoTemp.nativeStrings.quickEmailSuccess);
                    mLocalisationStringsMap.put(getString(R.string.n_channel_name), localisationInfoTemp.nativeStrings.channelName);
                    mLocalisationStringsMap.put(getString(R.string.n_select_channels), localisationInfoTemp.nativeStrings.selectChannels);
                    mLocalisationStringsMap.put(getString(R.string.n_forward), localisationInfoTemp.nativeStrings.forward);
                    mLocalisationStringsMap.put(getString(R.string.n_cc), localisationInfoTemp.nativeStrings.cC);
                    mLocalisationStringsMap.put(getString(R.string.n_cc_with_colon), localisationInfoTemp.nativeStrings.cCWithColon);
                    mLocalisationStringsMap.put(getString(R.string.n_privacy_level), localisationInfoTemp.nativeStrings.privacyLevel);
                    mLocalisationStringsMap.put(getString(R.string.n_not_allowed_to_reply_to), localisationInfoTemp.nativeStrings.notAllowedToReplyTo);
                    mLocalisationStringsMap.put(getString(R.string.n_not_allowed_to_forward), localisationInfoTemp.nativeStrings.notAllowedToForward);
                    mLocalisationStringsMap.put(getString(R.string.n_is_secure_email), localisationInfoTemp.nativeStrings.isSecureEmail);
                    mLocalisationStringsMap.put(getString(R.string.n_new_file_version), localisationInfoTemp.nativeStrings.newFileVersion);
                    mLocalisationStringsMap.put(getString(R.string.n_upload_new_version_error_message), localisationInfoTemp.nativeStrings.uploadNewVersionErrorMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_incorrect_file_extension), localisationInfoTemp.nativeStrings.incorrectFileExtension);
                    mLocalisationStringsMap.put(getString(R.string.n_non_matching_filenames), localisationInfoTemp.nativeStrings.nonMatchingFilenames);
                    mLocalisationStringsMap.put(getString(R.string.n_non_matching_filenames_message), localisationInfoTemp.nativeStrings.nonMatchingFilenamesMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_latest_version), localisationInfoTemp.nativeStrings.deleteLatestVersion);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_complete_file_history), localisationInfoTemp.nativeStrings.deleteCompleteFileHistory);
                    mLocalisationStringsMap.put(getString(R.string.n_these_file_versions_have_been_deleted), localisationInfoTemp.nativeStrings.theseFileVersionsHaveBeenDeleted);
                    mLocalisationStringsMap.put(getString(R.string.n_device), localisationInfoTemp.nativeStrings.device);
                    mLocalisationStringsMap.put(getString(R.string.n_additional_info), localisationInfoTemp.nativeStrings.additionalInfo);
                    mLocalisationStringsMap.put(getString(R.string.n_e_sign_not_available), localisationInfoTemp.nativeStrings.eSignNotAvailable);
                    mLocalisationStringsMap.put(getString(R.string.n_e_sign_not_available_body), localisationInfoTemp.nativeStrings.eSignNotAvailableBody);
                    mLocalisationStringsMap.put(getString(R.string.n_no_internet_connection), localisationInfoTemp.nativeStrings.noInternetConnection);
                    mLocalisationStringsMap.put(getString(R.string.n_information_in_this_notification_is_outdated), localisationInfoTemp.nativeStrings.informationInThisNotificationIsOutdated);
                    mLocalisationStringsMap.put(getString(R.string.n_created), localisationInfoTemp.nativeStrings.created);
                    mLocalisationStringsMap.put(getString(R.string.n_memo_title), localisationInfoTemp.nativeStrings.memoTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_memo), localisationInfoTemp.nativeStrings.memo);
                    mLocalisationStringsMap.put(getString(R.string.n_no_memos), localisationInfoTemp.nativeStrings.noMemo);
                    mLocalisationStringsMap.put(getString(R.string.n_no_memos_title), localisationInfoTemp.nativeStrings.noMemoTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_please_enter_your_notes_here), localisationInfoTemp.nativeStrings.pleaseEnterYourNotesHere);
                    mLocalisationStringsMap.put(getString(R.string.n_attachments), localisationInfoTemp.nativeStrings.attachments);
                    mLocalisationStringsMap.put(getString(R.string.n_edit_memo), localisationInfoTemp.nativeStrings.editMemo);
                    mLocalisationStringsMap.put(getString(R.string.n_new_memo), localisationInfoTemp.nativeStrings.newMemo);
                    mLocalisationStringsMap.put(getString(R.string.n_memo_can_not_exit), localisationInfoTemp.nativeStrings.memoCanNotExit);
                    mLocalisationStringsMap.put(getString(R.string.n_memo_save_changes), localisationInfoTemp.nativeStrings.memoSaveChanges);
                    mLocalisationStringsMap.put(getString(R.string.n_no_subject), localisationInfoTemp.nativeStrings.noSubject);
                    mLocalisationStringsMap.put(getString(R.string.n_no_recipient), localisationInfoTemp.nativeStrings.noRecipient);
                    mLocalisationStringsMap.put(getString(R.string.n_no_additional_text), localisationInfoTemp.nativeStrings.noAdditionalText);
                    mLocalisationStringsMap.put(getString(R.string.n_last_edited), localisationInfoTemp.nativeStrings.lastEdited);
                    mLocalisationStringsMap.put(getString(R.string.n_attachment), localisationInfoTemp.nativeStrings.attachment);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_dialog_body), localisationInfoTemp.nativeStrings.deleteDialogBody);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_memo_conformation_message), localisationInfoTemp.nativeStrings.deleteMemoConformationMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_email_encryption), localisationInfoTemp.nativeStrings.emailEncryption);
                    mLocalisationStringsMap.put(getString(R.string.n_file_size_limit_exceeded_title), localisationInfoTemp.nativeStrings.fileSizeLimitExceededTitle);
                    // The file size body is stored in two parts, a and b, under separate keys;
                    // unlike the msgs composites, nothing here joins them into a pattern.
                    mLocalisationStringsMap.put(getString(R.string.n_file_size_limit_exceeded_body_a), localisationInfoTemp.nativeStrings.fileSizeLimitExceededBodyA);
                    mLocalisationStringsMap.put(getString(R.string.n_file_size_limit_exceeded_body_b), localisationInfoTemp.nativeStrings.fileSizeLimitExceededBodyB);
                    mLocalisationStringsMap.put(getString(R.string.n_number_of_files_limit_title), localisationInfoTemp.nativeStrings.numberOfFilesLimitTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_number_of_files_limit_body), localisationInfoTemp.nativeStrings.numberOfFilesLimitBody);
                    mLocalisationStringsMap.put(getString(R.string.n_total_size_limit_title), localisationInfoTemp.nativeStrings.totalSizeLimitTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_total_size_limit_body), localisationInfoTemp.nativeStrings.totalSizeLimitBody);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_info), localisationInfoTemp.nativeStrings.signUpInfo);
                    mLocalisationStringsMap.put(getString(R.string.n_first_name), localisationInfoTemp.nativeStrings.firstName);
                    mLocalisationStringsMap.put(getString(R.string.n_last_name), localisationInfoTemp.nativeStrings.lastName);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up), localisationInfoTemp.nativeStrings.signUp);
                    mLocalisationStringsMap.put(getString(R.string.n_congratulations), localisationInfoTemp.nativeStrings.congratulations);
                    mLocalisationStringsMap.put(getString(R.string.n_account_created), localisationInfoTemp.nativeStrings.accountCreated);
                    mLocalisationStringsMap.put(getString(R.string.n_please_check_inbox), localisationInfoTemp.nativeStrings.pleaseCheckInbox);
                    mLocalisationStringsMap.put(getString(R.string.n_did_not_receive_email), localisationInfoTemp.nativeStrings.didNotReceiveEmail);
                    mLocalisationStringsMap.put(getString(R.string.n_check_spam_folder), localisationInfoTemp.nativeStrings.checkSpamFolder);
                    // The sing_up resource and field names are used as they stand; they differ
                    // from the n_sign_up_ keys nearby, so search both spellings.
                    mLocalisationStringsMap.put(getString(R.string.n_sing_up_error_first_name), localisationInfoTemp.nativeStrings.singUpErrorFirstName);
                    mLocalisationStringsMap.put(getString(R.string.n_sing_up_error_last_name), localisationInfoTemp.nativeStrings.singUpErrorLastName);
                    mLocalisationStringsMap.put(getString(R.string.n_sing_up_error_username), localisationInfoTemp.nativeStrings.singUpErrorUsername);
                    mLocalisationStringsMap.put(getString(R.string.n_do_not_have_an_account), localisationInfoTemp.nativeStrings.doNotHaveAnAccount);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_username_explanation), localisationInfoTemp.nativeStrings.signUpUsernameExplanation);
                    // create_password is a snake_case field among camel-case ones and fills
                    // n_create_password.
                    mLocalisationStringsMap.put(getString(R.string.n_create_password), localisationInfoTemp.nativeStrings.create_password);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_password_explanation), localisationInfoTemp.nativeStrings.signUpPasswordExplanation);
                    mLocalisationStringsMap.put(getString(R.string.n_confirm_password), localisationInfoTemp.nativeStrings.confirmPassword);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_notifications), localisationInfoTemp.nativeStrings.signUpNotifications);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_locations), localisationInfoTemp.nativeStrings.signUpLocations);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_current_session), localisationInfoTemp.nativeStrings.signUpCurrentSession);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_access_code_explanation), localisationInfoTemp.nativeStrings.signUpAccessCodeExplanation);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_please_check_name), localisationInfoTemp.nativeStrings.signUpPleaseCheckName);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_please_check_last_name), localisationInfoTemp.nativeStrings.signUpPleaseCheckLasName);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_please_check_password), localisationInfoTemp.nativeStrings.signUpPleaseCheckPassword);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_password_is_too_short), localisationInfoTemp.nativeStrings.signUpPasswordIsTooShort);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_passwords_do_not_match), localisationInfoTemp.nativeStrings.signUpPasswordsDoNotMatch);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_passwords_has_invalid_characters), localisationInfoTemp.nativeStrings.signUpPasswordHasInvalidCharacters);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_please_enter_at_least_2_character), localisationInfoTemp.nativeStrings.signUpPleaseEnterAtLeast2Character);
                    // n_sign_up_promo_code_accepted here and sign_up_promo_code_accepted in the
                    // signUp section are different resources fed by different fields; if both
                    // resolve to the same text they share one entry, and the signUp put, running
                    // later in the same info, wins.
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_promo_code_accepted), localisationInfoTemp.nativeStrings.promoCodeAccepted);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_with_email_info_title), localisationInfoTemp.nativeStrings.signUpWithEmailInfoTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_sign_up_with_email_info_message), localisationInfoTemp.nativeStrings.signUpWithEmailInfoMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_create_or_edit_email_signature), localisationInfoTemp.nativeStrings.createOrEditEmailSignature);
                    mLocalisationStringsMap.put(getString(R.string.n_email_signature), localisationInfoTemp.nativeStrings.emailSignature);
                    mLocalisationStringsMap.put(getString(R.string.n_select_attachment), localisationInfoTemp.nativeStrings.selectAttachment);
                    mLocalisationStringsMap.put(getString(R.string.n_select_as_attachment), localisationInfoTemp.nativeStrings.selectAsAttachment);
                    mLocalisationStringsMap.put(getString(R.string.n_select_as_attachments), localisationInfoTemp.nativeStrings.selectAsAttachments);
                    mLocalisationStringsMap.put(getString(R.string.n_send_by_email), localisationInfoTemp.nativeStrings.sendByEmail);
                    mLocalisationStringsMap.put(getString(R.string.n_send_by_quick_email), localisationInfoTemp.nativeStrings.sendByQuickEmail);
                    mLocalisationStringsMap.put(getString(R.string.n_send_by_chat), localisationInfoTemp.nativeStrings.sendByChat);
                    mLocalisationStringsMap.put(getString(R.string.n_select_as_attachment_body), localisationInfoTemp.nativeStrings.selectAsAttachmentBody);
                    mLocalisationStringsMap.put(getString(R.string.n_select_as_attachments_body), localisationInfoTemp.nativeStrings.selectAsAttachmentsBody);
                    mLocalisationStringsMap.put(getString(R.string.n_select), localisationInfoTemp.nativeStrings.select);
                    // The biometric dialog title, subtitle, description and the two option labels
                    // are separate keys, each filled from its own field.
                    mLocalisationStringsMap.put(getString(R.string.n_biometric_dialog_title), localisationInfoTemp.nativeStrings.biometricDialogTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_biometric_dialog_subtitle), localisationInfoTemp.nativeStrings.biometricDialogSubtitle);
                    mLocalisationStringsMap.put(getString(R.string.n_biometric_dialog_description), localisationInfoTemp.nativeStrings.biometricDialogDescription);
                    mLocalisationStringsMap.put(getString(R.string.n_biometric_use_pin), localisationInfoTemp.nativeStrings.biometricUsePin);
                    mLocalisationStringsMap.put(getString(R.string.n_biometric_use_biometric), localisationInfoTemp.nativeStrings.biometricUseBiometric);
                    mLocalisationStringsMap.put(getString(R.string.n_biometric_do_you_want_use_touch_id), localisationInfoTemp.nativeStrings.biometricDoYouWantUseTouchId);
                    mLocalisationStringsMap.put(getString(R.string.n_upload_cancel_title), localisationInfoTemp.nativeStrings.uploadCancelTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_upload_cancel_close_draft), localisationInfoTemp.nativeStrings.uploadCancelCloseDraft);
                    mLocalisationStringsMap.put(getString(R.string.n_upload_cancel_close_note), localisationInfoTemp.nativeStrings.uploadCancelCloseNote);
                    mLocalisationStringsMap.put(getString(R.string.n_upload_cancel_save_note), localisationInfoTemp.nativeStrings.uploadCancelSaveNote);
                    mLocalisationStringsMap.put(getString(R.string.n_upload_cancel_save_anyway), localisationInfoTemp.nativeStrings.uploadCancelSaveAnyway);
                    mLocalisationStringsMap.put(getString(R.string.n_upload_cancel_close_anyway), localisationInfoTemp.nativeStrings.uploadCancelCloseAnyway);
                    // Each registration entry maps one resource to one field.
                    mLocalisationStringsMap.put(getString(R.string.n_registration_as_an_unregistered_user), localisationInfoTemp.nativeStrings.registrationAsAnUnregisteredUser);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_thank_verifying_credit_card), localisationInfoTemp.nativeStrings.registrationThankVerifyingCreditCard);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_registration_renewal), localisationInfoTemp.nativeStrings.registrationRegistrationRenewal);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_currently_not_required), localisationInfoTemp.nativeStrings.registrationCurrentlyNotRequired);
                    mLocalisationStringsMap.put(getString(R.string.n_registration), localisationInfoTemp.nativeStrings.registration);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_register_now), localisationInfoTemp.nativeStrings.registrationRegisterNow);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_register_later), localisationInfoTemp.nativeStrings.registrationRegisterLater);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_complete_registration), localisationInfoTemp.nativeStrings.registrationCompleteRegistration);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_registration_status), localisationInfoTemp.nativeStrings.registrationRegistrationStatus);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_registered), localisationInfoTemp.nativeStrings.registrationRegistered);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_not_registered), localisationInfoTemp.nativeStrings.registrationNotRegistered);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_expires), localisationInfoTemp.nativeStrings.registrationExpires);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_renew), localisationInfoTemp.nativeStrings.registrationRenew);
                    mLocalisationStringsMap.put(getString(R.string.n_registration_verified_payment_due), localisationInfoTemp.nativeStrings.registrationVerifiedPaymentDue);
                    mLocalisationStringsMap.put(getString(R.string.n_replies), localisationInfoTemp.nativeStrings.replies);
                    // The delete-account flow has separate keys for the first dialog, the
                    // confirmation dialog, the support request and the accepted dialog, with
                    // titles, messages and button texts each stored on their own.
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account), localisationInfoTemp.nativeStrings.deleteAccount);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_title), localisationInfoTemp.nativeStrings.deleteAccountTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_message), localisationInfoTemp.nativeStrings.deleteAccountMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_negative), localisationInfoTemp.nativeStrings.deleteAccountNegative);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_positive), localisationInfoTemp.nativeStrings.deleteAccountPositive);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_confirmation_title), localisationInfoTemp.nativeStrings.deleteAccountConfirmationTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_confirmation_message), localisationInfoTemp.nativeStrings.deleteAccountConfirmationMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_confirmation_negative), localisationInfoTemp.nativeStrings.deleteAccountConfirmationNegative);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_confirmation_positive), localisationInfoTemp.nativeStrings.deleteAccountConfirmationPositive);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_support_request_subject), localisationInfoTemp.nativeStrings.deleteAccountSupportRequestSubject);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_support_request_message), localisationInfoTemp.nativeStrings.deleteAccountSupportRequestMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_accepted_title), localisationInfoTemp.nativeStrings.deleteAccountAcceptedTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_accepted_message), localisationInfoTemp.nativeStrings.deleteAccountAcceptedMessage);
                    mLocalisationStringsMap.put(getString(R.string.n_delete_account_accepted_positive), localisationInfoTemp.nativeStrings.deleteAccountAcceptedPositive);
                    // The contact block and delete texts close the nativeStrings block; like the
                    // rest of it, they change only when both msgs and nativeStrings are present.
                    mLocalisationStringsMap.put(getString(R.string.n_contact_block_delete_title), localisationInfoTemp.nativeStrings.contactBlockDeleteTitle);
                    mLocalisationStringsMap.put(getString(R.string.n_contact_block_delete_info), localisationInfoTemp.nativeStrings.contactBlockDeleteInfo);
                    mLocalisationStringsMap.put(getString(R.string.n_contact_block_delete_text), localisationInfoTemp.nativeStrings.contactBlockDeleteText);
                    mLocalisationStringsMap.put(getString(R.string.n_contact_delete_text), localisationInfoTemp.nativeStrings.contactDeleteText);
                    mLocalisationStringsMap.put(getString(R.string.n_contact_block_text), localisationInfoTemp.nativeStrings.contactBlockText);
                }
            }

            // fwdEmail sits outside msgs and is checked on its own. Each security level has a
            // name, an explanatory _text, a _selected message and a short form, all filled from
            // separate fields.
            if(localisationInfoTemp.fwdEmail != null) {
                mLocalisationStringsMap.put(getString(R.string.fwd_email_reduced_security), localisationInfoTemp.fwdEmail.reducedSecurity);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_reduced_security_text), localisationInfoTemp.fwdEmail.reducedSecurityText);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_standard_security), localisationInfoTemp.fwdEmail.standardSecurity);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_standard_security_text), localisationInfoTemp.fwdEmail.standardSecurityText);
                // fwd_email_signed is filled from the field named signed, as the model declares
                // it.
                mLocalisationStringsMap.put(getString(R.string.fwd_email_signed), localisationInfoTemp.fwdEmail.signed);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_signed_text), localisationInfoTemp.fwdEmail.signedText);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_enhanced_security), localisationInfoTemp.fwdEmail.enhancedSecurity);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_enhanced_security_text), localisationInfoTemp.fwdEmail.enhancedSecurityText);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_maximum_security), localisationInfoTemp.fwdEmail.maximumSecurity);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_maximum_security_text), localisationInfoTemp.fwdEmail.maximumSecurityText);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_email_fwd_security_updated), localisationInfoTemp.fwdEmail.emailFwdSecurityUpdated);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_reduced_security_selected), localisationInfoTemp.fwdEmail.reducedSecuritySelected);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_standard_security_selected), localisationInfoTemp.fwdEmail.standardSecuritySelected);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_signed_selected), localisationInfoTemp.fwdEmail.signedSelected);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_enhanced_security_selected), localisationInfoTemp.fwdEmail.enhancedSecuritySelected);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_maximum_security_selected), localisationInfoTemp.fwdEmail.maximumSecuritySelected);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_reduced), localisationInfoTemp.fwdEmail.reduced);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_standard), localisationInfoTemp.fwdEmail.standard);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_enhanced), localisationInfoTemp.fwdEmail.enhanced);
                mLocalisationStringsMap.put(getString(R.string.fwd_email_maximum), localisationInfoTemp.fwdEmail.maximum);
            }

            // signUp is checked on its own. Its keys use the sign_up_ prefix and are distinct
            // resources from the n_sign_up_ keys filled in the nativeStrings block.
            if(localisationInfoTemp.signUp != null) {
                mLocalisationStringsMap.put(getString(R.string.sign_up_get_started_with_free_account), localisationInfoTemp.signUp.getStartedWithFreeAccount);
                mLocalisationStringsMap.put(getString(R.string.sign_up_with_email), localisationInfoTemp.signUp.signUpWithEmail);
                mLocalisationStringsMap.put(getString(R.string.sign_up_email_address), localisationInfoTemp.signUp.emailAddress);
                mLocalisationStringsMap.put(getString(R.string.sign_up_access_code), localisationInfoTemp.signUp.accessCode);
                mLocalisationStringsMap.put(getString(R.string.sign_up_next), localisationInfoTemp.signUp.next);
                mLocalisationStringsMap.put(getString(R.string.sign_up_receiver_access_code), localisationInfoTemp.signUp.receiverAccessCode);
                mLocalisationStringsMap.put(getString(R.string.sign_up_enter_access_code), localisationInfoTemp.signUp.enterAccessCode);
                mLocalisationStringsMap.put(getString(R.string.sign_up_personalise_your_account), localisationInfoTemp.signUp.personaliseYourAccount);
                mLocalisationStringsMap.put(getString(R.string.sign_up_personalise), localisationInfoTemp.signUp.personalise);
                mLocalisationStringsMap.put(getString(R.string.sign_up_access_code_expired_title), localisationInfoTemp.signUp.accessCodeExpiredTitle);
                mLocalisationStringsMap.put(getString(R.string.sign_up_access_code_expired), localisationInfoTemp.signUp.accessCodeExpired);
                mLocalisationStringsMap.put(getString(R.string.sign_up_email_error), localisationInfoTemp.signUp.emailError);
                mLocalisationStringsMap.put(getString(R.string.sign_up_phone_error), localisationInfoTemp.signUp.phoneError);
                mLocalisationStringsMap.put(getString(R.string.sign_up_username), localisationInfoTemp.signUp.username);
                mLocalisationStringsMap.put(getString(R.string.sign_up_personal_name), localisationInfoTemp.signUp.personalName);
                mLocalisationStringsMap.put(getString(R.string.sign_up_enter_promo_code), localisationInfoTemp.signUp.enterPromoCode);
                mLocalisationStringsMap.put(getString(R.string.sign_up_enter_promo_code_title), localisationInfoTemp.signUp.enterPromoCodeTitle);
                mLocalisationStringsMap.put(getString(R.string.sign_up_enter_promo_code_instructions), localisationInfoTemp.signUp.enterPromoCodeInstructions);
                mLocalisationStringsMap.put(getString(R.string.sign_up_validate_code), localisationInfoTemp.signUp.validateCode);
                mLocalisationStringsMap.put(getString(R.string.sign_up_invalid_code), localisationInfoTemp.signUp.invalidCode);
                // sign_up_promo_code_accepted and sign_up_promo_code_accepted_2 are filled
                // separately from promoCodeAccepted and promoCodeAccepted2.
                mLocalisationStringsMap.put(getString(R.string.sign_up_promo_code_accepted), localisationInfoTemp.signUp.promoCodeAccepted);
                mLocalisationStringsMap.put(getString(R.string.sign_up_validating), localisationInfoTemp.signUp.validating);
                mLocalisationStringsMap.put(getString(R.string.sign_up_promo_code_failed), localisationInfoTemp.signUp.promoCodeFailed);
                mLocalisationStringsMap.put(getString(R.string.sign_up_promo_code_accepted_2), localisationInfoTemp.signUp.promoCodeAccepted2);
                mLocalisationStringsMap.put(getString(R.string.sign_up_promo_code_rejected), localisationInfoTemp.signUp.promoCodeRejected);
            }

            // Subscription texts are rewritten together when the section is present;
            // accountSLTitle and accountSLExceeded are used as they stand.
            if(localisationInfoTemp.subscription != null) {
                mLocalisationStringsMap.put(getString(R.string.ao_subscription_label), localisationInfoTemp.subscription.aoSubscriptionLabel);
                mLocalisationStringsMap.put(getString(R.string.subscription_account_inactive_title), localisationInfoTemp.subscription.accountInactiveTitle);
                mLocalisationStringsMap.put(getString(R.string.subscription_account_inactive), localisationInfoTemp.subscription.accountInactive);
                mLocalisationStringsMap.put(getString(R.string.subscription_more_details), localisationInfoTemp.subscription.moreDetails);
                mLocalisationStringsMap.put(getString(R.string.subscription_account_sl_title), localisationInfoTemp.subscription.accountSLTitle);
                mLocalisationStringsMap.put(getString(R.string.subscription_account_sl_exceeded), localisationInfoTemp.subscription.accountSLExceeded);
                mLocalisationStringsMap.put(getString(R.string.subscription_support_user_title), localisationInfoTemp.subscription.supportUserTitle);
                mLocalisationStringsMap.put(getString(R.string.subscription_support_user), localisationInfoTemp.subscription.supportUser);
                mLocalisationStringsMap.put(getString(R.string.subscription_max_file_size), localisationInfoTemp.subscription.maxFileSize);
                mLocalisationStringsMap.put(getString(R.string.subscription_storage), localisationInfoTemp.subscription.storage);
                mLocalisationStringsMap.put(getString(R.string.subscription_monthly_emails), localisationInfoTemp.subscription.monthlyEmails);
            }

            // Usage labels are rewritten together when the section is present; each usage_ key
            // takes the usage-prefixed field of the same name.
            if(localisationInfoTemp.usage != null) {
                mLocalisationStringsMap.put(getString(R.string.usage_storage_used), localisationInfoTemp.usage.usageStorageUsed);
                mLocalisationStringsMap.put(getString(R.string.usage_of), localisationInfoTemp.usage.usageOf);
                mLocalisationStringsMap.put(getString(R.string.usage_emails_received), localisationInfoTemp.usage.usageEmailsReceived);
                mLocalisationStringsMap.put(getString(R.string.usage_emails_sent), localisationInfoTemp.usage.usageEmailsSent);
                mLocalisationStringsMap.put(getString(R.string.usage_files_stored), localisationInfoTemp.usage.usageFilesStored);
                mLocalisationStringsMap.put(getString(R.string.usage_notes_made), localisationInfoTemp.usage.usageNotesMade);
                mLocalisationStringsMap.put(getString(R.string.usage_usage_breakdown), localisationInfoTemp.usage.usageUsageBreakdown);
                mLocalisationStringsMap.put(getString(R.string.usage_not_available_offline), localisationInfoTemp.usage.usageNotAvailableOffline);
            }

            // headerSubNav supplies only relHistoryLabel, stored under rel_history_label.
            if(localisationInfoTemp.headerSubNav != null) {
                mLocalisationStringsMap.put(getString(R.string.rel_history_label), localisationInfoTemp.headerSubNav.relHistoryLabel);
            }

            // logsAccMan is checked on its own. Several entries come twice, a plain form and a
            // _caps form, such as updated and updatedCaps, filled from separate fields so the two
            // can differ.
            if(localisationInfoTemp.logsAccMan != null) {
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_you_caps), localisationInfoTemp.logsAccMan.you);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_assigned), localisationInfoTemp.logsAccMan.assigned);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_revoked), localisationInfoTemp.logsAccMan.revoked);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_access_to_acc), localisationInfoTemp.logsAccMan.accessToAcc);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_access_to_other_acc), localisationInfoTemp.logsAccMan.accessToOtherAcc);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_updated), localisationInfoTemp.logsAccMan.updated);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_your), localisationInfoTemp.logsAccMan.your);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_personal_details), localisationInfoTemp.logsAccMan.personalDetails);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_pin), localisationInfoTemp.logsAccMan.pin);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_password), localisationInfoTemp.logsAccMan.password);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_username), localisationInfoTemp.logsAccMan.username);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_left_channel), localisationInfoTemp.logsAccMan.leftChannel);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_deleted), localisationInfoTemp.logsAccMan.deleted);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_deactivated), localisationInfoTemp.logsAccMan.deactivated);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_created), localisationInfoTemp.logsAccMan.created);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_edited), localisationInfoTemp.logsAccMan.edited);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_added_to), localisationInfoTemp.logsAccMan.addedTo);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_added_other_to), localisationInfoTemp.logsAccMan.addedOtherTo);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_removed), localisationInfoTemp.logsAccMan.removed);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_from_channel), localisationInfoTemp.logsAccMan.fromChannel);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_to_channel), localisationInfoTemp.logsAccMan.toChannel);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_added), localisationInfoTemp.logsAccMan.added);

                // These _caps keys take fields without a Caps suffix, such as date and actionedBy;
                // only the resource name carries the caps marker.
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_date_caps), localisationInfoTemp.logsAccMan.date);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_actioned_by_caps), localisationInfoTemp.logsAccMan.actionedBy);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_action_for_caps), localisationInfoTemp.logsAccMan.actionFor);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_my_account_caps), localisationInfoTemp.logsAccMan.myAccount);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_action_type_caps), localisationInfoTemp.logsAccMan.actionType);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_assigned_to_caps), localisationInfoTemp.logsAccMan.assignedTo);

                // From here the caps keys read fields ending in Caps, except the two account
                // access entries, which read assignedAccountAccess and revokedAccountAccess.
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_assigned_account_access_caps), localisationInfoTemp.logsAccMan.assignedAccountAccess);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_revoked_account_access_caps), localisationInfoTemp.logsAccMan.revokedAccountAccess);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_updated_caps), localisationInfoTemp.logsAccMan.updatedCaps);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_left_channel_caps), localisationInfoTemp.logsAccMan.leftChannelCaps);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_deleted_caps), localisationInfoTemp.logsAccMan.deletedCaps);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_deactivated_caps), localisationInfoTemp.logsAccMan.deactivatedCaps);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_created_caps), localisationInfoTemp.logsAccMan.createdCaps);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_edited_caps), localisationInfoTemp.logsAccMan.editedCaps);
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_added_caps), localisationInfoTemp.logsAccMan.addedCaps);
                // Last write of the last section; after it the loop moves on to the next info, so
                // a later info can still overwrite any key set here.
                mLocalisationStringsMap.put(getString(R.string.logs_acc_man_removed_caps), localisationInfoTemp.logsAccMan.removedCaps);
            }
        }
    }

    /**
     * Returns the _PER path unconditionally, so every build layers that file over labels.js. This
     * method is the single place where the second file is chosen, and the other path constants
     * would take effect only if returned here.
     */
    private String getLabelsDependingOnBuildType() {
        return LOCALISATION_PATH_LABELS_PER;
    }
}
