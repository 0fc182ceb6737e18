/*
 * Shared base for the older dialog fragments, supplying the theme manager, localised strings and
 * styled snackbars. onCreate takes the ThemeManager from the application and sets a frameless
 * default style, which subclasses can replace by calling setStyle afterwards. Each message helper
 * builds a snackbar, recolours its background and applies the app's regular typeface to its text.
 * The error and success variants attach to the hosting activity's content view, while the
 * permission variants attach to the fragment's own view. applyTheme and applyUserRights are empty
 * hooks for subclasses.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.old.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.utils.ThemeManager;
import com.google.android.material.snackbar.Snackbar;

import org.greenrobot.eventbus.Subscribe;

@Deprecated
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Set in onCreate, so subclasses can use it only from then on, for example in applyTheme
     * called during view setup.
     */
    protected ThemeManager mThemeManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mThemeManager = AOApplication.getApplication(getActivity()).getThemeManager();

        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AoDialogStyle);
    }

    /**
     * Both overloads need an attached activity whose application context is an AOApplication; the
     * lookup is delegated to it, either by resource id or by string identifier.
     */
    public String getLocalisedString(int resId) {
        AOApplication app = (AOApplication) getActivity().getApplicationContext();
        return app.getLocalisedString(resId);
    }

    public String getLocalisedString(String identifier) {
        AOApplication app = (AOApplication) getActivity().getApplicationContext();
        return app.getLocalisedString(identifier);
    }

    public void showErrorMessage(String message){
        // Attached to the activity's content view rather than to the dialog's own view.
        Snackbar snackbar
                = Snackbar.make(getActivity().findViewById(android.R.id.content),
                message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.RED);
        // Finds the snackbar's own text view by the Material id so its typeface can be changed.
        TextView snackView = sbView.findViewById(R.id.snackbar_text);
        snackView.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        snackbar.show();
    }

    public void showSuccessMessage(String message) {
        Snackbar snackbar
                = Snackbar.make(getActivity().findViewById(android.R.id.content),
                message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(getResources().getColor(R.color.scheme_color_green));
        TextView snackView = sbView.findViewById(R.id.snackbar_text);
        snackView.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        snackbar.show();
    }

    protected void showPermissionDeniedSnack(String message) {
        Snackbar snackbar
                = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.RED);
        TextView snackView = sbView.findViewById(R.id.snackbar_text);
        snackView.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        snackbar.setActionTextColor(Color.WHITE);
        // The action opens this app's system details screen, addressed by a package-scheme URI
        // built from the activity's package name.
        snackbar.setAction(getLocalisedString(R.string.misc_settings), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                getActivity().startActivity(intent);
            }
        });
        snackbar.show();
    }

    protected void showPermissionExplanationSnack(String message) {
        // Uses a fixed duration of 3000 ms instead of a Snackbar length constant.
        Snackbar snackbar
                = Snackbar.make(getView(), message, 3000);
        View sbView = snackbar.getView();
        sbView.setBackgroundColor(Color.RED);
        TextView snackView = sbView.findViewById(R.id.snackbar_text);
        snackView.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        snackbar.show();
    }

    /**
     * Marked as an EventBus subscriber so it can receive GetCompanyThemeResult events while the
     * instance is registered with the bus. It does nothing here; subclasses override it and also
     * call it directly with null.
     */
    @Subscribe
    public void applyTheme(GetCompanyThemeResult result) {

    }

    /**
     * Empty hook for subclasses to override.
     */
    public void applyUserRights() {

    }
}
