/*
 * Binds a localisation JSON document into plain Java objects through Jackson annotations, with no
 * methods of its own. A mapper reads the top-level object into LocalisationInfo. Each upper-case
 * section key lands in a nested static class, or, for DASHBOARD, PLACEHOLDERS and STATIC, in a
 * list of entry objects, and callers then read the public fields directly. Inside a section, each
 * literal JSON key is tied to one String field, so the key text and not the Java name decides what
 * gets filled. Every class carries ignoreUnknown, so extra keys are skipped, while an absent key
 * leaves its field null. List entries are picked out by comparing their id with the String
 * constants declared beside them.
 */
package com.fenvonia.ao.io.models.localisation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

/**
 * Root type handed to the mapper. No constructor is declared, so Jackson builds it through the
 * implicit no-argument constructor and then assigns the public fields as their keys are met; the
 * order of keys in the document does not matter. The fields are public and annotated, so no
 * getters or setters are needed. Serializing an instance writes the annotated upper-case keys
 * rather than the Java names, so a read-then-write round trip keeps the document's own key names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocalisationInfo {
    //region fields
    @JsonProperty("LOGS")
    public Logs logs;
    /**
     * Section keys are matched case-sensitively under Jackson's default settings, so a document
     * that writes "fwd_email" leaves this field null. For example, {"FWD_EMAIL":{"Standard":"x"}}
     * yields fwdEmail.standard equal to "x" and every other FwdEmail field null. Callers must
     * therefore check both the section and the individual string before use.
     */
    @JsonProperty("FWD_EMAIL")
    public FwdEmail fwdEmail;
    /**
     * A missing SIGN_UP key, or an explicit JSON null, leaves signUp null; an empty object {}
     * gives a SignUp whose fields are all null. A value of the wrong shape, such as a string or an
     * array in place of the object, is not covered by ignoreUnknown and fails the whole read by
     * default.
     */
    @JsonProperty("SIGN_UP")
    public SignUp signUp;
    /**
     * URLS is bound to a class with one known key, so any further URL keys the document carries
     * are dropped without error and cannot be reached from this model.
     */
    @JsonProperty("URLS")
    public Urls urls;
    /**
     * DASHBOARD is a JSON array of objects rather than a keyed object, bound into an ArrayList in
     * document order. An empty array gives an empty list, while a missing key or null gives null,
     * so code that looks up an entry by id must handle both. A single object in place of the array
     * fails by default.
     */
    @JsonProperty("DASHBOARD")
    public ArrayList<Dashboard> dashboardValues;
    /**
     * Entries keep document order, and entries with duplicate ids are all kept, since nothing here
     * checks uniqueness. A lookup that stops at the first id match therefore returns the earlier
     * of two duplicates.
     */
    @JsonProperty("PLACEHOLDERS")
    public ArrayList<Placeholder> placeholders;
    /**
     * The field is named staticValues because static is a Java keyword and cannot be a field name;
     * the annotation ties it to the STATIC key. Entries are found by comparing their id with the
     * constants declared in the Static class.
     */
    @JsonProperty("STATIC")
    public ArrayList<Static> staticValues;
    /**
     * TABS is bound to a class with a single field. The section is still read when it carries many
     * more keys, because those are skipped rather than rejected.
     */
    @JsonProperty("TABS")
    public Tabs tabs;
    /**
     * NAVIGATION and the other object sections are independent of one another. The same key text,
     * for example "Groups", can appear in several sections, and it fills only the field of the
     * class it is nested under.
     */
    @JsonProperty("NAVIGATION")
    public Navigation navigation;
    /**
     * WIDGETS is one level deeper than the other sections: the section object holds widget
     * objects, each bound to the shared Widget type. Reaching a string therefore takes three null
     * checks: the section, the widget, then the field.
     */
    @JsonProperty("WIDGETS")
    public Widgets widgets;
    /**
     * The class is named ActivityLabel while the key is ACTIVITY. Only the annotation value
     * matters for binding, so renaming the class or the field is harmless for reading, but
     * changing this key text is not.
     */
    @JsonProperty("ACTIVITY")
    public ActivityLabel activity;
    /**
     * The nested Subscription values are Strings even where their keys mention sizes, storage or
     * monthly counts, so nothing in this model parses a number out of them.
     */
    @JsonProperty("SUBSCRIPTION")
    public Subscription subscription;
    /**
     * HEADER_SUB_NAV holds a hyphenated key. Hyphens are legal in JSON keys but not in Java names,
     * so the nested field depends on its annotation to be bound at all.
     */
    @JsonProperty("HEADER_SUB_NAV")
    public HeaderSubNav headerSubNav;
    /**
     * native is a Java keyword, so this field is named nativeStrings and the NATIVE key is tied to
     * it by the annotation. This section has by far the most keys; almost all of them begin with
     * n_, but some do not.
     */
    @JsonProperty("NATIVE")
    public Native nativeStrings;
    /**
     * THEME values are strings, and this class does not validate them. A caller that needs a
     * colour or a number parses the text itself and must cope with null when the key is missing.
     */
    @JsonProperty("THEME")
    public Theme theme;
    /**
     * The nested INVITE keys are full phrases with spaces, colons and sometimes a trailing full
     * stop. Each key must appear in the document exactly as written in the annotations to be
     * bound.
     */
    @JsonProperty("INVITE")
    public Invite invite;
    /**
     * All of the nested USAGE keys share the usage_ prefix. The prefix is part of each key and is
     * not stripped by the mapper, even though the field names drop the underscores.
     */
    @JsonProperty("USAGE")
    public Usage usage;
    /**
     * The nested CALLING keys mix phrases with spaces and one snake_case code key. The mix needs
     * no special handling, because binding is decided purely by exact text matching.
     */
    @JsonProperty("CALLING")
    public Calling calling;
    /**
     * FIELD maps to a class with no fields. Because of ignoreUnknown, whatever object the document
     * supplies is accepted and all of its contents are discarded, leaving an empty Field instance,
     * or null if the key is absent.
     */
    @JsonProperty("FIELD")
    public Field field;
    /**
     * LOGS_ACC_MAN and ACCMAN further down are separate keys with separate types; filling one does
     * not fill the other.
     */
    @JsonProperty("LOGS_ACC_MAN")
    public LogsAccMan logsAccMan;
    /**
     * TOGGLES, like FIELD and HINTS, is bound to an empty class. Its presence can be tested
     * through null, but no values can be read from it.
     */
    @JsonProperty("TOGGLES")
    public Toggles toggles;
    @JsonProperty("HINTS")
    public Hints hints;
    /**
     * MISC reuses several key texts that also appear in INVITE, ACCMAN and LOGS, such as "Group
     * Name" and "Email". Each copy is bound independently, so a value updated in one section does
     * not change the others.
     */
    @JsonProperty("MISC")
    public Misc misc;
    /**
     * The nested MSGS keys are short codes rather than phrases. They are JSON object keys and
     * therefore text, so leading zeros and letter suffixes are significant when matching.
     */
    @JsonProperty("MSGS")
    public Msgs msgs;
    /**
     * ACCMAN keys include trailing and leading spaces and a P suffix on many entries; the Accman
     * class shows each exact form.
     */
    @JsonProperty("ACCMAN")
    public Accman accman;
    //endregion

    //region nested
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Calling {
        /**
         * Calling keys are mostly the phrases themselves; this one is a code-style key, and it
         * fills callAnswerError no matter what the field is called.
         */
        @JsonProperty("c_call_initial_error")
        public String callAnswerError;
        /**
         * The key contains a space and capital letters. A document key "call disconnected" would
         * not match and would leave this field null.
         */
        @JsonProperty("Call Disconnected")
        public String callDisconnected;
        /**
         * The two call-phone keys differ only after the hyphen. The spaces around the hyphen
         * belong to the key, so "Call Phone-Record" would be skipped.
         */
        @JsonProperty("Call Phone - Do Not Record")
        public String callPhoneDoNotRecord;
        @JsonProperty("Call Phone - Record")
        public String callPhoneRecord;
        /**
         * The trailing colon is part of the key "Connecting call:"; without the colon this field
         * stays null.
         */
        @JsonProperty("Connecting call:")
        public String connectingCall;
        /**
         * "Do Not Record" is a separate key from "Call Phone - Do Not Record" above. Both can be
         * present, and each is bound independently.
         */
        @JsonProperty("Do Not Record")
        public String doNotRecord;
        @JsonProperty("Hang Up")
        public String hangUp;
        /**
         * This "Mute Mic" and the one in Misc are distinct fields in distinct sections, so a
         * document may fill one and not the other.
         */
        @JsonProperty("Mute Mic")
        public String muteMic;
        @JsonProperty("Make Call")
        public String makeCall;
        /**
         * "Mute" and "Mute Mic" are separate keys. A key must match completely; no prefix matching
         * happens.
         */
        @JsonProperty("Mute")
        public String mute;
        @JsonProperty("Pause")
        public String pause;
        @JsonProperty("Record")
        public String record;
        @JsonProperty("Video Off")
        public String videoOff;
        /**
         * The key starts with a space: " busy". A document key "busy" with no leading space is
         * treated as unknown and skipped, leaving this field null.
         */
        @JsonProperty(" busy")
        public String busy;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Usage {
        /**
         * Each key keeps its usage_ prefix in the match, while the field name carries it as the
         * usage camel-case prefix instead.
         */
        @JsonProperty("usage_emails_received")
        public String usageEmailsReceived;
        @JsonProperty("usage_emails_sent")
        public String usageEmailsSent;
        @JsonProperty("usage_files_stored")
        public String usageFilesStored;
        @JsonProperty("usage_not_available_offline")
        public String usageNotAvailableOffline;
        @JsonProperty("usage_notes_made")
        public String usageNotesMade;
        @JsonProperty("usage_of")
        public String usageOf;
        @JsonProperty("usage_storage_used")
        public String usageStorageUsed;
        /**
         * The key repeats the word usage, "usage_usage_breakdown", and the document must spell it
         * the same way for usageUsageBreakdown to be filled.
         */
        @JsonProperty("usage_usage_breakdown")
        public String usageUsageBreakdown;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Invite {
        /**
         * The trailing full stop is part of this key, so "Please add at least one member" without
         * the stop leaves addAtLeastOneMember null.
         */
        @JsonProperty("Please add at least one member.")
        public String addAtLeastOneMember;
        /**
         * The key is "Invite Contact" while the field is addContact; binding follows the key text,
         * so search by the key when tracing a label.
         */
        @JsonProperty("Invite Contact")
        public String addContact;
        /**
         * Keys ending in a bare G, such as "Invite ContactG", are separate keys from their plain
         * forms. Each is bound on its own, so one can be present while its partner stays null.
         */
        @JsonProperty("Invite ContactG")
        public String addContactG;
        @JsonProperty("Agent")
        public String agent;
        @JsonProperty("Arrange Meeting")
        public String arrangeMeeting;
        @JsonProperty("Client access")
        public String clientAccess;
        @JsonProperty("Client no access")
        public String clientNoAccess;
        /**
         * "Count" fills countTitleContacts and "CountG" fills countTitleGroup. Both are Strings,
         * so no counting or number formatting happens in this class.
         */
        @JsonProperty("Count")
        public String countTitleContacts;
        @JsonProperty("CountG")
        public String countTitleGroup;
        @JsonProperty("Create Contacts")
        public String createContacts;
        @JsonProperty("Create Group")
        public String createGroup;
        @JsonProperty("Create Reminder")
        public String createReminder;
        @JsonProperty("Description")
        public String description;
        @JsonProperty("Do Not Send")
        public String doNotSend;
        @JsonProperty("Enter email address")
        public String emailHint;
        @JsonProperty("Enter email addressG")
        public String emailHintG;
        /**
         * The colon is part of this key, as it is for "Mobile:", "Name:", "Username:", "User
         * type:" and "Select User Type:". Each must carry its colon in the document.
         */
        @JsonProperty("Email:")
        public String emailTitle;
        /**
         * The placeholder keys are numbered by a trailing digit, and the first has none.
         * "Colleague table placeholder" fills part 1 and "...placeholder2" fills part 2; the group
         * set runs through "Group table placeholder3", which fills emptyViewPart3Group.
         */
        @JsonProperty("Colleague table placeholder")
        public String emptyViewPart1Contacts;
        @JsonProperty("Group table placeholder")
        public String emptyViewPart1Group;
        @JsonProperty("Colleague table placeholder2")
        public String emptyViewPart2Contacts;
        @JsonProperty("Group table placeholder2")
        public String emptyViewPart2Group;
        @JsonProperty("Group table placeholder3")
        public String emptyViewPart3Group;
        @JsonProperty("Import Contacts Placeholder")
        public String emptyViewPrivateContactList;
        /**
         * "End" and, below, "Start" fill endDate and startDate. Despite the names, both are plain
         * label Strings, and no date is parsed here.
         */
        @JsonProperty("End")
        public String endDate;
        @JsonProperty("Event")
        public String event;
        @JsonProperty("Existing")
        public String existing;
        @JsonProperty("Existing User")
        public String existingUser;
        @JsonProperty("Explain contact email")
        public String explainContacEmail;
        @JsonProperty("Explain group email")
        public String explainGroupEmail;
        /**
         * "Explanation users" and "Explanation usersG" bind to explanationNewUser and
         * explanationNewUserG; the word "new" appears only in the field names.
         */
        @JsonProperty("Explanation users")
        public String explanationNewUser;
        @JsonProperty("Explanation usersG")
        public String explanationNewUserG;
        @JsonProperty("Group email message")
        public String groupEmailMessage;
        @JsonProperty("Group Name")
        public String groupName;
        @JsonProperty("Group placeholder")
        public String groupNameHint;
        @JsonProperty("Introduction users")
        public String introductionNewUser;
        @JsonProperty("Introduction usersG")
        public String introductionNewUserG;
        @JsonProperty("Invalid email")
        public String invalidEmail;
        @JsonProperty("Invalid phone")
        public String invalidMobile;
        @JsonProperty("Invalid name")
        public String invalidName;
        @JsonProperty("Invalid phone and email")
        public String invalidPhoneAndEmail;
        @JsonProperty("Invalid username")
        public String invalidUsername;
        /**
         * Among the phrase keys this is a snake_case code key; it is matched the same exact way.
         */
        @JsonProperty("inv_validation_error")
        public String inviteValidationError;
        @JsonProperty("Mobile placeholder")
        public String mobileHint;
        @JsonProperty("Mobile placeholderG")
        public String mobileHintG;
        @JsonProperty("Mobile:")
        public String mobileTitle;
        @JsonProperty("Nameandemail")
        public String nameAndEmail;
        @JsonProperty("Name placeholder")
        public String nameHint;
        @JsonProperty("Name:")
        public String nameTitle;
        @JsonProperty("New Contacts")
        public String newContacts;
        @JsonProperty("New Group")
        public String newGroup;
        @JsonProperty("New Reminder")
        public String newReminder;
        @JsonProperty("New User")
        public String newUser;
        @JsonProperty("Select User Type:")
        public String selectUserType;
        @JsonProperty("Send")
        public String send;
        @JsonProperty("Send Invitation")
        public String sendInvitation;
        /**
         * sendMeeting is filled from the key "Send Reminder", while "Create Reminder" and "New
         * Reminder" fill createReminder and newReminder. When looking for a label, go by the key.
         */
        @JsonProperty("Send Reminder")
        public String sendMeeting;
        @JsonProperty("Start")
        public String startDate;
        @JsonProperty("User type:")
        public String typeTitle;
        @JsonProperty("New User From Mobile Contacts")
        public String userFromContacts;
        @JsonProperty("New User From Mobile ContactsG")
        public String userFromContactsG;
        /**
         * "Private User" fills userFromPrivateContactList, and its G form below fills the G field;
         * the longer field names are not part of the keys.
         */
        @JsonProperty("Private User")
        public String userFromPrivateContactList;
        @JsonProperty("Private UserG")
        public String userFromPrivateContactListG;
        @JsonProperty("Enter username")
        public String usernameHint;
        @JsonProperty("Username:")
        public String usernameTitle;
        /**
         * "Welcome email contacts" has no G partner in this class, unlike many keys above.
         */
        @JsonProperty("Welcome email contacts")
        public String welcomeEmailContacts;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Theme {
        /**
         * Theme keys use hyphens, which Java names cannot contain, so each hyphenated key is tied
         * to a camel-case field by its annotation.
         */
        @JsonProperty("border-color")
        public String borderColor;
        @JsonProperty("color")
        public String color;
        @JsonProperty("color-disabled")
        public String colorDisabled;
        @JsonProperty("color-nav-button-highlight")
        public String colorNavButtonHighlight;
        /**
         * logo-alpha is held as a String like the colours. Under Jackson's default coercion, a
         * JSON number here is stored as its text, so 0.5 becomes "0.5" rather than failing the
         * read.
         */
        @JsonProperty("logo-alpha")
        public String logoAlpha;
        @JsonProperty("slider-range-background-color")
        public String sliderRangeBackgroundColor;
        @JsonProperty("widget-hover-background-color")
        public String widgetHoverBackgroundColor;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Native {
        /**
         * Most Native keys carry the n_ prefix in snake_case, and the prefix stays part of each
         * key.
         */
        @JsonProperty("n_account_activity")
        public String accountActivity;
        @JsonProperty("n_account_activity_block_header")
        public String accountActivityBlockHeader;
        @JsonProperty("n_account_activity_empty_state")
        public String accountActivityEmptyState;
        @JsonProperty("n_account_activity_header_1")
        public String accountActivityHeader1;
        @JsonProperty("n_account_activity_header_2")
        public String accountActivityHeader2;
        @JsonProperty("n_account_activity_header_3")
        public String accountActivityHeader3;
        @JsonProperty("n_account_activity_header_4")
        public String accountActivityHeader4;
        @JsonProperty("n_account_created")
        public String accountCreated;
        /**
         * The trailing _l is part of the key text, here and in keys such as n_items_l, n_note_l
         * and the dashboard event keys; without it there is no match.
         */
        @JsonProperty("n_activated_l")
        public String activated;
        @JsonProperty("n_activity_copyto_title")
        public String activityCopyToTitle;
        @JsonProperty("n_activity_moveto_title")
        public String activityMoveToTitle;
        @JsonProperty("n_additional_info")
        public String additionalInfo;
        @JsonProperty("n_ao_loadingfile_msg")
        public String aoLoadingFileMsg;
        /**
         * This key has no n_ prefix. Keys are not normalised, so "n_app_tutorial_name" in a
         * document would not fill appTutorialName.
         */
        @JsonProperty("app_tutorial_name")
        public String appTutorialName;
        @JsonProperty("n_attachment")
        public String attachment;
        @JsonProperty("n_attachments")
        public String attachments;
        @JsonProperty("n_biometric_dialog_description")
        public String biometricDialogDescription;
        @JsonProperty("n_biometric_dialog_subtitle")
        public String biometricDialogSubtitle;
        @JsonProperty("n_biometric_dialog_title")
        public String biometricDialogTitle;
        @JsonProperty("n_biometric_do_you_want_use_touch_id")
        public String biometricDoYouWantUseTouchId;
        @JsonProperty("n_biometric_use_biometric")
        public String biometricUseBiometric;
        @JsonProperty("n_biometric_use_pin")
        public String biometricUsePin;
        @JsonProperty("n_block_list")
        public String blockList;
        @JsonProperty("n_block_list_empty_state")
        public String blockListEmptyState;
        /**
         * The bottom sheet keys share long prefixes, such as
         * n_bottom_sheet_dialog_item_preview_action_. The field names mirror them in camel case,
         * which makes it easy to trace a field back to its key.
         */
        @JsonProperty("n_bottom_sheet_dialog_item_action_header")
        public String bottomSheetDialogItemActionHeader;
        @JsonProperty("n_bottom_sheet_dialog_item_attachment_e_sign")
        public String bottomSheetDialogItemAttachmentESign;
        @JsonProperty("n_bottom_sheet_dialog_item_attachment_header")
        public String bottomSheetDialogItemAttachmentHeader;
        @JsonProperty("n_bottom_sheet_dialog_item_attachment_standard")
        public String bottomSheetDialogItemAttachmentStandard;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_delete")
        public String bottomSheetDialogItemPreviewActionDelete;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_download")
        public String bottomSheetDialogItemPreviewActionDownload;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_download_and_open")
        public String bottomSheetDialogItemPreviewActionDownloadAndOpen;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_move_to_vault")
        public String bottomSheetDialogItemPreviewActionMoveToVault;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_open_preview")
        public String bottomSheetDialogItemPreviewActionOpenPreview;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_open_remove")
        public String bottomSheetDialogItemPreviewActionOpenRemove;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_open_swap")
        public String bottomSheetDialogItemPreviewActionOpenSwap;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_play_audio")
        public String bottomSheetDialogItemPreviewActionPlayAudio;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_play_video")
        public String bottomSheetDialogItemPreviewActionPlayVideo;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_upload_new_version")
        public String bottomSheetDialogItemPreviewActionUploadNewVersion;
        @JsonProperty("n_bottom_sheet_dialog_item_preview_action_version_history")
        public String bottomSheetDialogItemPreviewActionVersionHistory;
        @JsonProperty("n_bottom_sheet_sort_dialog_by_create_time")
        public String bottomSheetSortDialogByCreateTime;
        @JsonProperty("n_bottom_sheet_sort_dialog_by_name")
        public String bottomSheetSortDialogByName;
        @JsonProperty("n_bottom_sheet_sort_dialog_by_size")
        public String bottomSheetSortDialogBySize;
        /**
         * "n_cc" and "n_cc_with_colon" are independent keys, so a document may supply the colon
         * form without the plain one.
         */
        @JsonProperty("n_cc")
        public String cC;
        @JsonProperty("n_cc_with_colon")
        public String cCWithColon;
        @JsonProperty("n_calling_progress")
        public String callingProgress;
        @JsonProperty("n_calling_to")
        public String callingTo;
        @JsonProperty("n_channel")
        public String channel;
        @JsonProperty("n_channel_added_successfully")
        public String channelAddedSuccessfully;
        @JsonProperty("n_channel_deactivated")
        public String channelDeactivated;
        @JsonProperty("n_channel_name")
        public String channelName;
        @JsonProperty("n_channels_added_successfully")
        public String channelsAddedSuccessfully;
        @JsonProperty("n_chat_long_click_action_copy")
        public String chatLongClickActionCopy;
        @JsonProperty("n_chat_long_click_action_quote")
        public String chatLongClickActionQuote;
        @JsonProperty("n_chat_message_copied_to_clipboard")
        public String chatMessageCopiedToClipboard;
        @JsonProperty("n_check_current_password")
        public String checkCurrentPassword;
        @JsonProperty("n_check_spam_folder")
        public String checkSpamFolder;
        @JsonProperty("n_clients_nav_label")
        public String clientsNavLabel;
        @JsonProperty("n_colleagues_nav_label")
        public String colleaguesNavLable;
        @JsonProperty("n_confirm_delete_contact_message")
        public String confirmDeleteContactMessage;
        @JsonProperty("n_confirm_delete_contact_title")
        public String confirmDeleteContactTitle;
        @JsonProperty("n_confirm_delete_group_message")
        public String confirmDeleteGroupMessage;
        @JsonProperty("n_confirm_delete_group_title")
        public String confirmDeleteGroupTitle;
        @JsonProperty("n_confirm_email")
        public String confirmEmail;
        @JsonProperty("n_confirm_leave_group_message")
        public String confirmLeaveGroupMessage;
        @JsonProperty("n_confirm_leave_group_title")
        public String confirmLeaveGroupTitle;
        @JsonProperty("n_confirm_password")
        public String confirmPassword;
        @JsonProperty("n_confirmation")
        public String confirmation;
        @JsonProperty("n_congratulations")
        public String congratulations;
        @JsonProperty("n_contact_block_delete_info")
        public String contactBlockDeleteInfo;
        @JsonProperty("n_contact_block_delete_text")
        public String contactBlockDeleteText;
        @JsonProperty("n_contact_block_delete_title")
        public String contactBlockDeleteTitle;
        @JsonProperty("n_contact_block_text")
        public String contactBlockText;
        @JsonProperty("n_contact_delete_text")
        public String contactDeleteText;
        @JsonProperty("n_converse_history_empty_event")
        public String converseHistoryEmptyEvent;
        @JsonProperty("n_copy_to")
        public String copyTo;
        /**
         * The key carries an n_inv_ infix that the field name countryCodeTitle drops.
         */
        @JsonProperty("n_inv_country_code_title")
        public String countryCodeTitle;
        @JsonProperty("n_create_or_edit_email_signature")
        public String createOrEditEmailSignature;
        /**
         * create_password is one of the few snake_case field names here; it is filled from the key
         * n_create_password like any other field.
         */
        @JsonProperty("n_create_password")
        public String create_password;
        @JsonProperty("n_created")
        public String created;
        /**
         * All dashboard event keys share n_dashboard_event_ and end in _l. Their key text,
         * spelling included, must be copied character for character from these annotations,
         * because the field names do not always spell the same words the same way.
         */
        @JsonProperty("n_dashboard_event_chatmsgrecieved_l")
        public String dashboardEventChatMsgReceived;
        @JsonProperty("n_dashboard_event_copied_l")
        public String dashboardEventCopied;
        @JsonProperty("n_dashboard_event_email_l")
        public String dashboardEventEmail;
        @JsonProperty("n_dashboard_event_email_new_l")
        public String dashboardEventEmailNew;
        @JsonProperty("n_dashboard_event_emailreceived_l")
        public String dashboardEventEmailReceived;
        @JsonProperty("n_dashboard_event_emailsent_l")
        public String dashboardEventEmailSent;
        @JsonProperty("n_dashboard_event_filecopied_l")
        public String dashboardEventFileCopied;
        @JsonProperty("n_dashboard_event_filedeleted_l")
        public String dashboardEventFileDeleted;
        @JsonProperty("n_dashboard_event_filerecieved_l")
        public String dashboardEventFileRecieved;
        @JsonProperty("n_dashboard_event_filereplace_l")
        public String dashboardEventFileReplace;
        @JsonProperty("n_dashboard_event_fileuploaded_l")
        public String dashboardEventFileUploaded;
        @JsonProperty("n_dashboard_event_foldercopied_l")
        public String dashboardEventFolderCopied;
        @JsonProperty("n_dashboard_event_folderdeleted_l")
        public String dashboardEventFolderDeleted;
        @JsonProperty("n_dashboard_event_incomingemail_l")
        public String dashboardEventIncomingEmail;
        @JsonProperty("n_dashboard_event_incomingsms_l")
        public String dashboardEventIncomingSms;
        @JsonProperty("n_dashboard_event_moved_l")
        public String dashboardEventMoved;
        @JsonProperty("n_dashboard_event_recieverec_l")
        public String dashboardEventReceiveRec;
        @JsonProperty("n_dashboard_event_recievedby_l")
        public String dashboardEventReceivedBy;
        @JsonProperty("n_dashboard_event_recievesms_l")
        public String dashboardEventRecieveSms;
        @JsonProperty("n_dashboard_event_sent_l")
        public String dashboardEventSent;
        @JsonProperty("n_dashboard_event_sentrecording_l")
        public String dashboardEventSentRecording;
        @JsonProperty("n_dashboard_event_sentsms_l")
        public String dashboardEventSentSms;
        @JsonProperty("n_dashboard_event_smsrecieved_l")
        public String dashboardEventSmsRecieved;
        @JsonProperty("n_dashboard_event_smssent_l")
        public String dashboardEventSmsSent;
        @JsonProperty("n_dashboard_event_vault_l")
        public String dashboardEventVault;
        @JsonProperty("n_dashboard_msgsent")
        public String dashboardMsgSent;
        @JsonProperty("n_dashboard_nav_mobile_label")
        public String dashboardNavMobileLabel;
        @JsonProperty("n_dashboard_reccall_l")
        public String dashboardRecCall;
        @JsonProperty("n_dashboard_withmsg")
        public String dashboardWithMsg;
        @JsonProperty("n_deactivated")
        public String deactivated;
        /**
         * The key begins n_msg_ although the field name defaultRequestCanceled has no msg part.
         */
        @JsonProperty("n_msg_default_request_canceled")
        public String defaultRequestCanceled;
        /**
         * The delete-account keys form three sets. The plain set has title, message, positive,
         * negative and two support request keys; the confirmation set has title, message, positive
         * and negative; the accepted set has title, message and positive, with no negative key.
         */
        @JsonProperty("n_delete_account")
        public String deleteAccount;
        @JsonProperty("n_delete_account_accepted_message")
        public String deleteAccountAcceptedMessage;
        @JsonProperty("n_delete_account_accepted_positive")
        public String deleteAccountAcceptedPositive;
        @JsonProperty("n_delete_account_accepted_title")
        public String deleteAccountAcceptedTitle;
        @JsonProperty("n_delete_account_confirmation_message")
        public String deleteAccountConfirmationMessage;
        @JsonProperty("n_delete_account_confirmation_negative")
        public String deleteAccountConfirmationNegative;
        @JsonProperty("n_delete_account_confirmation_positive")
        public String deleteAccountConfirmationPositive;
        @JsonProperty("n_delete_account_confirmation_title")
        public String deleteAccountConfirmationTitle;
        @JsonProperty("n_delete_account_message")
        public String deleteAccountMessage;
        @JsonProperty("n_delete_account_negative")
        public String deleteAccountNegative;
        @JsonProperty("n_delete_account_positive")
        public String deleteAccountPositive;
        @JsonProperty("n_delete_account_support_request_message")
        public String deleteAccountSupportRequestMessage;
        @JsonProperty("n_delete_account_support_request_subject")
        public String deleteAccountSupportRequestSubject;
        @JsonProperty("n_delete_account_title")
        public String deleteAccountTitle;
        /**
         * n_delete_complete_file_history fills deleteCompleteFileHistory, while
         * n_vault_history_action_will_delete_full_history fills deleteFileHistory. These are
         * distinct keys, and both may be present.
         */
        @JsonProperty("n_delete_complete_file_history")
        public String deleteCompleteFileHistory;
        @JsonProperty("n_delete_dialog_body")
        public String deleteDialogBody;
        @JsonProperty("n_delete_email")
        public String deleteEmail;
        @JsonProperty("n_vault_history_action_will_delete_full_history")
        public String deleteFileHistory;
        @JsonProperty("n_delete_folder")
        public String deleteFolder;
        @JsonProperty("n_delete_latest_version")
        public String deleteLatestVersion;
        @JsonProperty("n_delete_memo_conformation_message")
        public String deleteMemoConformationMessage;
        @JsonProperty("n_delete_relationship_warning_title")
        public String deleteRelationshipWarningTitle;
        /**
         * n_vault_delete_selected_versions fills deleteSelectedHistory; the key says versions
         * while the field says history.
         */
        @JsonProperty("n_vault_delete_selected_versions")
        public String deleteSelectedHistory;
        @JsonProperty("n_delivered_status")
        public String deliveredStatus;
        @JsonProperty("n_deselect_all")
        public String deselectAll;
        @JsonProperty("n_device")
        public String device;
        @JsonProperty("n_dialog_delete_managed_relationship_message")
        public String dialogDeleteManagedRelationshipMessage;
        @JsonProperty("n_dialog_delete_managed_relationship_title")
        public String dialogDeleteManagedRelationshipTitle;
        @JsonProperty("n_dialog_delete_managed_user_message")
        public String dialogDeleteManagedUserMessage;
        @JsonProperty("n_dialog_delete_managed_user_title")
        public String dialogDeleteManagedUserTitle;
        @JsonProperty("n_dialog_url_not_found_message")
        public String dialogUrlNotFoundMessage;
        /**
         * The key contains "create" (n_dialog_vault_versioned_create_message), but the field name
         * dialogVaultVersionedMessage leaves it out; the same holds for the title below.
         */
        @JsonProperty("n_dialog_vault_versioned_create_message")
        public String dialogVaultVersionedMessage;
        @JsonProperty("n_dialog_vault_versioned_create_title")
        public String dialogVaultVersionedTitle;
        @JsonProperty("n_did_not_receive_email")
        public String didNotReceiveEmail;
        @JsonProperty("n_do_not_have_an_account")
        public String doNotHaveAnAccount;
        @JsonProperty("n_download")
        public String download;
        @JsonProperty("n_downloaderror_msg")
        public String downloadErrorMsg;
        @JsonProperty("n_draft_message_attachment_was_removed")
        public String draftMessageAttachmentWasRemoved;
        @JsonProperty("n_e_sign_not_available")
        public String eSignNotAvailable;
        @JsonProperty("n_e_sign_not_available_body")
        public String eSignNotAvailableBody;
        @JsonProperty("n_edit_memo")
        public String editMemo;
        @JsonProperty("n_INVITE_Edit_User_Heading")
        public String editUserHeading;
        @JsonProperty("n_user_edited")
        public String edited;
        @JsonProperty("n_email_encryption")
        public String emailEncryption;
        @JsonProperty("n_email_this_email_no_longer_available")
        public String emailNoLongerAvailable;
        @JsonProperty("n_email_signature")
        public String emailSignature;
        @JsonProperty("n_error_remote_google_file")
        public String errorRemoteGoogleFile;
        @JsonProperty("n_event_location_l")
        public String eventLocation;
        @JsonProperty("n_file_e_signed")
        public String fileESigned;
        @JsonProperty("n_file_not_uploaded")
        public String fileNotUploaded;
        /**
         * file_received and files_received, below, have no n_ prefix, so they are matched without
         * it.
         */
        @JsonProperty("file_received")
        public String fileReceived;
        /**
         * The size-limit body comes as two keys, _body_a and _body_b, filling separate fields;
         * nothing here joins them.
         */
        @JsonProperty("n_file_size_limit_exceeded_body_a")
        public String fileSizeLimitExceededBodyA;
        @JsonProperty("n_file_size_limit_exceeded_body_b")
        public String fileSizeLimitExceededBodyB;
        @JsonProperty("n_file_size_limit_exceeded_title")
        public String fileSizeLimitExceededTitle;
        @JsonProperty("n_file_successfully_deleted_from_device")
        public String fileSuccessfullyDeletedFromDevice;
        @JsonProperty("n_vault_file_successmoved_msg")
        public String fileSuccessfullyMovedToVault;
        @JsonProperty("n_msg_file_upload_canceled")
        public String fileUploadCanceled;
        @JsonProperty("files_received")
        public String filesReceived;
        @JsonProperty("n_first_name")
        public String firstName;
        @JsonProperty("n_pin_code_forgotten_pin")
        public String forgottenPinCode;
        @JsonProperty("n_format_event_with_when")
        public String formatEventWithWhen;
        @JsonProperty("n_forward")
        public String forward;
        @JsonProperty("n_from")
        public String from;
        @JsonProperty("n_from_existing_relationships")
        public String fromExistingRelationships;
        @JsonProperty("n_group_one_member_text")
        public String groupOneMemberText;
        /**
         * n_has and n_have fill has_msg and have_msg; the _msg part exists only in the field
         * names.
         */
        @JsonProperty("n_has")
        public String has_msg;
        @JsonProperty("n_have")
        public String have_msg;
        @JsonProperty("n_history_label")
        public String historyLabel;
        /**
         * The three import placeholder keys map to differently named fields. The existing-contacts
         * key fills importContactsEmptyView, the device key fills importDeviceContactsEmptyView,
         * and the plain n_inv_import_contacts_placeholder fills importPrivateContactsEmptyView.
         */
        @JsonProperty("n_inv_import_existing_contacts_placeholder")
        public String importContactsEmptyView;
        @JsonProperty("n_inv_import_device_contacts_placeholder")
        public String importDeviceContactsEmptyView;
        @JsonProperty("n_inv_import_contacts_placeholder")
        public String importPrivateContactsEmptyView;
        @JsonProperty("n_incoming_meeting_with_msg")
        public String incomingMeetingWithMsg;
        @JsonProperty("n_incorrect_file_extension")
        public String incorrectFileExtension;
        @JsonProperty("n_information_in_this_notification_is_outdated")
        public String informationInThisNotificationIsOutdated;
        @JsonProperty("n_intent_appnotfound")
        public String intentAppNotFound;
        @JsonProperty("n_invalid_pin")
        public String invalidPin;
        @JsonProperty("n_invite_mobile_hint")
        public String inviteMobileHint;
        @JsonProperty("n_is_secure_email")
        public String isSecureEmail;
        @JsonProperty("n_item_details_no_participants")
        public String itemDetailsNoParticipants;
        @JsonProperty("n_items_l")
        public String items;
        @JsonProperty("n_last_edited")
        public String lastEdited;
        @JsonProperty("n_last_name")
        public String lastName;
        @JsonProperty("n_dialog_load_file_info_message")
        public String loadFileInfoMessage;
        @JsonProperty("n_dialog_load_file_info_title")
        public String loadFileInfoTitle;
        @JsonProperty("n_dialog_load_media_stream_url_message")
        public String loadMediaStreamUrlMessage;
        @JsonProperty("n_dialog_load_media_stream_url_message_end_timer")
        public String loadMediaStreamUrlMessageEndTimer;
        @JsonProperty("n_dialog_load_media_stream_url_title")
        public String loadMediaStreamUrlTitle;
        /**
         * The numbered login text keys end in _1 and _2, while their fields spell the numbers out
         * as One and Two.
         */
        @JsonProperty("n_login_page_text_1")
        public String loginPageTextOne;
        @JsonProperty("n_login_page_text_2")
        public String loginPageTextTwo;
        @JsonProperty("n_login_with_registered_account")
        public String loginWithRegisteredAccount;
        /**
         * n_logout_message fills logout. The elsewhere variants map by their middle word: the
         * plain one fills logoutCommandReceived, and the password, pin and username variants fill
         * logoutPasswordEdited, logoutPinEdited and logoutUsernameEdited.
         */
        @JsonProperty("n_logout_message")
        public String logout;
        @JsonProperty("n_logout_elsewhere_message")
        public String logoutCommandReceived;
        @JsonProperty("n_logout_elsewhere_password_message")
        public String logoutPasswordEdited;
        @JsonProperty("n_logout_elsewhere_pin_message")
        public String logoutPinEdited;
        @JsonProperty("n_logout_elsewhere_username_message")
        public String logoutUsernameEdited;
        @JsonProperty("n_manage_offline_files")
        public String manageOfflineFiles;
        /**
         * n_manage_rel_client_group fills manageRelCleintGroup; the field name must be used as
         * written when reading the value.
         */
        @JsonProperty("n_manage_rel_client_group")
        public String manageRelCleintGroup;
        @JsonProperty("n_manage_rel_client")
        public String manageRelClient;
        @JsonProperty("n_manage_rel_group")
        public String manageRelGroup;
        @JsonProperty("n_manage_rel_all")
        public String managerRelAll;
        @JsonProperty("n_manage_rel_colleague")
        public String managerRelColleague;
        @JsonProperty("n_max_length")
        public String maxLength;
        @JsonProperty("n_me_nav_label")
        public String meNavLabel;
        @JsonProperty("n_memo")
        public String memo;
        @JsonProperty("n_memo_can_not_exit")
        public String memoCanNotExit;
        @JsonProperty("n_memo_this_memo_no_longer_available")
        public String memoNoLongerAvailable;
        @JsonProperty("n_memo_save_changes")
        public String memoSaveChanges;
        @JsonProperty("n_memo_title")
        public String memoTitle;
        /**
         * The ao_messages_ keys use that prefix instead of n_, and the match includes it.
         */
        @JsonProperty("ao_messages_delete_file_dialog_message_item_details")
        public String messagesDeleteFileDialogItemDetails;
        @JsonProperty("ao_messages_delete_file_dialog_message_vault_file")
        public String messagesDeleteFileDialogVault;
        @JsonProperty("ao_messages_delete_file_dialog_message_vault_files")
        public String messagesDeleteFilesDialogVault;
        @JsonProperty("ao_messages_draft_message_successfully_delete")
        public String messagesDraftSuccessfullyDeleted;
        @JsonProperty("ao_messages_drafts_delete_dialog_title")
        public String messagesDraftsDeleteDialogTitle;
        @JsonProperty("ao_messages_drafts_save_dialog_title")
        public String messagesDraftsSaveDialogTitle;
        @JsonProperty("ao_messages_drafts_tab_title")
        public String messagesDraftsTabTitle;
        /**
         * mime_type_audio and mime_type_video have no n_ prefix. They hold text labels, not parsed
         * MIME types.
         */
        @JsonProperty("mime_type_audio")
        public String mimeTypeAudio;
        @JsonProperty("mime_type_video")
        public String mimeTypeVideo;
        @JsonProperty("n_misc_file_downloaded")
        public String miscFileDownloaded;
        @JsonProperty("n_misc_file_read")
        public String miscFileRead;
        @JsonProperty("n_misc_file_read_action")
        public String miscFileReadAction;
        @JsonProperty("n_misc_my_area_send_to_me")
        public String miscMyAreaSentToMe;
        @JsonProperty("n_move_error_body")
        public String moveErrorBody;
        @JsonProperty("n_move_error_title")
        public String moveErrorTitle;
        @JsonProperty("n_move_to")
        public String moveTo;
        @JsonProperty("n_msg_pwdrequired")
        public String msgPwdRequired;
        /**
         * n_new_contacts and n_new_group fill nNewContacts and nNewGroup. These are separate from
         * the INVITE section's "New Contacts" and "New Group" keys, and from Misc's "New Group".
         */
        @JsonProperty("n_new_contacts")
        public String nNewContacts;
        @JsonProperty("n_new_group")
        public String nNewGroup;
        /**
         * The field name repeats the key text exactly, prefix included.
         */
        @JsonProperty("n_relationships_nav_mobile_label")
        public String n_relationships_nav_mobile_label;
        @JsonProperty("n_need_specify_email")
        public String needSpecifyEmail;
        @JsonProperty("n_need_specify_mobile")
        public String needSpecifyMobile;
        @JsonProperty("n_new_file_version")
        public String newFileVersion;
        @JsonProperty("n_new_memo")
        public String newMemo;
        @JsonProperty("n_INVITE_New_User_Heading")
        public String newUserHeading;
        @JsonProperty("n_no_additional_text")
        public String noAdditionalText;
        @JsonProperty("n_no_colleages_short")
        public String noColleagesShort;
        @JsonProperty("n_no_groups_short")
        public String noGroupsShort;
        @JsonProperty("n_no_internet_connection")
        public String noInternetConnection;
        @JsonProperty("n_no_internet_msg")
        public String noInternetMsg;
        @JsonProperty("n_no_items_l")
        public String noItems;
        @JsonProperty("n_no_memos")
        public String noMemo;
        @JsonProperty("n_no_memos_title")
        public String noMemoTitle;
        @JsonProperty("n_no_recipient")
        public String noRecipient;
        @JsonProperty("n_no_subject")
        public String noSubject;
        @JsonProperty("n_non_matching_filenames")
        public String nonMatchingFilenames;
        @JsonProperty("n_non_matching_filenames_message")
        public String nonMatchingFilenamesMessage;
        @JsonProperty("n_not_allowed_to_forward")
        public String notAllowedToForward;
        @JsonProperty("n_not_allowed_to_reply_to")
        public String notAllowedToReplyTo;
        @JsonProperty("n_note_l")
        public String note;
        @JsonProperty("n_note_updated_msg")
        public String noteUpdatedMsg;
        @JsonProperty("n_notes_l")
        public String notes;
        /**
         * The key contains a double underscore before "message", and both underscores must be
         * present in the document for the match.
         */
        @JsonProperty("n_notification_pubnub_service__message")
        public String notificationPubnubServiceMessage;
        @JsonProperty("n_notification_textchatmsg")
        public String notificationTextChatMsg;
        @JsonProperty("n_notification_text_chat_new_file")
        public String notificationTextChatNewFile;
        @JsonProperty("n_notification_vaultfiles")
        public String notificationVault;
        @JsonProperty("n_notification_voicemsg")
        public String notificationVoiceMsg;
        @JsonProperty("n_number_of_files_limit_body")
        public String numberOfFilesLimitBody;
        @JsonProperty("n_number_of_files_limit_title")
        public String numberOfFilesLimitTitle;
        @JsonProperty("n_intent_open_app_msg")
        public String openAppMsg;
        @JsonProperty("n_open_folder_info")
        public String openFolderInfo;
        @JsonProperty("n_open_in")
        public String openIn;
        @JsonProperty("n_outgoing_meeting_with_msg")
        public String outgoingMeetingsWithMsg;
        @JsonProperty("n_password_start_or_end_with_space")
        public String passwordStartOrEndWithSpace;
        @JsonProperty("n_password_validation_msg")
        public String passwordValidationMsg;
        /**
         * n_current_password_and_new_password_are_the_same fills passwordsAreTheSame. It is a
         * different key from n_validation_pswdthesame, which fills validationPswdTheSame further
         * down.
         */
        @JsonProperty("n_current_password_and_new_password_are_the_same")
        public String passwordsAreTheSame;
        /**
         * The permission keys come in denied and explanation sets that do not line up. Denied has
         * call, camera picture, camera video, contacts, microphone and storage; explanation has
         * camera picture, camera video, contacts, init visualizer, microphone and storage.
         */
        @JsonProperty("n_permission_denied_call")
        public String permissionDeniedCall;
        @JsonProperty("n_permission_denied_camera_picture")
        public String permissionDeniedCameraPicture;
        @JsonProperty("n_permission_denied_camera_video")
        public String permissionDeniedCameraVideo;
        @JsonProperty("n_permission_denied_contacts")
        public String permissionDeniedContacts;
        @JsonProperty("n_permission_denied_microphone")
        public String permissionDeniedMicrophone;
        @JsonProperty("n_permission_denied_storage")
        public String permissionDeniedStorage;
        @JsonProperty("n_permission_explanation_camera_picture")
        public String permissionExplanationCameraPicture;
        @JsonProperty("n_permission_explanation_camera_video")
        public String permissionExplanationCameraVideo;
        @JsonProperty("n_permission_explanation_contacts")
        public String permissionExplanationContacts;
        @JsonProperty("n_permission_explanation_init_visualizer")
        public String permissionExplanationInitVisualizer;
        @JsonProperty("n_permission_explanation_microphone")
        public String permissionExplanationMicrophone;
        @JsonProperty("n_permission_explanation_storage")
        public String permissionExplanationStorage;
        @JsonProperty("n_personal_vault")
        public String personalVault;
        @JsonProperty("n_pincoderequired_msg")
        public String pinCodeRequiredMsg;
        @JsonProperty("n_player_play_btn")
        public String playerPlayBtn;
        @JsonProperty("n_player_stop_btn")
        public String playerStopBtn;
        @JsonProperty("n_please_check_inbox")
        public String pleaseCheckInbox;
        @JsonProperty("n_please_enter_your_notes_here")
        public String pleaseEnterYourNotesHere;
        @JsonProperty("n_pref_ao_account_info_updated")
        public String prefAccountInfoUpdated;
        /**
         * Settings keys follow n_pref_ao_settings_<name>_title and _subtitle, while the fields
         * drop "ao". For example, n_pref_ao_settings_vault_title fills prefSettingsVaultTitle.
         */
        @JsonProperty("n_pref_ao_settings_biometric_authentication_subtitle")
        public String prefSettingsBiometricAuthenticationSubtitle;
        @JsonProperty("n_pref_ao_settings_biometric_authentication_title")
        public String prefSettingsBiometricAuthenticationTitle;
        @JsonProperty("n_pref_ao_settings_date_format_subtitle")
        public String prefSettingsDateFormatSubtitle;
        @JsonProperty("n_pref_ao_settings_date_format_title")
        public String prefSettingsDateFormatTitle;
        @JsonProperty("n_pref_ao_settings_default_email_encryption_subtitle")
        public String prefSettingsDefaultEmailEncryptionSubtitle;
        @JsonProperty("n_pref_ao_settings_default_email_encryption_title")
        public String prefSettingsDefaultEmailEncryptionTitle;
        @JsonProperty("n_pref_ao_settings_forward_user_account_emails_subtitle")
        public String prefSettingsForwardUserAccountEmailsSubtitle;
        @JsonProperty("n_pref_ao_settings_forward_user_account_emails_title")
        public String prefSettingsForwardUserAccountEmailsTitle;
        @JsonProperty("n_pref_ao_settings_mr_in_subtitle")
        public String prefSettingsMrInSubtitle;
        @JsonProperty("n_pref_ao_settings_mr_in_title")
        public String prefSettingsMrInTitle;
        @JsonProperty("n_pref_ao_settings_mr_out_subtitle")
        public String prefSettingsMrOutSubtitle;
        @JsonProperty("n_pref_ao_settings_mr_out_title")
        public String prefSettingsMrOutTitle;
        @JsonProperty("n_pref_ao_settings_msg_copy_subtitle")
        public String prefSettingsMsgCopySubtitle;
        @JsonProperty("n_pref_ao_settings_msg_copy_title")
        public String prefSettingsMsgCopyTitle;
        @JsonProperty("n_pref_ao_settings_presence_updates_subtitle")
        public String prefSettingsPresenceUpdatedSubtitle;
        @JsonProperty("n_pref_ao_settings_presence_updates_title")
        public String prefSettingsPresenceUpdatedTitle;
        @JsonProperty("n_pref_ao_settings_prevent_auto_lock_subtitle")
        public String prefSettingsPreventAutoLockSubtitle;
        @JsonProperty("n_pref_ao_settings_prevent_auto_lock_title")
        public String prefSettingsPreventAutoLockTitle;
        @JsonProperty("n_pref_ao_settings_prompt_on_send_subtitle")
        public String prefSettingsPromptOnSendSubtitle;
        @JsonProperty("n_pref_ao_settings_prompt_on_send_title")
        public String prefSettingsPromptOnSendTitle;
        @JsonProperty("n_pref_ao_settings_sam_in_subtitle")
        public String prefSettingsSamInSubtitle;
        @JsonProperty("n_pref_ao_settings_sam_in_title")
        public String prefSettingsSamInTitle;
        @JsonProperty("n_pref_ao_settings_sam_out_subtitle")
        public String prefSettingsSamOutSubtitle;
        @JsonProperty("n_pref_ao_settings_sam_out_title")
        public String prefSettingsSamOutTitle;
        @JsonProperty("n_pref_ao_settings_send_prompt_subtitle")
        public String prefSettingsSendPromptSubtitle;
        @JsonProperty("n_pref_ao_settings_send_prompt_title")
        public String prefSettingsSendPromptTitle;
        @JsonProperty("n_pref_ao_settings_sms_in_subtitle")
        public String prefSettingsSmsInSubtitle;
        @JsonProperty("n_pref_ao_settings_sms_in_title")
        public String prefSettingsSmsInTitle;
        @JsonProperty("n_pref_ao_settings_sound_chat_received_subtitle")
        public String prefSettingsSoundChatReceivedSubtitle;
        @JsonProperty("n_pref_ao_settings_sound_chat_received_title")
        public String prefSettingsSoundChatReceivedTitle;
        @JsonProperty("n_pref_ao_settings_sound_chat_sent_subtitle")
        public String prefSettingsSoundChatSentSubtitle;
        @JsonProperty("n_pref_ao_settings_sound_chat_sent_title")
        public String prefSettingsSoundChatSentTitle;
        @JsonProperty("n_pref_ao_settings_sound_email_received_subtitle")
        public String prefSettingsSoundEmailReceivedSubtitle;
        @JsonProperty("n_pref_ao_settings_sound_email_received_title")
        public String prefSettingsSoundEmailReceivedTitle;
        @JsonProperty("n_pref_ao_settings_sound_email_sent_subtitle")
        public String prefSettingsSoundEmailSentSubtitle;
        @JsonProperty("n_pref_ao_settings_sound_email_sent_title")
        public String prefSettingsSoundEmailSentTitle;
        @JsonProperty("n_pref_ao_settings_sound_file_received_subtitle")
        public String prefSettingsSoundFileReceivedSubtitle;
        @JsonProperty("n_pref_ao_settings_sound_file_received_title")
        public String prefSettingsSoundFileReceivedTitle;
        @JsonProperty("n_pref_ao_settings_sound_file_uploaded_subtitle")
        public String prefSettingsSoundFileUploadedSubtitle;
        @JsonProperty("n_pref_ao_settings_sound_file_uploaded_title")
        public String prefSettingsSoundFileUploadedTitle;
        @JsonProperty("n_pref_ao_settings_sup_in_subtitle")
        public String prefSettingsSupInSubtitle;
        /**
         * The field name for this title is prefSettingsSupIntitle, with a lower-case t, and it
         * must be read by that name.
         */
        @JsonProperty("n_pref_ao_settings_sup_in_title")
        public String prefSettingsSupIntitle;
        @JsonProperty("n_pref_ao_settings_sup_out_subtitle")
        public String prefSettingsSupOutSubtitle;
        @JsonProperty("n_pref_ao_settings_sup_out_title")
        public String prefSettingsSupOutTitle;
        @JsonProperty("n_pref_ao_settings_updated")
        public String prefSettingsUpdated;
        @JsonProperty("n_pref_ao_settings_vault_subtitle")
        public String prefSettingsVaultSubtitle;
        @JsonProperty("n_pref_ao_settings_vault_title")
        public String prefSettingsVaultTitle;
        /**
         * The video_on keys fill fields named VideoOnOff; the key has no "off" part.
         */
        @JsonProperty("n_pref_ao_settings_video_on_subtitle")
        public String prefSettingsVideoOnOffSubtitle;
        @JsonProperty("n_pref_ao_settings_video_on_title")
        public String prefSettingsVideoOnOffTitle;
        @JsonProperty("n_pref_ao_username_updated")
        public String prefUsernameUpdated;
        @JsonProperty("n_preview_download_document")
        public String previewDownloadDocument;
        @JsonProperty("n_preview_loading_fail")
        public String previewLoadingFail;
        @JsonProperty("n_preview_offline_message")
        public String previewOfflineMessage;
        @JsonProperty("n_preview_open_document")
        public String previewOpenDocument;
        @JsonProperty("n_privacy_level")
        public String privacyLevel;
        @JsonProperty("n_private_area_rg_label")
        public String privateAreaRgLabel;
        @JsonProperty("n_progress_dialog_l")
        public String progressDialog;
        /**
         * This key sits in NATIVE under n_sign_up_promo_code_accepted and is separate from the
         * "Promo Code Accepted" key in the SIGN_UP section.
         */
        @JsonProperty("n_sign_up_promo_code_accepted")
        public String promoCodeAccepted;
        @JsonProperty("n_pswdresetling_msg")
        public String pswdResetLinkMsg;
        @JsonProperty("n_quick_email")
        public String quickEmail;
        @JsonProperty("n_quick_email_success")
        public String quickEmailSuccess;
        @JsonProperty("n_quick_email_success_new_relation_created")
        public String quickEmailSuccessNewRelationCreated;
        @JsonProperty("n_dialog_ready_media_stream_url_message")
        public String readyMediaStreamUrlMessage;
        @JsonProperty("n_dialog_ready_media_stream_url_ok_button")
        public String readyMediaStreamUrlOkButton;
        @JsonProperty("n_dialog_ready_media_stream_url_title")
        public String readyMediaStreamUrlTitle;
        @JsonProperty("n_recent_activity_label")
        public String recentActivityLabel;
        @JsonProperty("n_recording_not_available")
        public String recordingNotAvailable;
        @JsonProperty("n_refer_to_web_version")
        public String referToWebVersion;
        /**
         * Registration keys share n_registration_. Several repeat the word, as in
         * n_registration_registration_status, and must be written that way in the document.
         */
        @JsonProperty("n_registration")
        public String registration;
        @JsonProperty("n_registration_as_an_unregistered_user")
        public String registrationAsAnUnregisteredUser;
        @JsonProperty("n_registration_complete_registration")
        public String registrationCompleteRegistration;
        @JsonProperty("n_registration_currently_not_required")
        public String registrationCurrentlyNotRequired;
        @JsonProperty("n_registration_expires")
        public String registrationExpires;
        @JsonProperty("n_registration_not_registered")
        public String registrationNotRegistered;
        @JsonProperty("n_registration_register_later")
        public String registrationRegisterLater;
        @JsonProperty("n_registration_register_now")
        public String registrationRegisterNow;
        @JsonProperty("n_registration_registered")
        public String registrationRegistered;
        @JsonProperty("n_registration_registration_renewal")
        public String registrationRegistrationRenewal;
        @JsonProperty("n_registration_registration_status")
        public String registrationRegistrationStatus;
        @JsonProperty("n_registration_renew")
        public String registrationRenew;
        @JsonProperty("n_registration_thank_verifying_credit_card")
        public String registrationThankVerifyingCreditCard;
        @JsonProperty("n_registration_verified_payment_due")
        public String registrationVerifiedPaymentDue;
        @JsonProperty("n_rel_activated_msg")
        public String relActivatedMsg;
        @JsonProperty("n_removefromrel_msg")
        public String removeFromRelMsg;
        @JsonProperty("n_account_remove_relation_dialog_text")
        public String removeRelationDialogText;
        @JsonProperty("n_remove_relationship_warning_message")
        public String removeRelationshipWarningMessage;
        @JsonProperty("n_remove_relationship_warning_title")
        public String removeRelationshipWarningTitle;
        @JsonProperty("n_removed_from_channel")
        public String removedFromChannel;
        @JsonProperty("n_rename_folder_to")
        public String renameFolderTo;
        @JsonProperty("n_replies")
        public String replies;
        @JsonProperty("n_reply_with_history")
        public String replyWithHistory;
        @JsonProperty("n_reply_without_history")
        public String replyWithoutHistory;
        @JsonProperty("n_root_folder")
        public String rootFolder;
        @JsonProperty("n_save_as_draft")
        public String saveAsDraft;
        @JsonProperty("n_sdcarderror_msg")
        public String sdcardErrorMsg;
        @JsonProperty("n_sdcard_unavailable")
        public String sdcardUnavailable;
        @JsonProperty("n_security_question")
        public String securityQuestion;
        @JsonProperty("n_select")
        public String select;
        @JsonProperty("n_select_all")
        public String selectAll;
        /**
         * The attachment selection keys come in singular and plural forms, each with its own _body
         * key, giving four independent fields.
         */
        @JsonProperty("n_select_as_attachment")
        public String selectAsAttachment;
        @JsonProperty("n_select_as_attachment_body")
        public String selectAsAttachmentBody;
        @JsonProperty("n_select_as_attachments")
        public String selectAsAttachments;
        @JsonProperty("n_select_as_attachments_body")
        public String selectAsAttachmentsBody;
        @JsonProperty("n_select_at_least_one_relationship")
        public String selectAtLeastOneRelationship;
        @JsonProperty("n_select_attachment")
        public String selectAttachment;
        @JsonProperty("n_select_channels")
        public String selectChannels;
        /**
         * select_file_to_move and select_files_to_move have no n_ prefix.
         */
        @JsonProperty("select_file_to_move")
        public String selectFileToMove;
        @JsonProperty("select_files_to_move")
        public String selectFilesToMove;
        @JsonProperty("n_select_reply_option")
        public String selectReplyOption;
        @JsonProperty("n_selected")
        public String selected;
        @JsonProperty("n_send_by_chat")
        public String sendByChat;
        @JsonProperty("n_send_by_email")
        public String sendByEmail;
        @JsonProperty("n_send_by_quick_email")
        public String sendByQuickEmail;
        @JsonProperty("n_send_msg_forward_email")
        public String sendMsgForwardEmail;
        @JsonProperty("n_send_msg_forward_sms")
        public String sendMsgForwardSms;
        @JsonProperty("n_send_msg_message")
        public String sendMsgMessage;
        @JsonProperty("n_settings_nav_label")
        public String settingsNavLabel;
        @JsonProperty("n_settings_rg_label")
        public String settingsRgLabel;
        @JsonProperty("n_share")
        public String share;
        @JsonProperty("n_sharing_completed")
        public String shareCompleted;
        @JsonProperty("n_share_error_dialog_title")
        public String shareErrorDialogTitle;
        @JsonProperty("n_share_intent_not_shareable")
        public String shareIntentNotShareable;
        @JsonProperty("n_share_user_unauthorized")
        public String shareUserUnauthorized;
        @JsonProperty("n_sharing_is_not_available")
        public String sharingIsNotAvailable;
        @JsonProperty("n_sharing_norel_msg")
        public String sharingNorelMsg;
        @JsonProperty("n_sharing_selectrel_msg")
        public String sharingSelectRelMsg;
        @JsonProperty("n_sharing_sentasmsg_btn")
        public String sharingSentAsMsgBtn;
        @JsonProperty("n_sharing_sentonchat_btn")
        public String sharingSentOnChatBtn;
        @JsonProperty("n_sharing_sentonmemo_btn")
        public String sharingSentOnMemoBtn;
        /**
         * n_title_share fills sharingTitle; word order differs between key and field.
         */
        @JsonProperty("n_title_share")
        public String sharingTitle;
        /**
         * n_sharing_uploadtovault_not_my_area_msg fills sharingUploadToShareFilesMsg, while
         * n_sharing_uploadtovault_msg below fills sharingUploadToVaultMsg.
         */
        @JsonProperty("n_sharing_uploadtovault_not_my_area_msg")
        public String sharingUploadToShareFilesMsg;
        @JsonProperty("n_sharing_uploadtovault_msg")
        public String sharingUploadToVaultMsg;
        /**
         * n_show_all_label fills showAllRgLabel; the Rg part is only in the field name.
         */
        @JsonProperty("n_show_all_label")
        public String showAllRgLabel;
        @JsonProperty("n_success_sign_out_msg")
        public String signOutMsg;
        @JsonProperty("n_sign_up")
        public String signUp;
        @JsonProperty("n_sign_up_access_code_explanation")
        public String signUpAccessCodeExplanation;
        @JsonProperty("n_sign_up_current_session")
        public String signUpCurrentSession;
        @JsonProperty("n_sign_up_info")
        public String signUpInfo;
        @JsonProperty("n_sign_up_locations")
        public String signUpLocations;
        @JsonProperty("n_sign_up_notifications")
        public String signUpNotifications;
        @JsonProperty("n_sign_up_password_explanation")
        public String signUpPasswordExplanation;
        @JsonProperty("n_sign_up_passwords_has_invalid_characters")
        public String signUpPasswordHasInvalidCharacters;
        @JsonProperty("n_sign_up_password_is_too_short")
        public String signUpPasswordIsTooShort;
        @JsonProperty("n_sign_up_passwords_do_not_match")
        public String signUpPasswordsDoNotMatch;
        @JsonProperty("n_sign_up_please_check_last_name")
        public String signUpPleaseCheckLasName;
        @JsonProperty("n_sign_up_please_check_name")
        public String signUpPleaseCheckName;
        @JsonProperty("n_sign_up_please_check_password")
        public String signUpPleaseCheckPassword;
        @JsonProperty("n_sign_up_please_enter_at_least_2_character")
        public String signUpPleaseEnterAtLeast2Character;
        @JsonProperty("n_sign_up_username_explanation")
        public String signUpUsernameExplanation;
        @JsonProperty("n_sign_up_with_email_info_message")
        public String signUpWithEmailInfoMessage;
        @JsonProperty("n_sign_up_with_email_info_title")
        public String signUpWithEmailInfoTitle;
        /**
         * These three keys start n_sing_up_, not n_sign_up_ like the keys above, and each is
         * matched exactly as written.
         */
        @JsonProperty("n_sing_up_error_first_name")
        public String singUpErrorFirstName;
        @JsonProperty("n_sing_up_error_last_name")
        public String singUpErrorLastName;
        @JsonProperty("n_sing_up_error_username")
        public String singUpErrorUsername;
        @JsonProperty("n_something_wrong_error")
        public String somethingWrongError;
        @JsonProperty("n_teams_nav_label")
        public String teamsNavLabel;
        @JsonProperty("n_template_upload_file_to_vault")
        public String templateUploadFileToVault;
        @JsonProperty("n_text_sharing_is_not_available")
        public String textSharingIsNotAvailable;
        /**
         * n_theme_color_disabled fills themColorDisabledTitle; read it by that field name.
         */
        @JsonProperty("n_theme_color_disabled")
        public String themColorDisabledTitle;
        @JsonProperty("n_theming_bgcolor_option")
        public String themingBgColorOption;
        @JsonProperty("n_theming_choose_file_btn")
        public String themingChooseFileBtn;
        @JsonProperty("n_theming_logos_tab")
        public String themingLogosTab;
        @JsonProperty("n_theming_main_logo_l")
        public String themingMainLogo;
        @JsonProperty("n_theming_reset_btn")
        public String themingResetBtn;
        @JsonProperty("n_theming_security_text")
        public String themingSecurityText;
        @JsonProperty("n_theming_small_logo_l")
        public String themingSmallLogo;
        @JsonProperty("n_theming_styles_tab")
        public String themingStylesTab;
        @JsonProperty("n_theming_thumbnail_logo_l")
        public String themingThumbnailLogo;
        @JsonProperty("n_theming_update_btn")
        public String themingUpdateBtn;
        @JsonProperty("n_these_file_versions_have_been_deleted")
        public String theseFileVersionsHaveBeenDeleted;
        @JsonProperty("n_timeout_error_msg")
        public String timeoutErrorMsg;
        @JsonProperty("n_total_size_limit_body")
        public String totalSizeLimitBody;
        @JsonProperty("n_total_size_limit_title")
        public String totalSizeLimitTitle;
        /**
         * Tutorial keys have no n_ prefix and come as six numbered descriptions and six numbered
         * titles. tutorial_name is separate from app_tutorial_name higher up.
         */
        @JsonProperty("tutorial_description_1")
        public String tutorialDescription1;
        @JsonProperty("tutorial_description_2")
        public String tutorialDescription2;
        @JsonProperty("tutorial_description_3")
        public String tutorialDescription3;
        @JsonProperty("tutorial_description_4")
        public String tutorialDescription4;
        @JsonProperty("tutorial_description_5")
        public String tutorialDescription5;
        @JsonProperty("tutorial_description_6")
        public String tutorialDescription6;
        @JsonProperty("tutorial_name")
        public String tutorialName;
        @JsonProperty("tutorial_title_1")
        public String tutorialTitle1;
        @JsonProperty("tutorial_title_2")
        public String tutorialTitle2;
        @JsonProperty("tutorial_title_3")
        public String tutorialTitle3;
        @JsonProperty("tutorial_title_4")
        public String tutorialTitle4;
        @JsonProperty("tutorial_title_5")
        public String tutorialTitle5;
        @JsonProperty("tutorial_title_6")
        public String tutorialTitle6;
        @JsonProperty("n_unknown_usermanagetype_msg")
        public String unknownUserManageTypeMsg;
        @JsonProperty("n_update_app_dialog_title")
        public String updateAppDialogTitle;
        @JsonProperty("n_update_app_update_button")
        public String updateAppUpdateButton;
        @JsonProperty("n_updatenote_btn")
        public String updateNoteBtn;
        @JsonProperty("n_dialog_updating_progress_cancel")
        public String updatingProgressCancel;
        @JsonProperty("n_dialog_updating_progress_hide")
        public String updatingProgressHide;
        @JsonProperty("n_dialog_updating_progress_title")
        public String updatingProgressTitle;
        /**
         * The upload-cancel keys split into close and save choices (anyway, draft, note) plus a
         * title, each a separate field.
         */
        @JsonProperty("n_upload_cancel_close_anyway")
        public String uploadCancelCloseAnyway;
        @JsonProperty("n_upload_cancel_close_draft")
        public String uploadCancelCloseDraft;
        @JsonProperty("n_upload_cancel_close_note")
        public String uploadCancelCloseNote;
        @JsonProperty("n_upload_cancel_save_anyway")
        public String uploadCancelSaveAnyway;
        @JsonProperty("n_upload_cancel_save_note")
        public String uploadCancelSaveNote;
        @JsonProperty("n_upload_cancel_title")
        public String uploadCancelTitle;
        @JsonProperty("n_upload_new_version_error_message")
        public String uploadNewVersionErrorMessage;
        @JsonProperty("n_user_added_to_channel")
        public String userAddedToChannel;
        @JsonProperty("n_usercantbeedited_msg")
        public String userCantBeEditedMsg;
        @JsonProperty("n_user_edit_char_restriction_msg")
        public String userEditCharRestrictionMsg;
        @JsonProperty("n_user_offline_for_call")
        public String userOfflineForCall;
        @JsonProperty("n_user_removed_from_channel")
        public String userRemovedFromChannel;
        @JsonProperty("n_validation_pswdthesame")
        public String validationPswdTheSame;
        @JsonProperty("n_values_incorrect_check_items")
        public String valuesAreIncorrect;
        @JsonProperty("n_vault_copyto_btn")
        public String vaultCopyToBtn;
        @JsonProperty("n_vault_downloadfinished_msg")
        public String vaultDownloadFinishedMsg;
        @JsonProperty("n_vault_downloadstarted_msg")
        public String vaultDownloadStartedMsg;
        @JsonProperty("n_vault_fileexist_msg")
        public String vaultFileExistMsg;
        @JsonProperty("n_vault_event_file_uploaded_l")
        public String vaultFileFileUploaded;
        @JsonProperty("n_vault_filenameempty_msg")
        public String vaultFileNameEmptyMsg;
        /**
         * n_and_vault_successmoved_msg_files fills vaultFilesSuccessMovedMsg, which is distinct
         * from the single-file n_vault_file_successmoved_msg that fills
         * fileSuccessfullyMovedToVault.
         */
        @JsonProperty("n_and_vault_successmoved_msg_files")
        public String vaultFilesSuccessMovedMsg;
        @JsonProperty("n_vault_folder_emptyname_msg")
        public String vaultFolderEmptyNameMsg;
        @JsonProperty("n_vault_move_msg")
        public String vaultMoveMsg;
        @JsonProperty("n_vault_moveto_btn")
        public String vaultMoveToBtn;
        @JsonProperty("n_vault_newfile_msg")
        public String vaultNewFileMsg;
        @JsonProperty("n_vault_nofilesselected_msg")
        public String vaultNoFilesSelectedMsg;
        @JsonProperty("n_vault_noitems_msg")
        public String vaultNoItemsMsg;
        @JsonProperty("n_vault_seeselectedfiles_msg")
        public String vaultSeeSelectedFilesMsg;
        @JsonProperty("n_vault_selectattach_msg")
        public String vaultSelectAttachMsg;
        @JsonProperty("n_and_vault_successavedlocally_msg")
        public String vaultSuccesSavedLocallyMsg;
        /**
         * Keys with and without an n_and_ prefix are separate. n_vault_successcopied_msg fills
         * vaultSuccessCopiedToFolderMsg, while n_and_vault_successcopied_msg fills
         * vaultSuccessCopieddMsg; the moved pair follows the same pattern.
         */
        @JsonProperty("n_vault_successcopied_msg")
        public String vaultSuccessCopiedToFolderMsg;
        @JsonProperty("n_and_vault_successcopied_msg")
        public String vaultSuccessCopieddMsg;
        @JsonProperty("n_and_vault_successdeleted_msg")
        public String vaultSuccessDeletedMsg;
        @JsonProperty("n_and_vault_successmoved_msg")
        public String vaultSuccessMovedMsg;
        @JsonProperty("n_vault_successmoved_msg")
        public String vaultSuccessMovedToFolderMsg;
        @JsonProperty("n_and_vault_successrenamed_msg")
        public String vaultSuccessRenamedMsg;
        @JsonProperty("n_video_player_unsupported_format")
        public String videoPlayerUnsupportedFormat;
        /**
         * The welcome page keys appear out of numeric order (4, 1, 3, 2). Field order has no
         * effect on binding, since Jackson matches by key.
         */
        @JsonProperty("n_welcome_page_text_4")
        public String welcomePageTextFour;
        @JsonProperty("n_welcome_page_text_1")
        public String welcomePageTextOne;
        @JsonProperty("n_welcome_page_text_3")
        public String welcomePageTextThree;
        @JsonProperty("n_welcome_page_text_2")
        public String welcomePageTextTwo;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LogsAccMan {
        /**
         * LogsAccMan keys come in camelCase, lower-case and capitalised forms. Matching is exact,
         * so "accessToAcc" and "AccessToAcc" would be different keys.
         */
        @JsonProperty("accessToAcc")
        public String accessToAcc;
        @JsonProperty("accessToOtherAcc")
        public String accessToOtherAcc;
        @JsonProperty("ActionFor")
        public String actionFor;
        @JsonProperty("ActionType")
        public String actionType;
        @JsonProperty("ActionedBy")
        public String actionedBy;
        @JsonProperty("added")
        public String added;
        /**
         * "added" and "Added" are told apart only by case and fill added and addedCaps. The same
         * Caps pairing holds for created, deactivated, deleted, edited, leftChannel, removed and
         * updated. A mapper configured for case-insensitive matching would no longer tell these
         * pairs apart.
         */
        @JsonProperty("Added")
        public String addedCaps;
        @JsonProperty("addedOtherTo")
        public String addedOtherTo;
        @JsonProperty("addedTo")
        public String addedTo;
        @JsonProperty("assigned")
        public String assigned;
        /**
         * AssignedAccountAccess and RevokedAccountAccess are separate keys alongside the
         * lower-case assigned and revoked.
         */
        @JsonProperty("AssignedAccountAccess")
        public String assignedAccountAccess;
        @JsonProperty("AssignedTo")
        public String assignedTo;
        @JsonProperty("created")
        public String created;
        @JsonProperty("Created")
        public String createdCaps;
        @JsonProperty("Date")
        public String date;
        @JsonProperty("deactivated")
        public String deactivated;
        @JsonProperty("Deactivated")
        public String deactivatedCaps;
        @JsonProperty("deleted")
        public String deleted;
        @JsonProperty("Deleted")
        public String deletedCaps;
        @JsonProperty("edited")
        public String edited;
        @JsonProperty("Edited")
        public String editedCaps;
        @JsonProperty("fromChannel")
        public String fromChannel;
        @JsonProperty("leftChannel")
        public String leftChannel;
        @JsonProperty("LeftChannel")
        public String leftChannelCaps;
        @JsonProperty("MyAccount")
        public String myAccount;
        @JsonProperty("password")
        public String password;
        @JsonProperty("personalDetails")
        public String personalDetails;
        /**
         * The key is upper-case "PIN", while password and username here are lower-case keys.
         */
        @JsonProperty("PIN")
        public String pin;
        @JsonProperty("removed")
        public String removed;
        @JsonProperty("Removed")
        public String removedCaps;
        @JsonProperty("revoked")
        public String revoked;
        @JsonProperty("RevokedAccountAccess")
        public String revokedAccountAccess;
        @JsonProperty("toChannel")
        public String toChannel;
        @JsonProperty("updated")
        public String updated;
        @JsonProperty("Updated")
        public String updatedCaps;
        @JsonProperty("username")
        public String username;
        /**
         * "You" and "your" are distinct keys filling you and your; neither has a counterpart in
         * the other case.
         */
        @JsonProperty("You")
        public String you;
        @JsonProperty("your")
        public String your;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Misc {
        /**
         * Misc keys are the phrases themselves, spaces and punctuation included. "Accept Call" and
         * "Accept" therefore bind to different fields, and a key must match in full.
         */
        @JsonProperty("Accept")
        public String accept;
        @JsonProperty("Accept Call")
        public String acceptCall;
        /**
         * The question mark is part of the key.
         */
        @JsonProperty("Accept incoming call?")
        public String acceptIncomingCall;
        @JsonProperty("Activate relationship")
        public String activateRelationship;
        @JsonProperty("Add")
        public String add;
        @JsonProperty("Add Colleague")
        public String addColleague;
        @JsonProperty("Add Group")
        public String addGroup;
        @JsonProperty("Add New User")
        public String addNewUser;
        @JsonProperty("Add Promotion")
        public String addPromotion;
        /**
         * The upper-case key "ALL" fills all; "All" in a document would be skipped.
         */
        @JsonProperty("ALL")
        public String all;
        /**
         * The three trailing dots are part of this key, as in "Compile a list of members..." and
         * similar keys below.
         */
        @JsonProperty("AO native build...")
        public String aoNativeBuild;
        @JsonProperty("Audio")
        public String audio;
        @JsonProperty("Auto Sign Out")
        public String autoSignOut;
        @JsonProperty("Back")
        public String back;
        @JsonProperty("By")
        public String by;
        @JsonProperty("Cancel")
        public String cancel;
        @JsonProperty("Caption")
        public String caption;
        @JsonProperty("Change Password")
        public String changePassword;
        @JsonProperty("Change Pin")
        public String changePin;
        @JsonProperty("Choose a username")
        public String chooseUsername;
        @JsonProperty("Clear selection")
        public String clearSelection;
        @JsonProperty("Close")
        public String close;
        /**
         * This key is a lower-case phrase, "company user name was changed", and must match in that
         * case.
         */
        @JsonProperty("company user name was changed")
        public String companyUserNameChanged;
        @JsonProperty("Compile a list of members...")
        public String compileListOfMembers;
        @JsonProperty("Compile a list of new...")
        public String compileListOfNewContacts;
        @JsonProperty("Confirm")
        public String confirm;
        @JsonProperty("connecting")
        public String connecting;
        /**
         * continue is a Java keyword, so "Continue" is bound to continueTitle.
         */
        @JsonProperty("Continue")
        public String continueTitle;
        @JsonProperty("Copy to another relationship")
        public String copyToAnotherRel;
        @JsonProperty("Create")
        public String create;
        @JsonProperty("Create Folder")
        public String createFolder;
        /**
         * misc_ code keys sit among the phrase keys. Four of them cover team info and switcher
         * text for create and edit.
         */
        @JsonProperty("misc_create_team_info")
        public String createTeamInfo;
        @JsonProperty("misc_create_team_switcher")
        public String createTeamSwitcher;
        /**
         * Only the lower-case "created" exists in Misc, unlike LogsAccMan, which also has
         * "Created".
         */
        @JsonProperty("created")
        public String created;
        /**
         * The key ends with a space after the colon, "Date: ". "Date:" with no space leaves
         * dateTitle null; "Subject: " and "Type: " below follow the same rule.
         */
        @JsonProperty("Date: ")
        public String dateTitle;
        @JsonProperty("Delete")
        public String delete;
        @JsonProperty("Delete file")
        public String deleteFile;
        @JsonProperty("Delete RelationshipG")
        public String deleteRelationshipG;
        @JsonProperty("Deselect All")
        public String deselectAll;
        @JsonProperty("Discard")
        public String discard;
        @JsonProperty("Do you want to download...")
        public String doYouWantToDownloadFile;
        @JsonProperty("Done")
        public String done;
        @JsonProperty("Download")
        public String download;
        @JsonProperty("Downloading")
        public String downloading;
        @JsonProperty("E-Sign Accepted")
        public String eSignAccepted;
        @JsonProperty("E-Sign Rejected")
        public String eSignRejected;
        @JsonProperty("E-Sign Requested")
        public String eSignRequested;
        @JsonProperty("E-Sign Required")
        public String eSignRequired;
        @JsonProperty("Edit")
        public String edit;
        @JsonProperty("Edit Group")
        public String editGroup;
        @JsonProperty("misc_edit_team_info")
        public String editTeamInfo;
        @JsonProperty("misc_edit_team_switcher")
        public String editTeamSwitcher;
        @JsonProperty("Edit User")
        public String editUser;
        @JsonProperty("Email")
        public String email;
        /**
         * This key ends in two dots, "An email address is..", not three.
         */
        @JsonProperty("An email address is..")
        public String emailIsRequired;
        @JsonProperty("Email securely deleted")
        public String emailSecurelyDeleted;
        @JsonProperty("Enter number (optional)")
        public String enterMobile;
        @JsonProperty("Enter my PIN")
        public String enterMyPin;
        @JsonProperty("Enter my PIN again")
        public String enterMyPinAgain;
        @JsonProperty("Error occurred")
        public String errorOccurred;
        @JsonProperty("Error Submit Feedback")
        public String errorSubmitFeedback;
        @JsonProperty("Excel")
        public String excel;
        @JsonProperty("Exit log-in process")
        public String exitLogInProcess;
        @JsonProperty("Feedback Body")
        public String feedbackBody;
        @JsonProperty("Feedback Body Instructions")
        public String feedbackBodyInstructions;
        @JsonProperty("Feedback Request")
        public String feedbackRequest;
        @JsonProperty("Feedback Subject")
        public String feedbackSubject;
        @JsonProperty("Fields cannot be empty")
        public String fieldsCannotBeEmpty;
        @JsonProperty("File moved")
        public String fileMoved;
        @JsonProperty("File name")
        public String fileName;
        @JsonProperty("File renamed")
        public String fileRenamed;
        @JsonProperty("File viewed")
        public String fileViewed;
        @JsonProperty("Folder")
        public String folder;
        @JsonProperty("Folder created")
        public String folderCreated;
        @JsonProperty("Folder moved")
        public String folderMoved;
        @JsonProperty("Folder name:")
        public String folderName;
        @JsonProperty("Folder renamed")
        public String folderRenamed;
        @JsonProperty("Folder viewed")
        public String folderViewed;
        /**
         * "For" fills forTitle.
         */
        @JsonProperty("For")
        public String forTitle;
        @JsonProperty("From")
        public String from;
        @JsonProperty("Group Name")
        public String groupName;
        @JsonProperty("Hard Sign Out")
        public String hardSignOut;
        /**
         * hard_sign_out_question and soft_sign_out_question are snake_case keys, while the
         * matching button labels use the phrases "Hard Sign Out" and "Standard Sign Out".
         */
        @JsonProperty("hard_sign_out_question")
        public String hardSignOutQuestion;
        @JsonProperty("Hide")
        public String hide;
        @JsonProperty("Hide Loading Media Url")
        public String hideLoadingMediaUrl;
        @JsonProperty("Ignore")
        public String ignore;
        @JsonProperty("Image")
        public String image;
        @JsonProperty("Incoming call")
        public String incomingCall;
        /**
         * "Incoming call with..." fills incomingCallWithMessage; the dots are in the key, and
         * "message" is only in the field name.
         */
        @JsonProperty("Incoming call with...")
        public String incomingCallWithMessage;
        @JsonProperty("Incoming meeting call")
        public String incomingMeetingCall;
        @JsonProperty("Initial setup may...")
        public String initialSetupMayTakeSeveralMinutes;
        @JsonProperty("Initiator")
        public String initiator;
        @JsonProperty("Invitation Sent")
        public String invitationSent;
        @JsonProperty("Invite")
        public String invite;
        @JsonProperty("JOIN MEETING")
        public String joinMeeting;
        @JsonProperty("Leave")
        public String leave;
        @JsonProperty("Leave blank to copy...")
        public String leaveBlankToCopy;
        @JsonProperty("Leave Relationship")
        public String leaveRelationship;
        @JsonProperty("Leave RelationshipG")
        public String leaveRelationshipG;
        @JsonProperty("Left Meeting")
        public String leftMeeting;
        @JsonProperty("Listen recording")
        public String listenRecording;
        /**
         * The three logo keys are whole descriptive sentences about image format. They fill
         * logoTitleMain, logoTitleSmall and logoTitleThumb, and must match word for word.
         */
        @JsonProperty("png format scaled up or down")
        public String logoTitleMain;
        @JsonProperty("png format height 40px width 360px")
        public String logoTitleSmall;
        @JsonProperty("png format height 40px width 100px")
        public String logoTitleThumb;
        @JsonProperty("Message sending failed")
        public String messageSendingFailed;
        /**
         * The no-items keys are hyphenated and build on one another: "No-items-yet",
         * "No-items-yet-myarea" and "No-items-yet-myarea-title" are three separate keys.
         */
        @JsonProperty("No-items-yet")
        public String miscNoItemsYet;
        @JsonProperty("No-items-yet-myarea")
        public String miscNoItemsYetMyArea;
        @JsonProperty("No-items-yet-myarea-title")
        public String miscNoItemsYetMyAreaTitle;
        @JsonProperty("Missed call")
        public String missedCall;
        @JsonProperty("Missed call with message")
        public String missedCallWithMessage;
        @JsonProperty("Missed Meeting")
        public String missedMeeting;
        @JsonProperty("Missed meeting call")
        public String missedMeetingCall;
        @JsonProperty("Missed Meeting with message")
        public String missedMeetingWithMessage;
        @JsonProperty("Mobile")
        public String mobile;
        @JsonProperty("Move to another relationship")
        public String moveToAnotherRel;
        /**
         * Lower-case "moved" fills moved, while capitalised "Moved" fills textMoved; likewise
         * "Copied" fills textCopied.
         */
        @JsonProperty("moved")
        public String moved;
        @JsonProperty("Multiple Areas")
        public String multipleAreas;
        @JsonProperty("Mute Mic")
        public String muteMic;
        @JsonProperty("Name")
        public String name;
        @JsonProperty("New Folder")
        public String newFolder;
        @JsonProperty("New Group")
        public String newGroup;
        @JsonProperty("New name:")
        public String newName;
        @JsonProperty("New User")
        public String newUser;
        @JsonProperty("No")
        public String no;
        @JsonProperty("No colleages")
        public String noColleages;
        @JsonProperty("No groups")
        public String noGroups;
        @JsonProperty("none open")
        public String noneOpen;
        @JsonProperty("Offline")
        public String offline;
        /**
         * The key is upper-case "OK".
         */
        @JsonProperty("OK")
        public String ok;
        @JsonProperty("Old file name")
        public String oldFileName;
        @JsonProperty("Old folder name")
        public String oldFolderName;
        @JsonProperty("Online")
        public String online;
        @JsonProperty("Open file info")
        public String openFileInfo;
        @JsonProperty("Open folder")
        public String openFolder;
        @JsonProperty("Open relationship")
        public String openRelationship;
        @JsonProperty("Open user")
        public String openUser;
        @JsonProperty("Outgoing call")
        public String outgoingCall;
        @JsonProperty("Outgoing call unanswered")
        public String outgoingCallUnanswered;
        @JsonProperty("Outgoing call with message")
        public String outgoingCallWithMessage;
        @JsonProperty("Outgoing meeting call")
        public String outgoingMeetingCall;
        @JsonProperty("Outgoing meeting call unanswered")
        public String outgoingMeetingCallUnanswered;
        @JsonProperty("Paste")
        public String paste;
        @JsonProperty("PDF")
        public String pdf;
        @JsonProperty("Phone Book")
        public String phoneBook;
        @JsonProperty("PIN try again")
        public String pinTryAgain;
        @JsonProperty("Please select a file")
        public String pleaseSelectFile;
        @JsonProperty("Powerpoint")
        public String powerpoint;
        @JsonProperty("Preparing to stream...")
        public String preparingToStream;
        @JsonProperty("Preview")
        public String preview;
        /**
         * misc_read_by is a snake_case key among the phrase keys.
         */
        @JsonProperty("misc_read_by")
        public String readBy;
        @JsonProperty("Record Audio")
        public String recordAudio;
        @JsonProperty("Record Video")
        public String recordVideo;
        @JsonProperty("Recording")
        public String recording;
        @JsonProperty("Register Here")
        public String registerHere;
        @JsonProperty("Reject")
        public String reject;
        @JsonProperty("Relationship")
        public String relationship;
        @JsonProperty("Relationship created")
        public String relationshipCreated;
        @JsonProperty("Relationship deactivated")
        public String relationshipDeactivated;
        @JsonProperty("Relationship deleted")
        public String relationshipDeleted;
        @JsonProperty("Relationship edited")
        public String relationshipEdited;
        @JsonProperty("Relationship reactivated")
        public String relationshipReactivated;
        @JsonProperty("Relationship restored")
        public String relationshipRestored;
        @JsonProperty("Remove from device")
        public String removeFromDevice;
        @JsonProperty("Rename")
        public String rename;
        @JsonProperty("Rename File To")
        public String renameFile;
        @JsonProperty("renamed")
        public String renamed;
        /**
         * "replaced" fills replaced and "Replaced" fills replacedTitle, told apart by case only.
         */
        @JsonProperty("replaced")
        public String replaced;
        @JsonProperty("Replaced")
        public String replacedTitle;
        @JsonProperty("Request PIN reset")
        public String requestPinReset;
        @JsonProperty("Resend security code")
        public String resendSecurityCode;
        @JsonProperty("Restore relationship")
        public String restoreRelationship;
        @JsonProperty("Restore user")
        public String restoreUser;
        @JsonProperty("Save")
        public String save;
        @JsonProperty("Save file locally")
        public String saveFileLocally;
        @JsonProperty("Save your changes?")
        public String saveYourChanges;
        @JsonProperty("Search")
        public String search;
        @JsonProperty("Security Code")
        public String securityCode;
        @JsonProperty("Select All")
        public String selectAll;
        /**
         * "Please select at least one..." fills selectAtLeastOneFilter; the word filter is only in
         * the field name.
         */
        @JsonProperty("Please select at least one...")
        public String selectAtLeastOneFilter;
        @JsonProperty("Select Contact")
        public String selectContact;
        @JsonProperty("Select Contacts")
        public String selectContacts;
        @JsonProperty("Select Destination Folder")
        public String selectDestinationFolder;
        @JsonProperty("Select Members")
        public String selectMembers;
        @JsonProperty("Select Relationships")
        public String selectRelationship;
        @JsonProperty("Send")
        public String send;
        @JsonProperty("Send Code")
        public String sendCode;
        /**
         * Four send-option keys combine external or internal with an optional " SMS" suffix. Each
         * fills its own field, and the fields are named sendCope... and sendInternal... as
         * written.
         */
        @JsonProperty("Send copy external")
        public String sendCopeExternal;
        @JsonProperty("Send copy external SMS")
        public String sendCopeExternalSms;
        @JsonProperty("Send internal only")
        public String sendInternalOnly;
        @JsonProperty("Send internal only SMS")
        public String sendInternalOnlySms;
        @JsonProperty("Sent recording")
        public String sentRecording;
        @JsonProperty("Set my PIN")
        public String setMyPin;
        @JsonProperty("Settings")
        public String settings;
        @JsonProperty("Share")
        public String share;
        @JsonProperty("Sign In")
        public String signIn;
        @JsonProperty("Sign Out")
        public String signOut;
        /**
         * sign_out_elsewhere_1 and sign_out_elsewhere_2 are separate keys filling separate fields;
         * nothing here joins them.
         */
        @JsonProperty("sign_out_elsewhere_1")
        public String signOutElsewhere1;
        @JsonProperty("sign_out_elsewhere_2")
        public String signOutElsewhere2;
        @JsonProperty("SMS")
        public String sms;
        /**
         * "Standard Sign Out" fills softSignOut; go by the key when tracing the label.
         */
        @JsonProperty("Standard Sign Out")
        public String softSignOut;
        @JsonProperty("soft_sign_out_question")
        public String softSignOutQuestion;
        @JsonProperty("Stored")
        public String stored;
        @JsonProperty("Subject")
        public String subject;
        /**
         * "Subject: " with its trailing space fills subjectTitle, while "Subject" above fills
         * subject.
         */
        @JsonProperty("Subject: ")
        public String subjectTitle;
        @JsonProperty("Submit Feedback")
        public String submitFeedback;
        @JsonProperty("Success Submit Feedback")
        public String successSubmitFeedback;
        @JsonProperty("Take Picture")
        public String takePhoto;
        @JsonProperty("Text")
        public String text;
        @JsonProperty("Copied")
        public String textCopied;
        @JsonProperty("Text message for Multiple areas")
        public String textMessageMultipleAreas;
        @JsonProperty("Moved")
        public String textMoved;
        @JsonProperty("Theme")
        public String theme;
        @JsonProperty("To")
        public String to;
        /**
         * "to log out?" and "to sign out elsewhere?" are lower-case fragments ending in a question
         * mark. They fill toLogOut and toLogOutEverywhere.
         */
        @JsonProperty("to log out?")
        public String toLogOut;
        @JsonProperty("to sign out elsewhere?")
        public String toLogOutEverywhere;
        @JsonProperty("Try Again")
        public String tryAgain;
        @JsonProperty("Type: ")
        public String typeTitle;
        @JsonProperty("Type your message")
        public String typeYourMessage;
        @JsonProperty("Unanswered")
        public String unanswered;
        @JsonProperty("Unknown Vault type")
        public String unknownVaultType;
        @JsonProperty("Update Relationship")
        public String updateRelationship;
        @JsonProperty("Update RelationshipG")
        public String updateRelationshipG;
        @JsonProperty("Upload File")
        public String uploadFile;
        @JsonProperty("Upload New Version")
        public String uploadNewVersion;
        @JsonProperty("uploaded")
        public String uploaded;
        @JsonProperty("Uploaded files")
        public String uploadedFiles;
        @JsonProperty("Uploading File")
        public String uploadingFile;
        @JsonProperty("Uploading Files")
        public String uploadingFiles;
        @JsonProperty("Url")
        public String url;
        @JsonProperty("User")
        public String user;
        @JsonProperty("User added to relationship")
        public String userAddedToRelationship;
        @JsonProperty("User busy")
        public String userBusy;
        /**
         * The key "Call was accepted on other device" fills userCallWasAcceptedOnOtherDevice.
         */
        @JsonProperty("Call was accepted on other device")
        public String userCallWasAcceptedOnOtherDevice;
        @JsonProperty("User created")
        public String userCreated;
        @JsonProperty("User Delete")
        public String userDelete;
        @JsonProperty("User deleted")
        public String userDeleted;
        @JsonProperty("User edited")
        public String userEdited;
        @JsonProperty("User removed from...")
        public String userRemovedFromRel;
        @JsonProperty("User renamed")
        public String userRenamed;
        @JsonProperty("User restored")
        public String userRestored;
        @JsonProperty("User role")
        public String userRole;
        @JsonProperty("Vault file renamed type")
        public String vaultFileRenamedType;
        @JsonProperty("Vault path")
        public String vaultPath;
        @JsonProperty("Verify Updates")
        public String verifyUpdates;
        @JsonProperty("Video")
        public String video;
        @JsonProperty("viewed")
        public String viewed;
        @JsonProperty("was deactivated")
        public String wasDeactivated;
        @JsonProperty("was edited")
        public String wasEdited;
        @JsonProperty("Word")
        public String word;
        @JsonProperty("Yes")
        public String yes;
    }

    /**
     * Hints declares no fields, so an instance only records that the section was present; all of
     * its keys are dropped.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Hints {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Msgs {
        /**
         * Msgs keys are codes of digits with optional letter suffixes, and their meaning is
         * carried only by the field names. Because keys are text, "083" and "83" are different
         * keys.
         */
        @JsonProperty("083")
        public String acceptCallFrom;
        @JsonProperty("016")
        public String acceptTermsErrorMessage;
        /**
         * Suffixes such as T mark separate keys. "024T" fills areYouSure, and a bare "024" would
         * be skipped.
         */
        @JsonProperty("024T")
        public String areYouSure;
        @JsonProperty("043")
        public String connectionError;
        @JsonProperty("109")
        public String contactAdministratorEnableAccountMessage;
        @JsonProperty("108")
        public String contactAdministratorMessage;
        /**
         * "111" and "111N" fill copyToTitle and copyToTitleNew; "112" and "112N" further down do
         * the same for moveTo.
         */
        @JsonProperty("111")
        public String copyToTitle;
        @JsonProperty("111N")
        public String copyToTitleNew;
        /**
         * The 217 and 218 families spread over many suffixes. For 217, "217a" fills
         * defaultChannelClient, "217b" titleClientUsers, "217c" and "217d" the succeeded and
         * failed status fields, "217T" titleColleagueInfo and "217TC" titleClientInfo. The 218
         * family matches this for the group and team fields.
         */
        @JsonProperty("217a")
        public String defaultChannelClient;
        @JsonProperty("218a")
        public String defaultChannelClientGroup;
        @JsonProperty("243T")
        public String deleteConformation;
        @JsonProperty("243")
        public String deleteConformationMessage;
        @JsonProperty("223")
        public String descriptionPendingRelationship;
        @JsonProperty("225")
        public String descriptionPendingUserRelationship;
        /**
         * "197T", "197A" and "197B" fill the e-sign confirmation title, accept and reject fields.
         */
        @JsonProperty("197T")
        public String eSignConfirmation;
        @JsonProperty("197A")
        public String eSignConfirmationAccept;
        @JsonProperty("197B")
        public String eSignConfirmationReject;
        @JsonProperty("153")
        public String enterPin;
        @JsonProperty("222")
        public String failedAddingColleagues;
        @JsonProperty("263")
        public String failedUpdateContactName;
        @JsonProperty("218d")
        public String failedUpdateDefaultChannelClientGroupStatus;
        @JsonProperty("217d")
        public String failedUpdateDefaultChannelClientStatus;
        @JsonProperty("220")
        public String failedUpdateGroupName;
        @JsonProperty("256")
        public String fileCanNotBeDownloaded;
        /**
         * Forgotten-PIN text uses "199A" and "199B" for two message parts and "199T" for the
         * title, while "200" fills the success message.
         */
        @JsonProperty("199A")
        public String forgottenPinMessagePart1;
        @JsonProperty("199B")
        public String forgottenPinMessagePart2;
        @JsonProperty("200")
        public String forgottenPinSuccessMessage;
        @JsonProperty("199T")
        public String forgottenPinTitle;
        @JsonProperty("142")
        public String groupNameRequired;
        @JsonProperty("216a")
        public String inviteDialogSummaryCFGroupMessageA;
        @JsonProperty("216b")
        public String inviteDialogSummaryCFGroupMessageB;
        @JsonProperty("216T")
        public String inviteDialogSummaryCFGroupTitle;
        /**
         * The invite summary codes run from 208 to 216 with lower-case letter parts (a, b, c) and
         * a T form. Each lower-case letter is a separate key filling its own field.
         */
        @JsonProperty("214a")
        public String inviteDialogSummaryCFOneContactMessageByEmailA;
        @JsonProperty("214b")
        public String inviteDialogSummaryCFOneContactMessageByEmailB;
        @JsonProperty("212a")
        public String inviteDialogSummaryCFOneContactMessageByUsernameA;
        @JsonProperty("212b")
        public String inviteDialogSummaryCFOneContactMessageByUsernameB;
        @JsonProperty("212c")
        public String inviteDialogSummaryCFOneContactMessageByUsernameC;
        @JsonProperty("212T")
        public String inviteDialogSummaryCFOneContactTitle;
        @JsonProperty("215")
        public String inviteDialogSummaryCFSeveralContactsMessageEmailA;
        @JsonProperty("213a")
        public String inviteDialogSummaryCFSeveralContactsMessageUsernameA;
        @JsonProperty("213b")
        public String inviteDialogSummaryCFSeveralContactsMessageUsernameB;
        @JsonProperty("215T")
        public String inviteDialogSummaryCFSeveralContactsTitle;
        @JsonProperty("210")
        public String inviteDialogSummarySUGroupMessage;
        @JsonProperty("210T")
        public String inviteDialogSummarySUGroupTitle;
        @JsonProperty("208")
        public String inviteDialogSummarySUOneContactMessage;
        @JsonProperty("208T")
        public String inviteDialogSummarySUOneContactTitle;
        @JsonProperty("209")
        public String inviteDialogSummarySUSeveralContactsMessage;
        @JsonProperty("209T")
        public String inviteDialogSummarySUSeveralContactsTitle;
        @JsonProperty("112")
        public String moveToTitle;
        @JsonProperty("112N")
        public String moveToTitleNew;
        @JsonProperty("107")
        public String noConnections;
        /**
         * Leading zeros are kept as text, so "007", "011" and "015" must be written with their
         * zeros.
         */
        @JsonProperty("007")
        public String passwordResetSuccess;
        /**
         * "089a", "089b" and "089bT" are three keys filling pleaseVerifyPin, pinDoNotMatch and
         * pinDoNotMatchTitle.
         */
        @JsonProperty("089b")
        public String pinDoNotMatch;
        @JsonProperty("089bT")
        public String pinDoNotMatchTitle;
        /**
         * The pin_code fields carry their code in the name. For example, "251" fills pin_code_251
         * and "251T" fills pin_code_251t.
         */
        @JsonProperty("251")
        public String pin_code_251;
        @JsonProperty("251T")
        public String pin_code_251t;
        @JsonProperty("252")
        public String pin_code_252;
        @JsonProperty("252T")
        public String pin_code_252t;
        @JsonProperty("253")
        public String pin_code_253;
        @JsonProperty("253T")
        public String pin_code_253t;
        @JsonProperty("089a")
        public String pleaseVerifyPin;
        /**
         * security_code_msg fields follow their codes from 226 to 239. 239 also has a T form,
         * which fills security_code_msg_239t.
         */
        @JsonProperty("226")
        public String security_code_msg_226;
        @JsonProperty("227")
        public String security_code_msg_227;
        @JsonProperty("228")
        public String security_code_msg_228;
        @JsonProperty("229")
        public String security_code_msg_229;
        @JsonProperty("230")
        public String security_code_msg_230;
        @JsonProperty("231")
        public String security_code_msg_231;
        @JsonProperty("232")
        public String security_code_msg_232;
        @JsonProperty("233")
        public String security_code_msg_233;
        @JsonProperty("234")
        public String security_code_msg_234;
        @JsonProperty("235")
        public String security_code_msg_235;
        @JsonProperty("236")
        public String security_code_msg_236;
        @JsonProperty("237")
        public String security_code_msg_237;
        @JsonProperty("238")
        public String security_code_msg_238;
        @JsonProperty("239")
        public String security_code_msg_239;
        @JsonProperty("239T")
        public String security_code_msg_239t;
        @JsonProperty("245")
        public String security_code_msg_245;
        /**
         * The letter suffixes here are upper-case, as in "245A" and "245B", while other codes such
         * as "217a" use lower-case. "245a" would not match.
         */
        @JsonProperty("245A")
        public String security_code_msg_245A;
        @JsonProperty("245B")
        public String security_code_msg_245B;
        @JsonProperty("245T")
        public String security_code_msg_245t;
        @JsonProperty("246")
        public String security_code_msg_246;
        @JsonProperty("141")
        public String selectAtLEastTwoUsers;
        @JsonProperty("151")
        public String setNewPin;
        @JsonProperty("198")
        public String signOutElsewhereMessage;
        @JsonProperty("198T")
        public String signOutElsewhereTitle;
        /**
         * "250A", "250B", "250C" and "250T" fill the storage_usage fields, with lower-case letters
         * in the field names.
         */
        @JsonProperty("250A")
        public String storage_usage_250a;
        @JsonProperty("250B")
        public String storage_usage_250b;
        @JsonProperty("250C")
        public String storage_usage_250c;
        @JsonProperty("250T")
        public String storage_usage_250t;
        @JsonProperty("262")
        public String succeededUpdateContactName;
        @JsonProperty("218c")
        public String succeededUpdateDefaultChannelClientGroupStatus;
        @JsonProperty("217c")
        public String succeededUpdateDefaultChannelClientStatus;
        @JsonProperty("219")
        public String succeededUpdateGroupName;
        @JsonProperty("221")
        public String successedAddingColleagues;
        @JsonProperty("021T")
        public String termsAndConditions;
        @JsonProperty("022T")
        public String termsAndPrivacyPolicy;
        @JsonProperty("132")
        public String thankForFeedback;
        /**
         * "218TC" and "218T" are distinct keys filling titleClientGroupInfo and titleTeamInfo.
         */
        @JsonProperty("218TC")
        public String titleClientGroupInfo;
        @JsonProperty("218b")
        public String titleClientGroupUsers;
        @JsonProperty("217TC")
        public String titleClientInfo;
        @JsonProperty("217b")
        public String titleClientUsers;
        @JsonProperty("217T")
        public String titleColleagueInfo;
        @JsonProperty("218T")
        public String titleTeamInfo;
        @JsonProperty("011")
        public String unknownServerError;
        @JsonProperty("015")
        public String userSuspended;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Accman {
        /**
         * Accman keys are phrases. Many have a P-suffixed twin, such as "Email" and "EmailP", and
         * each twin is a separate key filling its own field.
         */
        @JsonProperty("Account updated")
        public String accountUpdated;
        /**
         * The key ends with a space, "Code required for ". Trimming it in the document leaves
         * codeRequiredFor null.
         */
        @JsonProperty("Code required for ")
        public String codeRequiredFor;
        /**
         * "ConfPasswordP" and "Confirm PasswordP" are both keys here. They fill confPasswordP and
         * confirmPasswordP independently.
         */
        @JsonProperty("ConfPasswordP")
        public String confPasswordP;
        @JsonProperty("Confirm Password")
        public String confirmPassword;
        @JsonProperty("Confirm Password is empty.")
        public String confirmPasswordIsEmpty;
        @JsonProperty("Confirm PasswordP")
        public String confirmPasswordP;
        @JsonProperty("Confirm PIN is empty.")
        public String confirmPinIsEmpty;
        @JsonProperty("Confirm PINP")
        public String confirmPinP;
        @JsonProperty("CountryCode")
        public String countryCode;
        @JsonProperty("Create Group")
        public String createGroup;
        @JsonProperty("Create new group")
        public String createNewGroup;
        @JsonProperty("Current Password")
        public String currentPassword;
        @JsonProperty("Current Password is empty.")
        public String currentPasswordIsEmpty;
        @JsonProperty("Current PasswordP")
        public String currentPasswordP;
        @JsonProperty("Current PIN is empty.")
        public String currentPinIsEmpty;
        @JsonProperty("Current PINP")
        public String currentPinP;
        @JsonProperty("Default Group")
        public String defaultGroup;
        @JsonProperty("Email")
        public String email;
        @JsonProperty("Email code fail")
        public String emailCodeFail;
        @JsonProperty("Email is empty.")
        public String emailIsEmpty;
        @JsonProperty("EmailP")
        public String emailP;
        @JsonProperty("Group Name")
        public String groupName;
        @JsonProperty("group name hint")
        public String groupNameHint;
        @JsonProperty("group name info")
        public String groupNameInfo;
        @JsonProperty("Groups")
        public String groups;
        /**
         * The key starts with a space, " is incorrect". Without the space, isIncorrect stays null.
         */
        @JsonProperty(" is incorrect")
        public String isIncorrect;
        @JsonProperty("May not have updated")
        public String mayNotHaveUpdated;
        @JsonProperty("Mobile")
        public String mobile;
        @JsonProperty("Mobile number code fail")
        public String mobileCodeFail;
        @JsonProperty("MobileP")
        public String mobileP;
        @JsonProperty("My Account")
        public String myAccount;
        @JsonProperty("Name")
        public String name;
        @JsonProperty("NameP")
        public String nameP;
        @JsonProperty("New Password")
        public String newPassword;
        /**
         * Full-sentence keys like this one include their final full stop.
         */
        @JsonProperty("New Password and Confirm Password do not match.")
        public String newPasswordAndConfPasswordDoNotMatch;
        @JsonProperty("New PasswordP")
        public String newPasswordP;
        @JsonProperty("New PIN and Confirm PIN do not match.")
        public String newPinAndConfirmPinDoNotMatch;
        @JsonProperty("New PINP")
        public String newPinP;
        @JsonProperty("Password")
        public String password;
        /**
         * "Password and Confirm Password do not match." is a different key from the "New Password
         * and ..." sentence above.
         */
        @JsonProperty("Password and Confirm Password do not match.")
        public String passwordAndConfirmPasswordDoNotMatch;
        @JsonProperty("Password changed")
        public String passwordChanged;
        @JsonProperty("Password is empty.")
        public String passwordIsEmpty;
        @JsonProperty("PasswordP")
        public String passwordP;
        @JsonProperty("Personal Name is empty.")
        public String personalNameIsEmpty;
        @JsonProperty("Pin changed")
        public String pinChanged;
        @JsonProperty("PIN is empty.")
        public String pinIsEmpty;
        @JsonProperty("Please select a company.")
        public String pleaseSelectACompany;
        @JsonProperty("Please select a user role.")
        public String pleaseSelectAUserRole;
        @JsonProperty("Recovery email code fail")
        public String recoveryEmailCodeFail;
        @JsonProperty("Remove from all")
        public String removeFromAll;
        @JsonProperty("Remove from group")
        public String removeFromGroup;
        @JsonProperty("SecondEmail")
        public String secondEmail;
        @JsonProperty("SecondEmailP")
        public String secondEmailP;
        /**
         * "System_Email" fills system_email, one of the few snake_case fields in this class.
         */
        @JsonProperty("System_Email")
        public String system_email;
        @JsonProperty("Undo remove")
        public String undoRemove;
        @JsonProperty("Update Account")
        public String updateAccount;
        @JsonProperty("Username")
        public String userName;
        @JsonProperty("UsernameP")
        public String userNameP;
        @JsonProperty("Username is empty.")
        public String usernameIsEmpty;
        @JsonProperty("Users")
        public String users;
        /**
         * The key ends with a space, "The verification code for ".
         */
        @JsonProperty("The verification code for ")
        public String verificationCodeFor;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Tabs {
        /**
         * The single key here is lower-case "notifications".
         */
        @JsonProperty("notifications")
        public String notifications;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Navigation {
        /**
         * Navigation keys are phrases with spaces, such as "All Contacts" and "Vault Root",
         * matched exactly.
         */
        @JsonProperty("All Contacts")
        public String allContacts;
        @JsonProperty("Clients")
        public String clients;
        @JsonProperty("Colleagues List")
        public String colleaguesList;
        @JsonProperty("Contacts for Clients")
        public String contactForClient;
        @JsonProperty("Contacts")
        public String contacts;
        @JsonProperty("Dashboard")
        public String dashboard;
        @JsonProperty("Groups")
        public String groups;
        @JsonProperty("Invite")
        public String invite;
        /**
         * "Invite" and "INVITE" differ only by case and fill invite and inviteTitle.
         */
        @JsonProperty("INVITE")
        public String inviteTitle;
        @JsonProperty("List")
        public String list;
        @JsonProperty("My Area")
        public String myArea;
        @JsonProperty("My Private Area")
        public String myPrivateArea;
        /**
         * new is a Java keyword, so the upper-case key "NEW" is bound to newTitle.
         */
        @JsonProperty("NEW")
        public String newTitle;
        @JsonProperty("Recent")
        public String recent;
        @JsonProperty("Relationships")
        public String relationships;
        @JsonProperty("Teams List")
        public String teamList;
        @JsonProperty("Vault Root")
        public String vaultRoot;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Widgets {
        /**
         * Seven hyphenated keys share the one Widget type. A widget missing from the document
         * leaves its field null while the others are still filled.
         */
        @JsonProperty("text-chat")
        public Widget textChat;
        @JsonProperty("rec-msg")
        public Widget recMsg;
        @JsonProperty("office-tools")
        public Widget officeTools;
        @JsonProperty("make-call")
        public Widget makeCall;
        @JsonProperty("vault")
        public Widget vault;
        @JsonProperty("join-meeting")
        public Widget joinMeeting;
        @JsonProperty("send-msg")
        public Widget sendMsg;

        /**
         * Widget carries its own ignoreUnknown, since the annotation on the enclosing classes does
         * not carry into it. Any key inside a widget object other than the six below is skipped.
         * Each Java field name is identical to its key.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class Widget {
            @JsonProperty("p")
            public String p;
            @JsonProperty("pm")
            public String pm;
            @JsonProperty("l")
            public String l;
            @JsonProperty("m")
            public String m;
            @JsonProperty("apl")
            public String apl;
            @JsonProperty("al")
            public String al;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ActivityLabel {
        /**
         * ActivityLabel keys are in CamelCase, including abbreviations such as PIN, Pwd and IP,
         * and they are matched with exactly that capitalisation.
         */
        @JsonProperty("AccessHdr")
        public String accessHdr;
        @JsonProperty("DateTimeHdr")
        public String dateTimeHdr;
        /**
         * FailedPINSignIn and FailedPwdSignIn are separate keys. Only the exact case, "PIN" versus
         * "Pwd", decides which field is filled.
         */
        @JsonProperty("FailedPINSignIn")
        public String failedPINSignIn;
        @JsonProperty("FailedPwdSignIn")
        public String failedPwdSignIn;
        @JsonProperty("FullHistoryBtn")
        public String fullHistoryBtn;
        @JsonProperty("IPAddress")
        public String iPAddress;
        @JsonProperty("Last30Days")
        public String last30Days;
        @JsonProperty("LocationHdr")
        public String locationHdr;
        /**
         * Changed and reset events come in pairs of a base key and a Details key, for both PIN and
         * Pwd. WrongPINDetails and WrongPwdDetails at the end have no base key here.
         */
        @JsonProperty("PINChanged")
        public String pinChanged;
        @JsonProperty("PINChangedDetails")
        public String pinChangedDetails;
        @JsonProperty("PINReset")
        public String pinReset;
        @JsonProperty("PINResetDetails")
        public String pinResetDetails;
        @JsonProperty("PwdChanged")
        public String pwdChanged;
        @JsonProperty("PwdChangedDetails")
        public String pwdChangedDetails;
        @JsonProperty("PwdReset")
        public String pwdReset;
        @JsonProperty("PwdResetDetails")
        public String pwdResetDetails;
        @JsonProperty("SiginInDetails")
        public String signInDetails;
        @JsonProperty("SignedIn")
        public String signedIn;
        @JsonProperty("UnusualActivityInstr")
        public String unusualActivityInstr;
        @JsonProperty("WrongPINDetails")
        public String wrongPINDetails;
        @JsonProperty("WrongPwdDetails")
        public String wrongPwdDetails;
    }

    /**
     * The "SUBSCRIPTION" part of the native labels localization.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Subscription {
        /**
         * The account keys come in pairs. AccountInactive pairs with AccountInactiveTitle, and
         * SupportUser with SupportUserTitle, but AccountSLExceeded pairs with AccountSLTitle,
         * whose name does not repeat "Exceeded".
         */
        @JsonProperty("AccountInactive")
        public String accountInactive;
        @JsonProperty("AccountInactiveTitle")
        public String accountInactiveTitle;
        @JsonProperty("AccountSLExceeded")
        public String accountSLExceeded;
        @JsonProperty("AccountSLTitle")
        public String accountSLTitle;
        /**
         * ao_subscription_label is the only snake_case key in this class.
         */
        @JsonProperty("ao_subscription_label")
        public String aoSubscriptionLabel;
        @JsonProperty("MaxFileSize")
        public String maxFileSize;
        @JsonProperty("MonthlyEmails")
        public String monthlyEmails;
        @JsonProperty("MoreDetails")
        public String moreDetails;
        @JsonProperty("Storage")
        public String storage;
        @JsonProperty("SupportUser")
        public String supportUser;
        @JsonProperty("SupportUserTitle")
        public String supportUserTitle;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HeaderSubNav {
        /**
         * The hyphenated key "rel-history-label" is the only one this section binds.
         */
        @JsonProperty("rel-history-label")
        public String relHistoryLabel;
    }

    /**
     * Field declares no fields, so its instance only shows that the section was present.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Field {
    }

    /**
     * Toggles declares no fields; its contents are discarded in the same way.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Toggles {
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Static {

        /**
         * Values of the id field: LocalisationInfo.staticValues.id
         */
        public static final String AO_GEN_USER_PWD_RESET = "ao-gen-user-pwd-reset";
        /**
         * Jackson does not bind static fields, so these constants are fixed in code and never read
         * from the document. A caller finds an entry by comparing one of them with each entry's
         * id.
         */
        public static final String AO_GEN_USER_PWD_RESET_BACK = "ao-gen-user-pwd-reset-back";
        public static final String AO_NAV_BTN_DASHBOARD_TEXT = "ao-nav-btn-dashboard-text";
        public static final String AO_LOGIN_PWD_RESET_REQUEST_TEXT = "ao-login-pwd-reset-request-text";
        public static final String AO_FORGOT_PWD = "ao-forgot-pwd";
        public static final String AO_NAV_BTN_JOIN_MEETING_TEXT = "ao-nav-btn-join-meeting-text";
        public static final String AO_NAV_BTN_MAKE_CALL_TEXT = "ao-nav-btn-make-call-text";
        public static final String AO_NAV_BTN_REC_MSG_TEXT = "ao-nav-btn-rec-msg-text";
        /**
         * The filter ids use underscores while the ao-nav ids use hyphens. Comparisons need the
         * exact constant; a hand-typed "filter-all" would match nothing.
         */
        public static final String FILTER_FLAGGED = "filter_flagged";
        public static final String AO_NAV_BTN_VAULT_TEXT = "ao-nav-btn-vault-text";
        public static final String AO_NAV_BTN_ACCOUNT_MANAGEMENT_TEXT = "ao-nav-btn-account-management-text";
        public static final String AO_NAV_BTN_TEXT_CHAT_TEXT = "ao-nav-btn-text-chat-text";
        public static final String FILTER_ALL = "filter_all";
        public static final String AO_NAV_BTN_SEND_MSG_TEXT = "ao-nav-btn-send-msg-text";
        public static final String FILTER_MISSED = "filter_missed";
        /**
         * AO_NAV_BTN_CONTACTS_TEXT holds "ao-nav-btn-relationships-text", so a lookup with it
         * finds the entry whose id says relationships.
         */
        public static final String AO_NAV_BTN_CONTACTS_TEXT = "ao-nav-btn-relationships-text";
        /**
         * SIGN_OUT matches the id "sign-out-mobile", and SIGN_IN below matches "ao-login-btn". The
         * constant names and id texts differ, so go by the value.
         */
        public static final String SIGN_OUT = "sign-out-mobile";
        public static final String SIGN_OUT_ELSEWHERE = "settings_logout_else";
        /**
         * "settings_logout_else_hard" starts with the text of SIGN_OUT_ELSEWHERE, so only an exact
         * equals comparison keeps the two apart; a prefix test would match both.
         */
        public static final String SIGN_OUT_ELSEWHERE_HARD = "settings_logout_else_hard";
        public static final String SIGN_IN = "ao-login-btn";
        public static final String FEEDBACK_MOBILE = "feedback-mobile";
        public static final String SETTINGS_APP = "settings_app";
        public static final String AO_NAV_BTN_THEME_TEXT = "ao-nav-btn-theme-text";
        public static final String AO_NAV_BTN_HISTORY_TEXT = "ao-nav-btn-history-text";
        public static final String AO_NAV_BTN_OFFICE_TOOLS_TEXT = "ao-nav-btn-office-tools-text";
        /**
         * SETTINGS_NOTIFICATIONS holds the singular "settings_notification".
         */
        public static final String SETTINGS_NOTIFICATIONS = "settings_notification";
        /**
         * RESET_YOUR_PASSWORD matches the id "ao-login-pwd-text", which is unrelated to the
         * "ao-login-pwd-reset-request-text" id above.
         */
        public static final String RESET_YOUR_PASSWORD = "ao-login-pwd-text";

        /**
         * The id is the lookup key for a Static entry. For example, scanning staticValues for an
         * entry whose id equals SIGN_IN ("ao-login-btn") and reading its placeholder field gives
         * that label; an entry with no id has a null id and matches no constant.
         */
        @JsonProperty("id")
        public String id;
        /**
         * placeholder: LocalisationInfo.staticValues.l
         */
        @JsonProperty("l")
        public String placeholder;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Placeholder {

        /**
         * Values of the id field: LocalisationInfo.placeholders.id
         */
        public static final String PASSWORD_RESET = "pwd1-reset";
        /**
         * COMPANY_IDENT and the reset-request ids are hyphenated, as are all the multi-word
         * placeholder ids here.
         */
        public static final String COMPANY_IDENT = "company-ident";
        /**
         * PASSWORD_RESET and CONFIRM_PASSWORD_RESET differ only in the digit, "pwd1-reset" versus
         * "pwd2-reset".
         */
        public static final String CONFIRM_PASSWORD_RESET = "pwd2-reset";
        public static final String EMAIL_ADDRESS_RESET_REQUEST = "email-address-reset-request";
        public static final String USERNAME_RESET_REQUEST = "username-reset-request";
        public static final String COMPANY_ID_RESET_REQUEST = "company-id-reset-request";
        /**
         * PASSWORD and USERNAME are the bare words "password" and "username". They are distinct
         * from the reset-request ids, which only contain those words.
         */
        public static final String PASSWORD = "password";
        public static final String USERNAME = "username";

        /**
         * An entry is chosen by an exact equals on id. For example, the entry with id "pwd2-reset"
         * is the one matched by CONFIRM_PASSWORD_RESET, and its p value fills placeholder.
         */
        @JsonProperty("id")
        public String id;
        /**
         * placeholder: LocalisationInfo.placeholders.p
         */
        @JsonProperty("p")
        public String placeholder;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Dashboard {

        /**
         * Values of the id field: LocalisationInfo.dashboardValues.id
         */
        public static final String FILTER_BY_ID = "filter_by_id";
        /**
         * The sort options are numbered in their id text: option_1 is SORT_BY_DATE, option_2
         * SORT_BY_FLAGGED, option_3 SORT_BY_TYPE and option_4 SORT_BY_FROM. The constant name, not
         * the number, tells which one is meant.
         */
        public static final String SORT_BY_TYPE = "sort_by_option_3";
        /**
         * SORT_BY_ID, FILTER_BY_ID and MARK_ALL_READ match ids ending in _id, which sets them
         * apart from the numbered option ids.
         */
        public static final String SORT_BY_ID = "sort_by_label_id";
        public static final String MARK_ALL_READ = "mark_all_id";
        public static final String SORT_BY_DATE = "sort_by_option_1";
        public static final String SORT_BY_FROM = "sort_by_option_4";
        /**
         * The filter options are numbered the same way: option_1 email, option_2 call, option_3
         * file, option_4 chat, option_5 recordings and option_6 flagged.
         */
        public static final String FILTER_BY_CHAT = "filter_by_option_4";
        public static final String FILTER_BY_FILE = "filter_by_option_3";
        public static final String FILTER_BY_FLAGGED = "filter_by_option_6";
        public static final String FILTER_BY_RECORDINGS = "filter_by_option_5";
        public static final String FILTER_BY_CALL = "filter_by_option_2";
        public static final String FILTER_BY_EMAIL = "filter_by_option_1";
        public static final String SORT_BY_FLAGGED = "sort_by_option_2";

        /**
         * Only the id is compared against the constants above, so an entry whose id matches none
         * of them is kept in the list but never picked by those lookups.
         */
        @JsonProperty("id")
        public String id;
        /**
         * key is read as free text alongside id; no constant here refers to it.
         */
        @JsonProperty("key")
        public String key;
        /**
         * text localization value: LocalisationInfo.dashboardValues.l
         */
        @JsonProperty("l")
        public String label;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Urls {
        /**
         * TERMS_COND is stored as a String and not checked as a URL, so a caller must cope with
         * null or malformed text itself.
         */
        @JsonProperty("TERMS_COND")
        public String termsAndConditions;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Logs {
        /**
         * Logs keys mix capitalised phrases such as "Action by" with lower-case words such as "at"
         * and "by". Each must match in its own case, and "by" here differs from Misc's "By".
         */
        @JsonProperty("Action")
        public String action;
        @JsonProperty("Action by")
        public String actionBy;
        @JsonProperty("at")
        public String at;
        @JsonProperty("by")
        public String by;
        @JsonProperty("Call")
        public String call;
        @JsonProperty("Call Answered")
        public String callAnswered;
        @JsonProperty("Call Recorded")
        public String callRecorded;
        @JsonProperty("Call Type")
        public String callType;
        @JsonProperty("Chat")
        public String chat;
        @JsonProperty("chatWith")
        public String chatWith;
        @JsonProperty("Contact")
        public String contact;
        @JsonProperty("Date")
        public String date;
        @JsonProperty("Date, Time")
        public String dateTime;
        @JsonProperty("deleted")
        public String deleted;
        @JsonProperty("downloaded")
        public String downloaded;
        @JsonProperty("Duration")
        public String duration;
        /**
         * The key "E-Sign Use PC-Mac" contains two hyphens, and both are needed for the match.
         */
        @JsonProperty("E-Sign Use PC-Mac")
        public String eSignUsePCMac;
        @JsonProperty("E-Sign Warning")
        public String eSignWarning;
        @JsonProperty("e-signed")
        public String eSigned;
        /**
         * "E-Sign Responses" fills eSingResponses; read it by that field name.
         */
        @JsonProperty("E-Sign Responses")
        public String eSingResponses;
        @JsonProperty("Failed to archive...")
        public String failedToArchive;
        @JsonProperty("File")
        public String file;
        /**
         * This key is a whole sentence ending in three dots, "File being prepared. Please
         * wait...", and must be reproduced exactly.
         */
        @JsonProperty("File being prepared. Please wait...")
        public String fileBeingPrepared;
        @JsonProperty("File Name")
        public String fileName;
        /**
         * for is a Java keyword, so the key "for" is bound to forWhom.
         */
        @JsonProperty("for")
        public String forWhom;
        @JsonProperty("from")
        public String from;
        @JsonProperty("Link to E-Sign email")
        public String linkToESignEmail;
        @JsonProperty("Me")
        public String me;
        @JsonProperty("Message")
        public String message;
        @JsonProperty("Missed call from")
        public String missedCallFrom;
        @JsonProperty("Move to Vault")
        public String moveToVault;
        /**
         * "No" and "Yes" here are separate from the same keys in Misc.
         */
        @JsonProperty("No")
        public String no;
        @JsonProperty("Non-Participants")
        public String nonParticipants;
        @JsonProperty("Open E-Sign Email")
        public String openESignEmail;
        @JsonProperty("Opened by")
        public String openedBy;
        @JsonProperty("Participants")
        public String participants;
        @JsonProperty("Recorded")
        public String recorded;
        @JsonProperty("Recording available")
        public String recordingAvailable;
        @JsonProperty("Recording available soon")
        public String recordingAvailableSoon;
        @JsonProperty("Recording failed")
        public String recordingFailed;
        @JsonProperty("Reply")
        public String reply;
        @JsonProperty("Status")
        public String status;
        @JsonProperty("to")
        public String to;
        @JsonProperty("with")
        public String with;
        @JsonProperty("Yes")
        public String yes;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FwdEmail {
        /**
         * The security levels Enhanced, Maximum, Reduced and Standard each have four keys: the
         * bare word, and the Security, SecuritySelected and SecurityText forms. Signed has only
         * three, the bare word plus Selected and Text, with no Security form.
         */
        @JsonProperty("EmailFwdSecurityUpdated")
        public String emailFwdSecurityUpdated;
        @JsonProperty("Enhanced")
        public String enhanced;
        @JsonProperty("EnhancedSecurity")
        public String enhancedSecurity;
        @JsonProperty("EnhancedSecuritySelected")
        public String enhancedSecuritySelected;
        @JsonProperty("EnhancedSecurityText")
        public String enhancedSecurityText;
        @JsonProperty("Maximum")
        public String maximum;
        @JsonProperty("MaximumSecurity")
        public String maximumSecurity;
        @JsonProperty("MaximumSecuritySelected")
        public String maximumSecuritySelected;
        @JsonProperty("MaximumSecurityText")
        public String maximumSecurityText;
        @JsonProperty("Reduced")
        public String reduced;
        @JsonProperty("ReducedSecurity")
        public String reducedSecurity;
        @JsonProperty("ReducedSecuritySelected")
        public String reducedSecuritySelected;
        @JsonProperty("ReducedSecurityText")
        public String reducedSecurityText;
        @JsonProperty("Signed")
        public String signed;
        @JsonProperty("SignedSelected")
        public String signedSelected;
        @JsonProperty("SignedText")
        public String signedText;
        @JsonProperty("Standard")
        public String standard;
        @JsonProperty("StandardSecurity")
        public String standardSecurity;
        @JsonProperty("StandardSecuritySelected")
        public String standardSecuritySelected;
        @JsonProperty("StandardSecurityText")
        public String standardSecurityText;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SignUp {
        /**
         * SignUp mixes phrase keys, CamelCase keys and codes such as "Err_08" and "Inst_01". All
         * are matched as exact text.
         */
        @JsonProperty("PersonalName")
        public String personalName;
        @JsonProperty("Username")
        public String username;
        @JsonProperty("Email address")
        public String emailAddress;
        @JsonProperty("Access code")
        public String accessCode;
        @JsonProperty("Invalid Code")
        public String invalidCode;
        /**
         * "Promo Code Accepted" fills promoCodeAccepted, while "Promo code accepted" further down
         * fills promoCodeAccepted2. They differ only in case, so each is bound separately.
         */
        @JsonProperty("Promo Code Accepted")
        public String promoCodeAccepted;
        @JsonProperty("Personalise")
        public String personalise;

        /**
         * "Err_08" fills emailError and "Err_09" fills phoneError; the code keys keep their
         * capital E and underscore.
         */
        @JsonProperty("Err_08")
        public String emailError;
        @JsonProperty("Err_09")
        public String phoneError;

        @JsonProperty("Validate Code")
        public String validateCode;

        @JsonProperty("Next")
        public String next;

        @JsonProperty("Validating...")
        public String validating;

        @JsonProperty("Promo code accepted")
        public String promoCodeAccepted2;
        @JsonProperty("Promo code failed")
        public String promoCodeFailed;
        @JsonProperty("Promo code rejected")
        public String promoCodeRejected;

        /**
         * The Inst_ keys are declared out of numeric order. Inst_04 and Inst_05 come first, then
         * Inst_01 to Inst_03; binding goes by key, so order has no effect.
         */
        @JsonProperty("Inst_04")
        public String enterAccessCode;
        @JsonProperty("Inst_05")
        public String personaliseYourAccount;

        @JsonProperty("Inst_01")
        public String getStartedWithFreeAccount;

        @JsonProperty("Inst_02")
        public String signUpWithEmail;
        @JsonProperty("Inst_03")
        public String receiverAccessCode;

        /**
         * AccessCodeExpired and AccessCodeExpiredTitle are separate keys, as are EnterPromoCode
         * and EnterPromoCodeTitle below.
         */
        @JsonProperty("AccessCodeExpired")
        public String accessCodeExpired;
        @JsonProperty("AccessCodeExpiredTitle")
        public String accessCodeExpiredTitle;

        @JsonProperty("EnterPromoCode")
        public String enterPromoCode;
        @JsonProperty("EnterPromoCodeTitle")
        public String enterPromoCodeTitle;

        /**
         * EnterPromoCodeInstructions is the last key bound in this section; any other SIGN_UP keys
         * are skipped.
         */
        @JsonProperty("EnterPromoCodeInstructions")
        public String enterPromoCodeInstructions;
    }
    //endregion
}
