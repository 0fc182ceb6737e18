/*
 * Screen for editing the company theme: it shows the current colours as hex text, previews the
 * main, small and thumbnail logos, and sets logo opacity with a slider. A radio group switches
 * between the styles, logos and settings panels. A spinner picks which logo is previewed and which
 * type a chosen file is uploaded as. Edits, resets and uploads go through AOService, and the
 * @Subscribe handlers react to the result events by fetching the theme or conf settings again. All
 * views and the theme manager are bound in onCreateView, which must run before applyTheme or
 * applyLogo touch them.
 */
package com.fenvonia.ao.ui.fragments;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.DialogArgumentsBuilder;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.old.ColorPickerDialog;
import com.fenvonia.ao.eventbus.themingevents.EditCompanyConfSettings;
import com.fenvonia.ao.eventbus.themingevents.EditCompanyThemeEvent;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.eventbus.themingevents.LogoDownloadedEvent;
import com.fenvonia.ao.eventbus.themingevents.ResetCompanyConfToDefault;
import com.fenvonia.ao.eventbus.themingevents.ResetCompanyThemeEvent;
import com.fenvonia.ao.eventbus.themingevents.UploadCompanyLogoEvent;
import com.fenvonia.ao.provider.AoAsyncQueryHandler;
import com.fenvonia.ao.provider.AoContract;
import com.fenvonia.ao.services.AOService;
import com.fenvonia.ao.ui.BaseActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.ui.views.AoToast;
import com.fenvonia.ao.utils.ActivityUtils;
import com.fenvonia.ao.utils.ColorUtils;
import com.fenvonia.ao.utils.IOUtils;
import com.fenvonia.ao.utils.PrefsUtils;
import com.fenvonia.ao.utils.ProgressManager;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.network.NetworkUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * System user theme settings fragment.
 */
public class ThemeSettingsFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, AdapterView.OnItemSelectedListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The inflated root is kept so applyTheme can look up the buttons and the tab radio group
     * again on each refresh.
     */
    private View mRoot;
    private View mVStyles;
    private View mVLogos;
    private View mVSettings;
    /**
     * Set only by onItemSelected and passed to uploadCompanyLogo, so it stays null until the
     * spinner reports a selection.
     */
    private ThemeManager.LogoType mPickedLogoType;
    /**
     * These six fields show each theme colour as hex text, are restyled by applyTheme, and open a
     * ColorPickerDialog when tapped.
     */
    private TextView mTvBorderColor;
    private TextView mTvIconAndDescriptionColor;
    private TextView mTvDisabledColor;
    private TextView mTvNavBtnHighlightColor;
    private TextView mTvSliderRangeBgColor;
    private TextView mTvWidgetHoverBtnColor;

    // Settings
    private SeekBar mSbLogoOpacity;

    // Logos
    private View mVMainLogo;
    private ImageView mIvMainLogo;
    private View mVSmallLogo;
    private ImageView mIvSmallLogo;
    private View mVThumbnailLogo;
    private ImageView mIvThumbnailLogo;

    /**
     * Spinner positions, in the same order as the entries of R.array.logo_navigation; for example,
     * position 1 shows the small-logo panel and picks LogoType.S.
     */
    private static final int MAIN_LOGO = 0;
    private static final int SMALL_LOGO = 1;
    private static final int THUMBNAIL_LOGO = 2;

    private final String TAG = "ThemeSettingsFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The theme manager is fetched before the views so that the applyTheme call at the end of
        // this method can read colours from it.
        mThemeManager = AOApplication.getApplication(getActivity()).getThemeManager();
        mRoot = inflater.inflate(R.layout.fragment_theme_settings, container, false);

        ((RadioGroup) mRoot.findViewById(R.id.rg_top_tabs_theme)).setOnCheckedChangeListener(this);
        mRoot.findViewById(R.id.tv_border_color_info).setOnClickListener(this);
        mTvBorderColor = mRoot.findViewById(R.id.tv_border_color_edit);
        mTvBorderColor.setOnClickListener(this);
        mRoot.findViewById(R.id.tv_color_info).setOnClickListener(this);
        mTvIconAndDescriptionColor = mRoot.findViewById(R.id.tv_color_edit);
        mTvIconAndDescriptionColor.setOnClickListener(this);
        mRoot.findViewById(R.id.tv_disabled_color_info).setOnClickListener(this);
        mTvDisabledColor = mRoot.findViewById(R.id.tv_disabled_color_edit);
        mTvDisabledColor.setOnClickListener(this);
        mRoot.findViewById(R.id.tv_nav_btn_highlight_color_info).setOnClickListener(this);
        mTvNavBtnHighlightColor = mRoot.findViewById(R.id.tv_nav_btn_highlight_color_edit);
        mTvNavBtnHighlightColor.setOnClickListener(this);
        mRoot.findViewById(R.id.tv_slider_bg_color_info).setOnClickListener(this);
        mTvSliderRangeBgColor = mRoot.findViewById(R.id.tv_slider_bg_color_edit);
        mTvSliderRangeBgColor.setOnClickListener(this);
        mRoot.findViewById(R.id.tv_widget_hover_bg_color_info).setOnClickListener(this);
        mTvWidgetHoverBtnColor = mRoot.findViewById(R.id.tv_widget_hover_bg_color_edit);
        mTvWidgetHoverBtnColor.setOnClickListener(this);
        mRoot.findViewById(R.id.btn_update_theme).setOnClickListener(this);
        mRoot.findViewById(R.id.btn_reset_theme).setOnClickListener(this);
        mRoot.findViewById(R.id.btn_choose_file).setOnClickListener(this);
        mSbLogoOpacity = mRoot.findViewById(R.id.sb_logo_opacity);
        mSbLogoOpacity.setOnSeekBarChangeListener(this);
        mRoot.findViewById(R.id.tv_logo_opacity_info).setOnClickListener(this);
        mVStyles = mRoot.findViewById(R.id.ll_styles);
        mVLogos = mRoot.findViewById(R.id.ll_logos);
        mVSettings = mRoot.findViewById(R.id.ll_settings);
        mVMainLogo = mRoot.findViewById(R.id.ll_main_logo);
        mIvMainLogo = mRoot.findViewById(R.id.iv_main_logo);
        mVSmallLogo = mRoot.findViewById(R.id.ll_small_logo);
        mIvSmallLogo = mRoot.findViewById(R.id.iv_small_logo);
        mVThumbnailLogo = mRoot.findViewById(R.id.ll_thumbnail_logo);
        mIvThumbnailLogo = mRoot.findViewById(R.id.iv_thumbnail_logo);

        Spinner sp = mRoot.findViewById(R.id.sp_logo_navigation);
        sp.setOnItemSelectedListener(this);
        String[] logoTypeNames = getResources().getStringArray(R.array.logo_navigation);
        // Each array entry is used as a localisation key and replaced in place by its text, which
        // keeps the order so positions still match MAIN_LOGO, SMALL_LOGO and THUMBNAIL_LOGO.
        for (int i = 0; i < logoTypeNames.length; i++) {
            logoTypeNames[i] = getLocalisedString(logoTypeNames[i]);
        }
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(
                getActivity(), R.layout.view_user_type_item, logoTypeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(adapter);

        TextView tvTitle = mRoot.findViewById(R.id.tv_title);
        // The title string is parsed as HTML, and LinkMovementMethod makes any links in it respond
        // to taps.
        tvTitle.setText(Html.fromHtml(getLocalisedString(R.string.n_theme_settings_title)));
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());

        // The argument is not read by applyTheme; this call fills every view from the theme
        // manager, so it has to come after all the findViewById assignments above.
        applyTheme(null);

        return mRoot;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Exactly one panel is left visible for each known tab id; any other id leaves the
        // visibility unchanged.
        switch (checkedId) {
            case R.id.rbtn_styles:
                mVStyles.setVisibility(View.VISIBLE);
                mVLogos.setVisibility(View.GONE);
                mVSettings.setVisibility(View.GONE);
                break;
            case R.id.rbtn_logos:
                mVStyles.setVisibility(View.GONE);
                mVLogos.setVisibility(View.VISIBLE);
                mVSettings.setVisibility(View.GONE);
                break;
            case R.id.rbtn_settings:
                mVStyles.setVisibility(View.GONE);
                mVLogos.setVisibility(View.GONE);
                mVSettings.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean isSupportingInternetStateBar() {
        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Shows the preview panel that matches the position and records the logo type for the next
        // upload; positions outside 0 to 2 change nothing.
        switch (position) {
            case MAIN_LOGO:
                mVMainLogo.setVisibility(View.VISIBLE);
                mVSmallLogo.setVisibility(View.GONE);
                mVThumbnailLogo.setVisibility(View.GONE);
                mPickedLogoType = ThemeManager.LogoType.M;
                break;
            case SMALL_LOGO:
                mVMainLogo.setVisibility(View.GONE);
                mVSmallLogo.setVisibility(View.VISIBLE);
                mVThumbnailLogo.setVisibility(View.GONE);
                mPickedLogoType = ThemeManager.LogoType.S;
                break;
            case THUMBNAIL_LOGO:
                mVMainLogo.setVisibility(View.GONE);
                mVSmallLogo.setVisibility(View.GONE);
                mVThumbnailLogo.setVisibility(View.VISIBLE);
                mPickedLogoType = ThemeManager.LogoType.T;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing to do here.
    }

    @Override
    public void onClick(View v) {
        // -1 means no colour picker is needed; only the six edit cases replace it with the id of
        // the tapped view.
        int dialogId = -1;
        switch (v.getId()) {
            case R.id.tv_border_color_info:
                showThemeColorInfoDialog(R.layout.dialog_border_color_info, R.string.theme_color_border);
                break;
            case R.id.tv_color_info:
                showThemeColorInfoDialog(R.layout.dialog_color_info, R.string.theme_color_primary_text);
                break;
            case R.id.tv_disabled_color_info:
                showThemeColorInfoDialog(R.layout.dialog_color_disabled_info, R.string.theme_color_disabled);
                break;
            case R.id.tv_nav_btn_highlight_color_info:
                showThemeColorInfoDialog(R.layout.dialog_color_nav_btn_highlight_info, R.string.theme_color_primary_bg);
                break;
            case R.id.tv_slider_bg_color_info:
                showThemeColorInfoDialog(R.layout.dialog_slider_bg_color_info, R.string.theme_color_slider_bg);
                break;
            case R.id.tv_widget_hover_bg_color_info:
                showThemeColorInfoDialog(R.layout.dialog_widget_hover_bg_color_info, R.string.theme_color_bg_on_hover);
                break;
            case R.id.tv_logo_opacity_info:
                showThemeColorInfoDialog(R.layout.dialog_logo_opacity_info, R.string.theme_logo_opacity);
                break;
            case R.id.tv_border_color_edit:
                dialogId = R.id.tv_border_color_edit;
                break;
            case R.id.tv_color_edit:
                dialogId = R.id.tv_color_edit;
                break;
            case R.id.tv_disabled_color_edit:
                dialogId = R.id.tv_disabled_color_edit;
                break;
            case R.id.tv_nav_btn_highlight_color_edit:
                dialogId = R.id.tv_nav_btn_highlight_color_edit;
                break;
            case R.id.tv_slider_bg_color_edit:
                dialogId = R.id.tv_slider_bg_color_edit;
                break;
            case R.id.tv_widget_hover_bg_color_edit:
                dialogId = R.id.tv_widget_hover_bg_color_edit;
                break;
            case R.id.btn_choose_file:
                // The file chooser opens only when a network is available, because
                // onActivityResult starts the upload as soon as a file is picked.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    IOUtils.showFileChooser(this);
                } else {
                    AoToast.makeText(getActivity(), R.string.n_check_connection_msg, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_update_theme:
                // Saves the current theme with null as the last argument, then clears the
                // activity's save-dialog flag.
                AOService.editCompanyTheme(getActivity(), PrefsUtils.getUserAuthToken(), PrefsUtils.getSystemUserName(),
                        PrefsUtils.getCompanyIdent(), null);
                ((BaseActivity) getActivity()).setShowSaveDialog(false);
                break;
            case R.id.btn_reset_theme:
                // The refreshed theme is requested in resetThemeResult once the
                // ResetCompanyThemeEvent arrives.
                AOService.resetCompanyThemeToDefault(getActivity(), PrefsUtils.getUserAuthToken(),
                        PrefsUtils.getSystemUserName(), PrefsUtils.getCompanyIdent());
                ((BaseActivity) getActivity()).setShowSaveDialog(false);
                break;
        }

        // The info and button cases leave dialogId at -1, so a colour picker only opens here for
        // the six edit fields.
        if (dialogId != -1) {
            ColorPickerDialog colorDialog = new ColorPickerDialog();
            colorDialog.setTargetFragment(this, 0);
            // The clicked view's id becomes the dialog's tag string; for example, tapping the
            // border colour field shows the picker tagged
            // String.valueOf(R.id.tv_border_color_edit).
            colorDialog.show(getFragmentManager(), String.valueOf(dialogId));
        }
    }

    /**
     * Builds an alert with only an OK button, a custom layout and a localised message, targeted
     * back at this fragment with request code 0.
     */
    private void showThemeColorInfoDialog(int dialogLayout, int messageId) {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setMessage(messageId)
                .setViewLayoutId(dialogLayout)
                .setPositiveButtonMessage(R.string.misc_ok);
        AlertDialogFragment colorDialog = new AlertDialogFragment();
        colorDialog.setArguments(builder.getArguments());
        colorDialog.setTargetFragment(this, 0);
        colorDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_DIALOG_SAVE is the target request code given to the save dialog in
        // showSaveDialog.
        if (requestCode == ActivityUtils.REQUEST_CODE_FILE_SELECT) {
            // Only a successful pick goes on. The progress indicator shown here is dismissed in
            // uploadCompanyLogoResult when the upload event arrives.
            if (resultCode == Activity.RESULT_OK) {
                ProgressManager.show(getActivity());
                // The picked content URI is turned into a path string, parsed back into a Uri, and
                // then resolved to the file path that is logged and uploaded.
                Uri uri = Uri.parse(IOUtils.getPath(getActivity(), data.getData()));
                if (uri != null) {
                    String path = IOUtils.getFilePathFromUri(getActivity(), uri);
                    // The chosen path is written asynchronously to the file access log under
                    // local_path before the upload is started.
                    ContentValues values = new ContentValues();
                    values.put("local_path", path);
                    AoAsyncQueryHandler asyncQueryHandler = new AoAsyncQueryHandler(getActivity().getContentResolver());
                    asyncQueryHandler.startInsert(AoContract.FileAccessLogContract.CONTENT_URI, values);
                    // The logo is uploaded as whatever type the spinner last selected.
                    AOService.uploadCompanyLogo(getActivity(), PrefsUtils.getUserAuthToken(), PrefsUtils.getSystemUserName(),
                            PrefsUtils.getCompanyIdent(), mPickedLogoType, path);
                }
            }
        } else if (requestCode == ActivityUtils.REQUEST_CODE_DIALOG_SAVE) {
            ((BaseActivity) getActivity()).setShowSaveDialog(false);
            // AlertDialogFragment.RESULT_OK saves the theme; any other result discards the edits
            // by resetting the theme manager. The activity finishes in both cases, and the
            // save-dialog flag is cleared first.
            if (resultCode == AlertDialogFragment.RESULT_OK) {
                AOService.editCompanyTheme(getActivity(), PrefsUtils.getUserAuthToken(), PrefsUtils.getSystemUserName(),
                        PrefsUtils.getCompanyIdent(), null);
            } else {
                mThemeManager.reset(getActivity());
            }
            getActivity().finish();
        }
    }

    @Override
    public void applyTheme(GetCompanyThemeResult result) {
        // Each colour int from the theme manager is shown as hex text.
        mTvBorderColor.setText(ColorUtils.intColorToHex(mThemeManager.getBorderColor()));
        mTvIconAndDescriptionColor.setText(ColorUtils.intColorToHex(mThemeManager.getColor()));
        mTvDisabledColor.setText(ColorUtils.intColorToHex(mThemeManager.getColorDisabled()));
        mTvNavBtnHighlightColor.setText(ColorUtils.intColorToHex(mThemeManager.getNavBtnHighlightColor()));
        mTvSliderRangeBgColor.setText(ColorUtils.intColorToHex(mThemeManager.getSliderRangeBgColor()));
        mTvWidgetHoverBtnColor.setText(ColorUtils.intColorToHex(mThemeManager.getWidgetHoverBgColor()));
        // Styles each colour field as an indicator of the colour it holds.
        mThemeManager.applyUiForColorIndicatorView(mTvBorderColor, mTvIconAndDescriptionColor, mTvDisabledColor,
                mTvNavBtnHighlightColor, mTvSliderRangeBgColor, mTvWidgetHoverBtnColor);
        mThemeManager.applyThemeRoundedBtns(
                (TextView) mRoot.findViewById(R.id.btn_update_theme),
                (TextView) mRoot.findViewById(R.id.btn_reset_theme),
                (TextView) mRoot.findViewById(R.id.btn_choose_file)
        );
        mThemeManager.applyThemeBtnsSequence((RadioGroup) mRoot.findViewById(R.id.rg_top_tabs_theme));
        mThemeManager.applyThemeSlider(mSbLogoOpacity);
        // Runs applyLogo for each of the three types, so a theme refresh reloads every preview and
        // not just the one named by a download event.
        applyLogo(new LogoDownloadedEvent(ThemeManager.LogoType.M));
        applyLogo(new LogoDownloadedEvent(ThemeManager.LogoType.S));
        applyLogo(new LogoDownloadedEvent(ThemeManager.LogoType.T));
        // Logo alpha is a fraction scaled to the slider's 0 to 100 range, and the cast truncates,
        // so 0.756 becomes 75. setProgress calls onProgressChanged when the value changes, which
        // passes the new progress back to the theme manager.
        mSbLogoOpacity.setProgress((int) (mThemeManager.getLogoAlpha() * 100));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so programmatic changes such as the one in applyTheme also
        // reach setLogoAlpha, with the raw progress value rather than a fraction.
        mThemeManager.setLogoAlpha(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Nothing to do here.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Nothing to do here.
    }

    /**
     * Uses REQUEST_CODE_DIALOG_SAVE as the target request code, so the Save or Discard choice is
     * handled by the second branch of onActivityResult.
     */
    public void showSaveDialog() {
        DialogArgumentsBuilder builder = DialogArgumentsBuilder.builder(mLocalisationManager)
                .setTitle(R.string.misc_save_your_changes)
                .setPositiveButtonMessage(R.string.misc_save)
                .setNegativeButtonMessage(R.string.misc_discard);
        AlertDialogFragment saveDialog = new AlertDialogFragment();
        saveDialog.setArguments(builder.getArguments());
        saveDialog.setTargetFragment(this, ActivityUtils.REQUEST_CODE_DIALOG_SAVE);
        saveDialog.show(getFragmentManager(), AlertDialogFragment.TAG);
    }

    @Subscribe
    public void editThemeResult(EditCompanyThemeEvent result) {
    }

    /**
     * Fetches the company theme again once the server reports that the reset has finished.
     */
    @Subscribe
    public void resetThemeResult(ResetCompanyThemeEvent result) {
        AOService.getCompanyTheme(getActivity(), PrefsUtils.getCompanyIdent());
    }

    @Subscribe
    public void uploadCompanyLogoResult(UploadCompanyLogoEvent result) {
        // Fetches the theme again so the new logo is picked up, confirms the upload with a toast,
        // and dismisses the progress shown in onActivityResult.
        AOService.getCompanyTheme(getActivity(), PrefsUtils.getCompanyIdent());
        AoToast.makeText(getActivity(), R.string.misc_uploaded, Toast.LENGTH_LONG).show();
        ProgressManager.dismiss();
    }

    @Subscribe
    public void resetCompanyConfToDefaultResult(ResetCompanyConfToDefault result) {
        // After a conf reset, fetches the conf settings again with the stored token, user name and
        // company ident.
        AOService.getCompanyConfSettings(getActivity(), PrefsUtils.getUserAuthToken(), PrefsUtils.getSystemUserName(),
                PrefsUtils.getCompanyIdent(), null);
    }

    @Subscribe
    public void editCompanyConfSettingsResult(EditCompanyConfSettings result) {
        AOService.getCompanyTheme(getActivity(), PrefsUtils.getCompanyIdent());
    }

    @Subscribe
    public void applyLogo(LogoDownloadedEvent event) {
        if (ThemeManager.LogoType.M.equals(event.type)) {
            Glide.with(this).load(mThemeManager.getLogoRoot() + "logo.png")
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvMainLogo);
        }
        if (ThemeManager.LogoType.S.equals(event.type)) {
            Glide.with(this).load(mThemeManager.getLogoRoot() + mThemeManager.getSmallLogoLastUrlPart())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvSmallLogo);
        }
        if (ThemeManager.LogoType.T.equals(event.type)) {
            Glide.with(this).load(mThemeManager.getLogoRoot() + "logo-thumb.png")
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvThumbnailLogo);
        }
    }
}
