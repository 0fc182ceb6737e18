/*
 * Shows the tutorial page in a WebView. After inflation, views are looked up, JavaScript and DOM
 * storage are enabled, and the address from PrefsUtils loads while the progress bar stays visible
 * until the page finishes. A back-press callback tied to the view lifecycle steps back through the
 * WebView history before letting the activity handle back.
 */
package com.fenvonia.ao.clean_architecture.presentation.app_tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedCallback;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.PrefsUtils;

public class AppTutorialFragment extends BaseFragment {

    private WebView wvAppTutorial;
    private ProgressBar progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the settings below, which dereference the WebView field.
        findViews(view);

        WebSettings webSettings = wvAppTutorial.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        wvAppTutorial.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the progress bar on the first finished load; nothing here shows it again
                // for later navigations.
                progress.setVisibility(View.GONE);
            }
        });

        wvAppTutorial.loadUrl(PrefsUtils.getAppTutorialUrl());

        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (wvAppTutorial.canGoBack()) {
                    wvAppTutorial.goBack();
                } else {
                    // The callback is disabled first because the activity's onBackPressed goes
                    // through the same dispatcher. An enabled callback would be called again and
                    // loop, since the WebView still cannot go back.
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void applyTheme(GetCompanyThemeResult theme) {
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    private void findViews(final View view) {
        progress = view.findViewById(R.id.progress_bar);
        wvAppTutorial = view.findViewById(R.id.wv_app_tutorial);
    }
}
