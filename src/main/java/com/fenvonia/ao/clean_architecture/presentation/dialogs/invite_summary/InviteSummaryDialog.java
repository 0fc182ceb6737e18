/*
 * Shows a summary of sent invitations as an alert dialog whose body is a vertical list built at
 * run time. The presenter is injected and attached in onCreate. initContentComponents hands it the
 * InviteSummary from the arguments, and onDialogViewCreated asks it to compose the message. The
 * InviteSummaryView methods here set the title and positive text and append text blocks and icon
 * rows to the message container. The presenter is detached when the dialog is dismissed.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.invite_summary;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fenvonia.ao.AOApplication;
import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.di.module.dialogs.DialogsModule;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.utils.Compatibility;
import com.fenvonia.ao.utils.ThemeManager;

import javax.inject.Inject;

public class InviteSummaryDialog extends AlertDialogFragment implements InviteSummaryView {

    public static final String TAG = InviteSummaryDialog.class.getSimpleName();

    /**
     * Package-private so the members injector in this package can assign it; it is null until
     * onCreate runs injection.
     */
    @Inject
    InviteSummaryPresenter mPresenter;

    private LinearLayout mLlMessage;

    public InviteSummaryDialog() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AOApplication) getActivity().getApplication())
                .getApplicationComponent()
                .plusDialogsComponent(new DialogsModule())
                .inject(this);
        // Attaching follows injection, since mPresenter is null until inject(this) returns;
        // injection needs getActivity() non-null to reach the application component.
        mPresenter.attachView(this);
    }

    @Override
    public void initContentComponents(Bundle args) {
        super.initContentComponents(args);
        // args must be non-null and hold an InviteSummary under this key. A missing
        // summary throws.
        InviteSummary inviteSummary = args.getParcelable("ARG_DIALOG_INVITE_SUMMARY");

        if (inviteSummary == null)
            throw new IllegalArgumentException("Provide invite summary info.");

        // Hands over the summary before the views exist; composing the message waits for
        // onDialogViewCreated.
        mPresenter.viewCreated(inviteSummary);
    }

    @Override
    protected void onDialogViewCreated(View rootView, ThemeManager themeManager) {
        super.onDialogViewCreated(rootView, themeManager);

        // addListItem and addPartOfMessage append to mLlMessage, which findViews sets, so
        // composing must happen only after findViews has bound it.
        mPresenter.composeMessageForInviteType();
    }

    @Override
    protected void findViews(View rootView) {
        super.findViews(rootView);

        mLlMessage = rootView.findViewById(R.id.ll_invite_summary);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Detaches on dismiss rather than in onDestroyView, so the presenter drops the view as
        // soon as the dialog is dismissed.
        mPresenter.detachView();
    }

    @Override
    public void addDialogParams(String title, String positiveMessage) {
        // Writes the inherited title and positive-button fields rather than changing an already
        // built dialog.
        mTitle = title;
        mPositiveMessage = positiveMessage;
    }

    @Override
    public void addListItem(String text) {
        // Rows are appended in call order, so the order of the presenter's calls sets the order on
        // screen.
        mLlMessage.addView(createListItemLayout(text));
    }

    /**
     * Creates a LinearLayout item for the list containing a user icon and the given text.
     *
     * @param text text shown next to the icon
     * @return LinearLayout
     */
    private LinearLayout createListItemLayout(String text) {

        // The row fills the width and wraps its height; the icon and the text size to their
        // content inside it.
        LinearLayout.LayoutParams linearLayoutTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout mainLayout = new LinearLayout(getContext());

        mainLayout.setLayoutParams(linearLayoutTextParams);
        mainLayout.setOrientation(LinearLayout.HORIZONTAL);

        iconParams.gravity = Gravity.TOP;
        // Margins are given in dp and converted to pixels: the icon gets 2 left, 5 top, 10 right
        // and 0 bottom, which shifts it down and spaces it from the text.
        iconParams.setMargins(Compatibility.pxFromDp(getContext(), 2), Compatibility.pxFromDp(getContext(), 5), Compatibility.pxFromDp(getContext(), 10), Compatibility.pxFromDp(getContext(), 0));

        textParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        textParams.setMargins(Compatibility.pxFromDp(getContext(), 2), Compatibility.pxFromDp(getContext(), 0), Compatibility.pxFromDp(getContext(), 2), Compatibility.pxFromDp(getContext(), 0));

        // Create user icon
        TextView icon = new TextView(getContext());
        // The icon is a glyph from an icon font, drawn by setting the ic_user string in that
        // typeface.
        icon.setTypeface(AOApplication.getIconedStayPrivateTypeface(getContext()));
        icon.setText(R.string.ic_user);
        icon.setTextSize(16);
        icon.setTextColor(getResources().getColor(R.color.scheme_color_black));
        icon.setLayoutParams(iconParams);
        icon.setGravity(Gravity.CENTER);

        // Create user info text view
        TextView userInfo = new TextView(getContext());
        userInfo.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        userInfo.setText(text);
        userInfo.setTextSize(16);
        userInfo.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        userInfo.setTextColor(getResources().getColor(R.color.scheme_color_black));
        userInfo.setLayoutParams(textParams);
        userInfo.setGravity(Gravity.START);

        mainLayout.addView(icon);
        mainLayout.addView(userInfo);

        return mainLayout;
    }

    @Override
    public void addPartOfMessage(String partOfMessage) {
        mLlMessage.addView(createPartOfMessage(partOfMessage));
    }

    private TextView createPartOfMessage(String spannedMessage) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView message = new TextView(getContext());
        message.setTypeface(AOApplication.getHelveticaRegularTypeface(getContext()));
        message.setLayoutParams(layoutParams);
        message.setTextSize(16);
        message.setTextColor(getResources().getColor(R.color.scheme_color_black));
        // The string passes through Compatibility.textFromHtml before display, so it may carry
        // markup rather than plain text.
        message.setText(Compatibility.textFromHtml(spannedMessage));

        return message;
    }
}
