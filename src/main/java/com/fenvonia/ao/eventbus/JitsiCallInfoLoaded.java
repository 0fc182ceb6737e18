/*
 * Delivers a loaded JitsiCallInfo to bus subscribers; the reference is final and exposed only
 * through a getter.
 */
package com.fenvonia.ao.eventbus;

import com.fenvonia.ao.livevideo.models.JitsiCallInfo;

public class JitsiCallInfoLoaded {
    private final JitsiCallInfo mJitsiCallInfo;

    public JitsiCallInfoLoaded(JitsiCallInfo jitsiCallInfo) {
        mJitsiCallInfo = jitsiCallInfo;
    }

    public JitsiCallInfo getJitsiCallInfo() {
        return mJitsiCallInfo;
    }
}
