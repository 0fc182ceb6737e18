/*
 * Converts the network call DTOs into presentation call entities, and reads the current user's
 * personal name from a cursor. JitsiRepositoryImpl calls these methods inside its Rx chains, so an
 * exception thrown here becomes an error of that Single. No state is kept between calls.
 */
package com.fenvonia.ao.clean_architecture.data.jitsi;

import android.database.Cursor;

import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallAuthDetails;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallConvMember;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallInfoResponse;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallInitInfo;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallItemResponse;
import com.fenvonia.ao.clean_architecture.data.jitsi.entities.ApiCallScopeUser;
import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallAuthDetails;
import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallInitInfo;
import com.fenvonia.ao.clean_architecture.presentation.call.entities.CallScopeUser;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallConvMember;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallInfoResponse;
import com.fenvonia.ao.clean_architecture.presentation.call.jitsi.entities.CallItemResponse;
import com.fenvonia.ao.io.models.user.UserInfo;

import java.util.ArrayList;

public class JitsiEntityMapper {

    public JitsiEntityMapper(){
    }

    /**
     * response.callItem, its initiator and its receiverList must be non-null, or a
     * NullPointerException is thrown. Each receiver becomes a CallConvMember in the same order,
     * and an empty receiver list stays empty.
     */
    public CallInfoResponse transformApiCallInfoResponse(ApiCallInfoResponse response){
        ApiCallItemResponse item = response.callItem;
        CallConvMember initiator = new CallConvMember(item.initiator.userName, item.initiator.displayName);
        ArrayList<CallConvMember> receiverList = new ArrayList<>();

        for (ApiCallConvMember receiverItem : item.receiverList) {
            CallConvMember tReceiverItem = new CallConvMember(receiverItem.userName, receiverItem.displayName);
            receiverList.add(tReceiverItem);
        }

        // The arguments are positional, so their order must follow the CallItemResponse
        // constructor. The indicator strings are passed through without being interpreted.
        CallItemResponse callItem = new CallItemResponse(item.callId, item.callType, item.callStatus,
                initiator, item.startDateTime, item.startTimeUTC, item.callRole, item.callNotes, item.isConferenceCall,
                receiverList, item.answeredInd, item.callRecordedInd, item.messageLeftInd, item.recordAudioFileState);

        return new CallInfoResponse(response.callInfoInd, response.callId, callItem);
    }

    /**
     * Reads only personal_name from the first row and ignores any further rows. An empty cursor
     * gives a UserInfo with its fields left at their defaults. The cursor is not closed here,
     * because the caller owns it.
     */
    public UserInfo transformUserInfo(Cursor cursor){
        UserInfo info = new UserInfo();
        if(cursor.getCount() > 0){
            // This call is needed because a freshly returned cursor sits before the first row.
            cursor.moveToFirst();
            info.personalName = cursor.getString(cursor.getColumnIndex("personal_name"));
        }
        return info;
    }

    /**
     * authDetails and mApiCallScopeUserList must be non-null. Scope users keep their list order,
     * and the flags and limits pass through unchanged.
     */
    public CallInitInfo transformApiCallInitInfo(ApiCallInitInfo initInfo){
        // The argument order differs from the field order in ApiCallAuthDetails and must match the
        // CallAuthDetails constructor.
        CallAuthDetails authDetails = new CallAuthDetails(initInfo.authDetails.applicationId, initInfo.authDetails.expiresTimestamp,
                initInfo.authDetails.userId, initInfo.authDetails.salt, initInfo.authDetails.scopeId, initInfo.authDetails.signature);
        ArrayList<CallScopeUser> mCallInitInfo = new ArrayList<>();

        for(ApiCallScopeUser scopeUsedItem : initInfo.mApiCallScopeUserList){
            CallScopeUser tScopeUsedItem = new CallScopeUser(scopeUsedItem.id, scopeUsedItem.ident, scopeUsedItem.personalName);
            mCallInitInfo.add(tScopeUsedItem);
        }
        return new CallInitInfo(initInfo.allowScreenShare, initInfo.allowTextChat, initInfo.showEmptyRoomPlaces,
                initInfo.showUserIdent, initInfo.maxNumRoomPlaces, initInfo.maxNumSharedScreens,
                authDetails, mCallInitInfo);
    }

}
