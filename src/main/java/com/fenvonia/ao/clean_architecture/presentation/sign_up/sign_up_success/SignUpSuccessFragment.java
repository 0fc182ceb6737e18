/*
 * Shows the final sign-up screen and needs a link argument. The OK button restarts the app at
 * SplashActivity with that link as intent data, in a fresh task. The spam-folder text is rendered
 * from HTML with tappable links. applyTheme ignores its argument and colours the icon background
 * and button from one fixed colour resource.
 */
package com.fenvonia.ao.clean_architecture.presentation.sign_up.sign_up_success;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.eventbus.themingevents.GetCompanyThemeResult;
import com.fenvonia.ao.ui.SplashActivity;
import com.fenvonia.ao.ui.fragments.base.BaseFragment;
import com.fenvonia.ao.utils.Drawing;
import com.fenvonia.ao.utils.ThemeManager;
import com.fenvonia.ao.utils.Utils;

public class SignUpSuccessFragment extends BaseFragment {

    private ImageView ivSuccessIcon;
    private Button btnOk;
    private TextView tvContactUs;
    private String teleportLink;


    public SignUpSuccessFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before reading so that a missing Bundle or a missing key both lead to the
        // exception below.
        teleportLink = null;
        if (getArguments() != null) {
            teleportLink = getArguments().getString("ARG_TELEPORT_LINK");
        }
        if (teleportLink == null) {
            throw new IllegalArgumentException("Provide teleportLink as args.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up_success,container,false);
    }

    // This event is triggered soon after onCreateView().
    // Any view setup should occur here.  E.g., view lookups and attaching view listeners.
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            findViews(view);
            setListeners();
            init();
            // Must follow findViews because applyTheme dereferences the icon and button fields.
            applyTheme(null);
    }

    private void findViews(View view) {
            ivSuccessIcon = view.findViewById(R.id.iv_icon_done);
            btnOk = view.findViewById(R.id.btn_ok);
            tvContactUs = view.findViewById(R.id.tv_contact_us);
    }

    private void setListeners() {
        btnOk.setOnClickListener(v -> {
            final Intent intent = new Intent(getActivity(), SplashActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            // The link is parsed into the intent's data URI with ACTION_VIEW, so SplashActivity
            // receives it as the intent data.
            intent.setData(Uri.parse(teleportLink));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // NEW_TASK together with CLEAR_TASK removes the task's existing activities, so Back
            // cannot return to the sign-up screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            getActivity().startActivity(intent);
        });
    }

    private void init() {
            // The localised string is parsed as HTML, and LinkMovementMethod makes any anchor in
            // it respond to taps.
            tvContactUs.setText(Html.fromHtml(getLocalisedString(R.string.n_check_spam_folder)));
            tvContactUs.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void applyTheme(GetCompanyThemeResult themeResult) {
        final int colorScheme = getResources().getColor(R.color.scheme_color_title);
        ivSuccessIcon.setBackground(createSuccessIconBackground(colorScheme));
        // The first state gets light grey and the other two get white.
        btnOk.setTextColor(Drawing.createColorSimpleSelector(Color.LTGRAY, Color.WHITE, Color.WHITE));
        // The same colour is passed for all four states, so the background does not change when
        // pressed. Corners are rounded on every side.
        btnOk.setBackgroundDrawable(Drawing.createRectSimpleRectBgSelector(getActivity(),
                colorScheme,colorScheme,colorScheme,colorScheme,
                ThemeManager.RoundingSide.ALL));
    }


    // Create rounded rectangle background for icon
    private Drawable createSuccessIconBackground(int backgroundColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(backgroundColor);
        // A 5dp radius is converted to pixels so the corner size stays the same across screen
        // densities.
        shape.setCornerRadius(Utils.dpToPx(5));
        return shape;
    }
}
