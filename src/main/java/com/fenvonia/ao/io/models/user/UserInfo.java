/*
 * Holds a user's profile, settings, company data and rights as mapped by Jackson from JSON
 * property names, ignoring any property it does not declare. Rights arrive as userRightList and
 * are read through a lazily built ident-to-value map that getRight fills on first use from that
 * list, unless setRights has already put a map parsed from a JSON string there. The map is built
 * once, so a userRightList assigned after the first getRight or prepareRights call is not seen.
 * The logged-in marker is set by callers and does not come from a JSON property.
 */
package com.fenvonia.ao.io.models.user;

import android.util.Log;

import com.fenvonia.ao.AOApplication;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Ignoring unknown properties lets the server add fields without making deserialization throw.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo {

	public static final String SYSTEM_TYPE_NO_CTR="NO_CTR";
	public static final String SYSTEM_TYPE_CF_STD="CF_STD";
	public static final String SYSTEM_TYPE_PL_STD="PL_STD";
	public static final String SYSTEM_TYPE_NO_CTE="NO_CTE";
	public static final String SYSTEM_TYPE_NO_EV="NO_EV";


	private static final String TAG = UserInfo.class.getSimpleName();
	@JsonProperty("UserName")
	public String userName;
	
	@JsonProperty("FullName")
	public String fullName;
	
	@JsonProperty("UserRoleName")
	public String userRoleName;
	
	@JsonProperty("SystemType")
	public String systemType;
	
	@JsonProperty("UserRole")
	public String userRole;
	
	@JsonProperty("PersonalName")
	public String personalName;

	@JsonProperty("UserFlags")
	public UserFlags flags;

	@JsonProperty("EmailAddress")
	public String emailAddress;
	
	@JsonProperty("InviteCaptureMobileFlag")
	public String inviteCaptureMobile;

	@JsonProperty("AccountActiveFlag")
	public String accountActiveFlag;
	
	@JsonProperty("ReqCodeNewDeviceFlag")
	public String reqCodeNewDeviceFlag;

	@JsonProperty("ShowPresenceFlag")
	public String showPresenceFlag;
	
	@JsonProperty("ShowEmailEncryptOptionsFlag")
	public String showEmailEncryptOptionsFlag;
	
	@JsonProperty("EnableEmailSignatureFlag")
	public String enableEmailSignatureFlag;
	
	@JsonProperty("EmailSignatureHtml")
	public String emailSignatureHtml;
	
	@JsonProperty("SecondEmailAddr")
	public String secondEmailAddress;
	
	@JsonProperty("Address")
	public String address;

	@JsonProperty("PhoneNumberList")
	public ArrayList<PhoneNumber> phoneNumberList;
	@JsonProperty("ContactHours")
	public String contactHours;

	@JsonProperty("InclMyAreaNotifyAllRecentFlag")
	public String inclMyAreaNotifyAllRecentFlag;

	@JsonProperty("AppSettings")
	public AppSettings appSettings;

	@JsonProperty("Company")
	public Company company;

	@JsonProperty("EmailFwdCtrlSettings")
	public EmailFwdCtrlSettings emailFwdCtrlSettings;
	
	@JsonProperty("ReqDefRelationInd")
	public String reqDefRelationInd;
	
	@JsonProperty("LoginUserName")
	public String loginUserName;

	@JsonProperty("SystemEmailAddress")
	public String systemEmailAddress;
	
	@JsonProperty("AppTutorialUrl")
	public String appTutorialUrl;
	
	@JsonProperty("UserRightList")
	public ArrayList<UserRight> userRightList;

	@JsonProperty("SPMailRegLevelCode")
	public String spmailRegLevelCode;
	
	@JsonProperty("SPMailSkipCreditCardCheckFlag")
	public String spmailSkipCreditCardCheckFlag;

	@JsonProperty("SPMailRegExpiryTimeUTC")
	public long spmailRegExpiryTimeUTC = 0;
	
	@JsonProperty("UserNonEditFieldList")
	public ArrayList<String> userNonEditFieldList;
	
	@JsonProperty("ShowPresenceIndicatorsFlag")
	public String showPresenceIndicatorFlag;
	
	@JsonProperty("ShowAttachSignOptionsFlag")
	public String showAttachSignOptionsFlag;
	

	/**
	 * Stays null until prepareRights or setRights fills it, which lets prepareRights tell a built
	 * cache from one not yet built.
	 */
	private Map<String, String> mRights;

	private boolean mLoggedInUser;

    public void setLoggedInUser(boolean loggedInUser) {
        this.mLoggedInUser = loggedInUser;
    }

    public boolean isLoggedInUser() {
        return mLoggedInUser;
    }

	/**
	 * A null ident returns null without building the map. Any other ident is looked up in the
	 * cache, and an unknown ident also gives null. For example, a list holding Ident "SEND_FILE"
	 * with Value "Y" makes getRight("SEND_FILE") return "Y".
	 */
	public String getRight(String ident) {
		String ret = null;
		if (ident != null) {
            prepareRights();
			ret = mRights.get(ident);
		}
		return ret;
	}

    // Lazily builds the ident -> value map from the rights list.
    public Map<String, String> prepareRights() {
        // An empty map is still cached when userRightList is null, so lookups return null rather
        // than throw. With duplicate idents, HashMap.put keeps the one that comes last in the
        // list.
        if (mRights == null) {
            mRights = new HashMap<String, String>();
            if (userRightList != null) {
                for (UserRight right : userRightList) {
                    mRights.put(right.ident, right.value);
                }
            }
        }
		return mRights;
	}

	/**
	 * Replaces the cache with a map parsed from JSON, and prepareRights then keeps it instead of
	 * rebuilding from userRightList. If parsing fails, the error is logged and the previous cache
	 * stays.
	 */
	public void setRights(String rightsJson) {
		try {
			mRights = AOApplication.getJsonParser().readValue(rightsJson, HashMap.class);
		} catch (IOException ioe) {
            Log.e(TAG, ioe.toString());
		}
	}

	/**
	 * A null argument clears the list. A parse failure is logged and leaves the current list as it
	 * was. The raw ArrayList.class target means the elements are whatever Jackson produces from
	 * the JSON.
	 */
	public void addUserNonEditFieldList(String userNonEditFieldListJson) {
        if (userNonEditFieldListJson != null) {
            try {
                userNonEditFieldList = AOApplication.getJsonParser().readValue(userNonEditFieldListJson,
                        ArrayList.class);
            } catch (IOException ioe) {
                Log.e(TAG, ioe.toString());
            }
        } else {
            userNonEditFieldList = null;
        }
	}

}
