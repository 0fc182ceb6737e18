/*
 * Opens a company portal page in a WebView and logs the user in on it through script. The
 * arguments choose the page: the signature editor by default, or a linked-email or gallery view
 * when opened from settings. When a page load finishes, a script read from the app assets is
 * evaluated. After that, a javascript: URL schedules a login call with the stored user login JSON,
 * and the progress bar is hidden.
 */
package com.fenvonia.ao.clean_architecture.presentation.email_signature.create_edit_email_signature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.PrefsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CreateEditEmailSignatureFragment extends BaseFragment {

    /**
     * Both keys are read as booleans from the fragment arguments and the intent extras; a missing
     * key counts as false.
     */
    public static final String ARG_OPEN_FROM_SETTINGS = "ARG_OPEN_FROM_SETTINGS";
    public static final String ARG_OPEN_FROM_GALLERY = "ARG_OPEN_FROM_GALLERY";

    private WebView wvEmailSignature;
    private ProgressBar progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_create_edit_email_signature, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String assetScript = readFileFromAssets(requireContext(), "web_view_js.txt");
        progress = view.findViewById(R.id.pb_login_terms_progress);
        wvEmailSignature = view.findViewById(R.id.wv_email_signature);
        // JavaScript must be on for evaluateJavascript and the javascript: URL to run.
        wvEmailSignature.getSettings().setJavaScriptEnabled(true);
        wvEmailSignature.getSettings().setDomStorageEnabled(true);
        wvEmailSignature.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The login URL is loaded only in this callback, after the asset script has been
                // evaluated, so whatever that script defines exists when the delayed call fires.
                wvEmailSignature.evaluateJavascript(assetScript, result -> {
                    wvEmailSignature.loadUrl(composeScript());
                    progress.setVisibility(View.GONE);
                });
            }
        });
        wvEmailSignature.loadUrl(composeBaseUrl());
    }

    /**
     * Reads a whole asset file as text and ends every line with a newline. On an IOException it
     * logs the stack trace and returns the empty initial text, which is then evaluated as an empty
     * script.
     */
    public static String readFileFromAssets(Context context, String fileName) {
        String text = "";
        try (InputStream inputStream = context.getAssets().open(fileName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            text = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    private String composeBaseUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://").append(PrefsUtils.getCompanyIdent()).append(".portal.example");
        // The gallery flag is checked only when opened from settings. Example: settings true and
        // gallery false selects the LinkedEmail query; settings false selects EmailSignature
        // whatever the gallery flag is.
        if (isOpenFromSettings()) {
            if (isOpenFromGallery()) {
                sb.append("/ao/index2.php?ViewingGallery=true");
            } else {
                sb.append("/ao/index2.php?LinkedEmail=true");
            }
        } else {
            sb.append("/ao/index2.php?EmailSignature=true");
        }
        return sb.toString();
    }

    private boolean isOpenFromSettings() {
        // A fragment without arguments counts as not opened from settings.
        if (getArguments() == null){
            return false;
        }
        return getArguments().getBoolean(ARG_OPEN_FROM_SETTINGS, false);
    }

    private boolean isOpenFromGallery() {
        if (getArguments() == null){
            return false;
        }
        return getArguments().getBoolean(ARG_OPEN_FROM_GALLERY, false);
    }

    private String composeScript() {
        StringBuilder sb = new StringBuilder();
        // The login call runs after a 2500 ms delay. The login JSON is placed into the script
        // unchanged, so it must be a valid JavaScript expression.
        sb.append("javascript:").append("setTimeout(function() {").append("AO.Main.LoginInNewWindowJSON(")
                .append(PrefsUtils.getUserLoginJson())
                .append(") }, 2500);");
        return sb.toString();
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void applyTheme(GetCompanyThemeResult companyTheme) {

    }
}
