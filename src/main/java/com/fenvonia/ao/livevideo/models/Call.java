/*
 * Mutable call record: state, type and role. The factory methods differ only in the role string,
 * which isIncomingCall checks.
 */
package com.fenvonia.ao.livevideo.models;

import com.fenvonia.ao.livevideo.CallState;

public class Call {
    public enum CallType {
        ONE_TO_ONE,
        GROUP
    }
    private CallState mState;
    private CallType mType;
    private String mRole;

    /**
     * Every new call starts in WAITING; the type stays null until setType is called.
     */
    public Call(){
        mState= CallState.WAITING;
    }

    public static Call newIncomingCall() {
        Call call = new Call();
        call.setRole("R");
        return call;
    }

    public static Call newOutgoingCall() {
        Call call = new Call();
        call.setRole("I");
        return call;
    }

    public CallState getState() {
        return mState;
    }

    public void setState(CallState state) {
        this.mState = state;
    }

    public CallType getType() {
        return mType;
    }

    public void setType(CallType type) {
        this.mType = type;
    }

    /**
     * Only the role "R" set by newIncomingCall counts as incoming; "I", any other role, or no role
     * gives false.
     */
    public boolean isIncomingCall(){
        return null != mRole && "R".equals(mRole);
    }

    public void setRole(String role) {
        mRole = role;
    }
}
