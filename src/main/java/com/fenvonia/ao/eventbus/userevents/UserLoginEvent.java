/*
 * Holds the values from a successful login, passed to subscribers as one object. Most fields are
 * final strings stored exactly as given. Flags arrive as strings and are read as booleans by the
 * is-methods. The terms id is the only mutable value that a setter changes. Because the class
 * implements Serializable, serializing it fails at runtime if any stored object, such as a config
 * setting pair, is not serializable.
 */
package com.fenvonia.ao.eventbus.userevents;

import android.text.TextUtils;

import com.fenvonia.ao.io.models.user.ConfigSettingPair;

import java.io.Serializable;
import java.util.List;

/**
 *  Event that is dispatched to the main App, to inform subscribers that the User Login did work properly
 *  and is ready to load UserInfos or other data inside the SessionManager.
 */

public class UserLoginEvent implements Serializable {

	private final String mAuthToken;
	private final String mSystemUserName;
	private final String mPubnubPubKey;
	private final String mPubNubSubKey;
	private final String mCipherKey;
	/**
	 * Flag fields keep the raw strings. The boolean accessors count only an exact "Y" as true, so
	 * "y", "N", "" or null all read as false.
	 */
	private final String mPasswordRequiredFlag;
	private final String mPubNubPAM;
	private final String mPubNubAuthKey;
	private final String mReqPinFlag;
	private final String mSetNewPinFlag;
	private final String mPinCodeMinutesToReset;
	private final String mServerTimestamp;
	/**
	 * Not final: setAcceptTermsId can replace this after construction, which changes what both
	 * getTermsId and shouldAcceptTermsAndConditions return.
	 */
	private String mAcceptTermsId;
	private List<ConfigSettingPair> mConfSettingsList;
	private boolean canClosePinScreen;
	private final String mCompanyIdent;

	/**
	 * The arguments are positional strings, and acceptTermsId comes before companyIdent, so
	 * swapping any of them compiles but stores wrong values. Nothing is validated, and the list is
	 * kept by reference.
	 */
	public UserLoginEvent(String authToken, String systemUserName, String pnPublishKey,
	                      String pnSubscribeKey, String cipherKey, String passwordRequiredFlag,
	                      String pubNubPAM, String pubNubAuthKey, String reqPinFlag, String setNewPinFlag,
	                      String pinCodeMinutesToReset, String serverTimestamp, String acceptTermsId,
	                      String companyIdent, List<ConfigSettingPair> confSettingsList, boolean closePinScreen) {
		mAuthToken = authToken;
		mSystemUserName = systemUserName;
		mPubnubPubKey = pnPublishKey;
		mPubNubSubKey = pnSubscribeKey;
		mCipherKey = cipherKey;
		mPasswordRequiredFlag = passwordRequiredFlag;
		mPubNubPAM = pubNubPAM;
		mPubNubAuthKey = pubNubAuthKey;
		mReqPinFlag = reqPinFlag;
		mSetNewPinFlag = setNewPinFlag;
		mPinCodeMinutesToReset = pinCodeMinutesToReset;
		mServerTimestamp = serverTimestamp;
		mAcceptTermsId = acceptTermsId;
		mConfSettingsList = confSettingsList;
		canClosePinScreen = closePinScreen;
		mCompanyIdent = companyIdent;
	}

	public String getAuthToken() {
		return mAuthToken;
	}

	public String getSystemUserName() {
		return mSystemUserName;
	}

	public String getPNPublishKey() {
		return mPubnubPubKey;
	}

	public String getPNSubscribeKey() {
		return mPubNubSubKey;
	}

	public String getCipherKey() {
		return mCipherKey;
	}

	/**
	 * Calling equals on the constant means a null flag gives false instead of throwing.
	 */
	public boolean isPasswordRequiredFlag() {
		return "Y".equals(mPasswordRequiredFlag);
	}

	public String getPubNubPAM() {
		return mPubNubPAM;
	}

	public String getPubNubAuthKey() {
		return mPubNubAuthKey;
	}

	public boolean isPinRequiredFlag() {
		return "Y".equals(mReqPinFlag);
	}

	public String getPinRequiredFlag() {
		return mReqPinFlag;
	}

	public boolean isSetNewPinFlag() {
		return "Y".equals(mSetNewPinFlag);
	}

	public String getSetNewPinFlag() {
		return mSetNewPinFlag;
	}

	/**
	 * Kept as a string; this class never parses it, so the number is read by whoever consumes it.
	 */
	public String getPinCodeMinutesToReset() {
		return mPinCodeMinutesToReset;
	}

	public String getServerTimestamp() {
		return mServerTimestamp;
	}

	public int getTermsId() {
		// Integer.valueOf throws NumberFormatException for a null, empty or non-numeric id, so
		// "12" returns 12 but "" throws. Check shouldAcceptTermsAndConditions first.
		return Integer.valueOf(mAcceptTermsId);
	}

	public List<ConfigSettingPair> getConfSettingsList() {
		return mConfSettingsList;
	}

	public boolean shouldAcceptTermsAndConditions() {
		// TextUtils.isEmpty is true for both null and "", so both give false, while " " counts as
		// not empty and gives true.
		return !TextUtils.isEmpty(mAcceptTermsId);
	}

	public void setAcceptTermsId(String acceptTermsId) {
		mAcceptTermsId = acceptTermsId;
	}

	public boolean isCanClosePinScreen() {
		return canClosePinScreen;
	}

	public String getCompanyIdent() {
		return mCompanyIdent;
	}

	/**
	 * Includes the user name; the PubNub publish, cipher and subscribe keys are masked, and the
	 * auth token and flags are left out.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("UUID = " + mSystemUserName + " | ");
		// A present key prints as *** and a missing one as "null", so the log shows whether each
		// key exists without revealing it.
		sb.append("Publish Key = " + (mPubnubPubKey == null ? "null" : "***") + " | ");
		sb.append("Cipher Key = " + (mCipherKey == null ? "null" : "***") + " | ");
		sb.append("Subscribe Key = " + (mPubNubSubKey == null ? "null" : "***"));

		return sb.toString();
	}
}
