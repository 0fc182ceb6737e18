/*
 * Lets the user compose a meeting or reminder with a name, an optional description and a start and
 * end time, then submits it as a diary entry. onCreateView finds the views, wires the listeners,
 * sets the start to now and the end to thirty minutes later, and builds four picker dialogs. Their
 * listeners rewrite mStartMillis or mEndMillis and refresh the matching label. The radio pair
 * switches between showing the description field with the invite button and showing the reminder
 * button. createMeeting validates the input, shows progress and hands the entry to AOService; a
 * later DiaryMessageSentEvent publishes a summary through PubnubManager, clears the inputs and
 * dismisses the progress.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.msgevents.DiaryMessageSentEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.pubnub.PubnubManager;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.fragments.base.BaseRelActionFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.DateTimeFormatter;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both listener interfaces so that a single switch on view id handles every click and
 * every radio toggle.
 */
public class OfficeToolsFragment extends BaseRelActionFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = OfficeToolsFragment.class.getName();

    private View mRoot;

    private RadioButton mRbMeeting;
    private RadioButton mRbReminder;

    private TextView mTvStartDate;
    private View mVSetStartDate;
    private View mVSetStartTime;

    private TextView mTvEndDate;
    private View mVSetEndDate;
    private View mVSetEndTime;

    private EditText mEtEventName;
    private EditText mEtEventDescription;
    private View mRlDescription;

    private Button mBtnSendInvite;
    private Button mBtnPublicReminder;

    /**
     * These date and time fields are shared by all four dialogs. Each listener first reloads them
     * from the start or end value it changes, so a pick never mixes in the other one's fields.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    private Calendar mCalendar;

    private DatePickerDialog mSetStartDateDialog;
    private TimePickerDialog mSetStartTimeDialog;

    private DatePickerDialog mSetEndDateDialog;
    private TimePickerDialog mSetEndTimeDialog;

    /**
     * Epoch milliseconds of the chosen start and end; they feed the labels, the diary payload (as
     * seconds) and the Pubnub summary.
     */
    private long mStartMillis;
    private long mEndMillis;

    /**
     * Reloading from mStartMillis first keeps the start's time of day when only the date changes;
     * for example, start 3 May 14:25 and pick 10 June gives 10 June 14:25.
     */
    private DatePickerDialog.OnDateSetListener mSetStartDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            loadPickedFields(mStartMillis);
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            setStartDate();
        }
    };

    /**
     * Keeps the start's date and replaces only hour and minute; for example, 3 May 14:25 with
     * 09:05 picked becomes 3 May 09:05.
     */
    private TimePickerDialog.OnTimeSetListener mSetStartTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            loadPickedFields(mStartMillis);
            mHour = hourOfDay;
            mMinute = minute;
            setStartDate();
        }
    };

    /**
     * Same as the start date listener, but it reads and writes the end value.
     */
    private DatePickerDialog.OnDateSetListener mSetEndDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            loadPickedFields(mEndMillis);
            mYear = year;
            mMonth = month;
            mDay = dayOfMonth;
            setEndDate();
        }
    };

    private TimePickerDialog.OnTimeSetListener mSetEndTimeListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            loadPickedFields(mEndMillis);
            mHour = hourOfDay;
            mMinute = minute;
            setEndDate();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_office_tools, container, false);

        findViews();
        setListeners();

        // mCalendar is a scratch calendar that is later reused by loadPickedFields, setStartDate
        // and setEndDate, so it must exist before any dialog can fire.
        mCalendar = Calendar.getInstance();
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);

        // Must run after findViews, because it writes both date labels, and after mCalendar holds
        // the current time.
        setDefaultDates();

        // The dialogs are built once, each seeded with the current date and time, so the end
        // dialogs also open at now rather than at the default end; the time dialogs use 24-hour
        // mode.
        mSetStartDateDialog = new DatePickerDialog(getActivity(), mSetStartDateListener, mYear, mMonth, mDay);
        mSetStartTimeDialog = new TimePickerDialog(getActivity(), mSetStartTimeListener, mHour, mMinute, true);
        mSetEndDateDialog = new DatePickerDialog(getActivity(), mSetEndDateListener, mYear, mMonth, mDay);
        mSetEndTimeDialog = new TimePickerDialog(getActivity(), mSetEndTimeListener, mHour, mMinute, true);

        applyUserRights();
        applyTheme(null);
        return mRoot;
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checking the meeting button here fires onCheckedChanged, which sets up the initial
        // meeting layout: description shown, invite button visible, reminder button hidden.
        mRbMeeting.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        // The four picker views open their matching dialog, and both action buttons call
        // createMeeting with false.
        switch (v.getId()) {
            case R.id.itv_set_end_date:
                mSetEndDateDialog.show();
                break;
            case R.id.itv_set_end_time:
                mSetEndTimeDialog.show();
                break;
            case R.id.itv_set_start_date:
                mSetStartDateDialog.show();
                break;
            case R.id.itv_set_start_time:
                mSetStartTimeDialog.show();
                break;
            case R.id.btn_send_invite:
                createMeeting(false);
                break;
            case R.id.btn_public_reminder:
                createMeeting(false);
                break;
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        mThemeManager.applyThemeRoundedBtns(mBtnSendInvite, mBtnPublicReminder);
        mThemeManager.applyThemeBtnsSequence((RadioGroup) mRoot.findViewById(R.id.rg_meeting_reminder_btns));
        mThemeManager.applyThemeEditText(mEtEventDescription, mEtEventName);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.rb_meeting:
                // Only the newly checked button acts; the button that becomes unchecked also fires
                // with false and is ignored, so each toggle updates the layout once.
                if (isChecked) {
                    showDescriptionField(true);
                    mBtnSendInvite.setVisibility(View.VISIBLE);
                    mBtnPublicReminder.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_reminder:
                if (isChecked) {
                    showDescriptionField(false);
                    mBtnSendInvite.setVisibility(View.GONE);
                    mBtnPublicReminder.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private void findViews() {
        mBtnSendInvite = mRoot.findViewById(R.id.btn_send_invite);
        mBtnPublicReminder = mRoot.findViewById(R.id.btn_public_reminder);
        mRbMeeting = mRoot.findViewById(R.id.rb_meeting);
        mRbReminder = mRoot.findViewById(R.id.rb_reminder);
        mTvStartDate = mRoot.findViewById(R.id.start_date_tv);
        mVSetStartDate = mRoot.findViewById(R.id.itv_set_start_date);
        mVSetStartTime = mRoot.findViewById(R.id.itv_set_start_time);
        mTvEndDate = mRoot.findViewById(R.id.end_date_tv);
        mVSetEndDate = mRoot.findViewById(R.id.itv_set_end_date);
        mVSetEndTime = mRoot.findViewById(R.id.itv_set_end_time);
        mEtEventName = mRoot.findViewById(R.id.et_event_name);
        mEtEventDescription = mRoot.findViewById(R.id.et_event_description);
        mRlDescription = mRoot.findViewById(R.id.rl_event_description);
    }

    private void setListeners() {
        mRbReminder.setOnCheckedChangeListener(this);
        mRbMeeting.setOnCheckedChangeListener(this);
        mVSetStartDate.setOnClickListener(this);
        mVSetStartTime.setOnClickListener(this);
        mVSetEndDate.setOnClickListener(this);
        mVSetEndTime.setOnClickListener(this);
        mBtnSendInvite.setOnClickListener(this);
        mBtnPublicReminder.setOnClickListener(this);
    }

    private void showDescriptionField(boolean show) {
        if (show) {
            mRlDescription.setVisibility(View.VISIBLE);
        } else {
            mRlDescription.setVisibility(View.GONE);
        }
    }

    /**
     * Splits the given millis into the shared fields in the default time zone, so that a listener
     * can overwrite only the date part or only the time part.
     */
    private void loadPickedFields(long millis) {
        mCalendar.setTimeInMillis(millis);
        mYear = mCalendar.get(Calendar.YEAR);
        mMonth = mCalendar.get(Calendar.MONTH);
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        mHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        mMinute = mCalendar.get(Calendar.MINUTE);
    }

    private void setStartDate() {
        // set leaves seconds and milliseconds untouched, so they carry over from the value just
        // reloaded into mCalendar.
        mCalendar.set(mYear, mMonth, mDay, mHour, mMinute);
        mStartMillis = mCalendar.getTimeInMillis();
        // The formatter takes seconds, so the millis are converted first; for example,
        // 1700000000123 ms becomes 1700000000.
        mTvStartDate.setText(DateTimeFormatter.getFullDate12hFormatted(TimeUnit.MILLISECONDS.toSeconds(mCalendar.getTimeInMillis())));
    }

    private void setEndDate() {
        mCalendar.set(mYear, mMonth, mDay, mHour, mMinute);
        mEndMillis = mCalendar.getTimeInMillis();
        mTvEndDate.setText(DateTimeFormatter.getFullDate12hFormatted(TimeUnit.MILLISECONDS.toSeconds(mCalendar.getTimeInMillis())));
    }

    private void setDefaultDates() {
        mTvStartDate.setText(DateTimeFormatter.getFullDate12hFormatted(TimeUnit.MILLISECONDS.toSeconds(mCalendar.getTimeInMillis())));
        // The end defaults to thirty minutes after the start; for example, a start at 10:00 gives
        // an end at 10:30.
        mTvEndDate.setText(DateTimeFormatter.getFullDate12hFormatted(TimeUnit.MILLISECONDS.toSeconds(mCalendar.getTimeInMillis() + DateUtils.MINUTE_IN_MILLIS * 30)));
        mStartMillis = mCalendar.getTimeInMillis();
        mEndMillis = mCalendar.getTimeInMillis() + DateUtils.MINUTE_IN_MILLIS * 30;
    }

    /**
     * Runs when EventBus posts a DiaryMessageSentEvent; it uses the event's message id and the
     * current name and start time to publish a notice.
     */
    @Subscribe
    public void onDiaryMessageSentEvent(DiaryMessageSentEvent event) {

        String title = mEtEventName.getText().toString().trim();

        String msg = String.format(getLocalisedString(R.string.n_format_event_with_when),
                title,
                PrefsUtils.getPickedRelationshipName(),
                DateTimeFormatter.getFormattedPubnubMeetingEventDate(mStartMillis));

        // Sends the localized summary through Pubnub on the "email" type, addressed to the picked
        // relationship and named with the user's own name.
        PubnubManager.sendMessage("email", event.getMessageId(), PrefsUtils.getPickedRelationshipId(), msg,
                PrefsUtils.getUserPersonalName(), PrefsUtils.getPickedRelationshipName());

        AoToast.makeText(getActivity(), R.string.n_email_sent, Toast.LENGTH_SHORT).show();
        // Clearing both inputs and dismissing the progress shown by createMeeting finish the send
        // flow.
        mEtEventDescription.setText(null);
        mEtEventName.setText(null);
        ProgressManager.dismiss();
    }

    private void createMeeting(boolean forOwn) {
        boolean eventNameIsNotEmpty = true;
        boolean allFieldsAreValid = false;

        // An empty name marks the field with an error but lets the checks continue, so the
        // description error can show at the same time.
        if (mEtEventName.getText().toString().isEmpty()) {
            eventNameIsNotEmpty = false;
            mEtEventName.setError(getLocalisedString(R.string.misc_fields_cannot_be_empty));
        }

        // The description is required only while it is visible, which is in meeting mode; in
        // reminder mode this check always passes.
        if (mRlDescription.getVisibility() == View.VISIBLE) {
            if (mEtEventDescription.getText().toString().isEmpty()) {
                mEtEventDescription.setError(getLocalisedString(R.string.misc_fields_cannot_be_empty));
            } else {
                allFieldsAreValid = true;
            }
        } else {
            allFieldsAreValid = true;
        }

        // Both checks must hold; for example, an empty name with a filled, visible description
        // gives true && false, so nothing is sent.
        allFieldsAreValid = allFieldsAreValid && eventNameIsNotEmpty;

        if (allFieldsAreValid) {
            // The progress indicator stays up until onDiaryMessageSentEvent dismisses it.
            ProgressManager.show(getActivity());
            mEtEventName.setError(null);
            mEtEventDescription.setError(null);
            // The event type follows the radio choice: "M" for a meeting and "R" for anything
            // else.
            String eventType = mRbMeeting.isChecked() ? "M" : "R";

            String relationshipName;
            // Uses the picked relationship's name unless the entry is for the user's own diary or
            // no relationship id is stored; in those cases it uses "Myself".
            if (!forOwn && !TextUtils.isEmpty(PrefsUtils.getPickedRelationshipId())) {
                relationshipName = PrefsUtils.getPickedRelationshipName();
            } else {
                relationshipName = "Myself";
            }

            // The full body joins its lines with "<br />" tags and puts a blank line before the
            // description; both times are converted from millis to seconds for the formatter.
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("Event: ");
            messageBuilder.append(mEtEventName.getText().toString());
            messageBuilder.append("<br />With: ");
            messageBuilder.append(relationshipName);
            messageBuilder.append("<br />When: ");
            messageBuilder.append(DateTimeFormatter.getFullDateTimeString(mStartMillis / 1000));
            messageBuilder.append(" ~ ");
            messageBuilder.append(DateTimeFormatter.getFullDateTimeString(mEndMillis / 1000));
            messageBuilder.append("<br />");
            messageBuilder.append("<br />");
            messageBuilder.append(mEtEventDescription.getText().toString());
            String message = messageBuilder.toString();

            // The short Pubnub text carries only the event name and the other party.
            StringBuilder pubnubBuilder = new StringBuilder();
            pubnubBuilder.append("Event: ");
            pubnubBuilder.append(mEtEventName.getText().toString());
            pubnubBuilder.append(" with ").append(relationshipName);
            String pubnubText = pubnubBuilder.toString();

            // The recipient id is null under the same conditions that set "Myself"; the start and
            // end are sent as decimal seconds strings, followed by the short text and the raw
            // description.
            AOService.sendDiaryMessage(getActivity(), PrefsUtils.getSystemUserName(), PrefsUtils.getUserAuthToken(),
                    forOwn || TextUtils.isEmpty(PrefsUtils.getPickedRelationshipId()) ? null : PrefsUtils.getPickedRelationshipId(),
                    "E",
                    eventType,
                    message,
                    String.valueOf(mStartMillis / 1000),
                    String.valueOf(mEndMillis / 1000),
                    pubnubText, mEtEventDescription.getText().toString());
        }
    }
}
