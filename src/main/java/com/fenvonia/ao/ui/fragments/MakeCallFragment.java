/*
 * Shows one large call button that opens the call screen, but only once camera, audio recording
 * and external-storage write permissions are granted. A click either asks for those permissions
 * under REQUEST_MAKE_CALL or navigates at once. When the permissions arrive later,
 * permissionEnabled sets the inherited mProceedPermissionAction flag, and the next onResume
 * consumes it to navigate a single time. The base class's connected and disconnected callbacks
 * enable and disable the button.
 */
package com.fenvonia.ao.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseRelActionFragment;
import com.fenvonia.ao.utils.RequestPermissionHelper;

public class MakeCallFragment extends BaseRelActionFragment implements View.OnClickListener {

    private static final String TAG = "MakeCallFragment";
    private String mRelationType;
    private Button mBtnCallBig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an arguments bundle; if getArguments() returned null, this line would throw.
        mRelationType = getArguments().getString("relation_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_make_call, container, false);

        mBtnCallBig = root.findViewById(R.id.ibtn_call_big);
        mBtnCallBig.setOnClickListener(this);

        // Theming runs with no event because applyTheme ignores its argument and only needs
        // mBtnCallBig, which is assigned just above.
        applyTheme(null);

        return root;
    }

    @Override
    public void applyTheme(GetCompanyThemeResult event) {
        mThemeManager.applyThemeRoundBtns(mBtnCallBig);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mProceedPermissionAction) {
            // The flag is cleared before navigating, so later resumes do not open the call screen
            // again.
            mProceedPermissionAction = false;
            mRouter.navigateToCallScreen(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDisconnectedState() {
        mBtnCallBig.setEnabled(false);
    }

    @Override
    protected void onConnectedState() {
        mBtnCallBig.setEnabled(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_call_big:
                // If the helper does not report all three permissions as granted, all three are
                // requested again.
                if (!RequestPermissionHelper.isPermissionGranted(getActivity(),
                        "android.permission.CAMERA",
                        "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
                            "android.permission.WRITE_EXTERNAL_STORAGE"}, RequestPermissionHelper.REQUEST_MAKE_CALL);
                } else {
                    mRouter.navigateToCallScreen(false);
                }
                break;
        }
    }

    public void permissionEnabled() {
        mProceedPermissionAction = true;
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }
}
