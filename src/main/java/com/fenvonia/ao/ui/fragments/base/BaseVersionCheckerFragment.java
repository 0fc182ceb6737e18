/*
 * Runs checkVersion when the fragment becomes visible while attached. Otherwise it sets
 * mMakePendingCheck, so the next onResume runs the check once, and the flag's initial true makes
 * the first resume check too.
 */
package com.fenvonia.ao.ui.fragments.base;

public abstract class BaseVersionCheckerFragment extends BaseFragment {

    private boolean mMakePendingCheck = true;

    private static final String TAG = BaseVersionCheckerFragment.class.getSimpleName();

    public BaseVersionCheckerFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() != null && isVisibleToUser) {
            checkVersion();
        } else mMakePendingCheck = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMakePendingCheck) {
            mMakePendingCheck = false;
            checkVersion();
        }
    }

}
