package com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.bottom_sheet.base.BaseBottomSheetDialogFragment;
import com.fenvonia.ao.utils.Drawing;

/**
 * Info sheet whose only action is the close icon. Closing sends RESULT_OK with an empty intent to
 * the target fragment.
 */
public class SignUpWithEmailInfoDialog extends BaseBottomSheetDialogFragment implements View.OnClickListener {

    private Context context;

    private ImageView ivClose;
    private ImageView ivInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_sign_up_with_email_info, container, false);
        // init() depends on this context, so it must run after this assignment.
        context = view.getContext();
        findViews(view);
        setListeners();
        init();
        applyTheme(null);
        return view;
    }

    private void findViews(View root) {
        ivClose = root.findViewById(R.id.iv_sign_up_with_email_close);
        ivInfo = root.findViewById(R.id.iv_sign_up_with_email_info);
    }

    private void setListeners() {
        ivClose.setOnClickListener(this);
    }

    private void init() {
        // Both colour arguments are the same main scheme colour, so the icon colour does not vary
        // between its states.
        ivClose.setImageDrawable(Drawing.createDrawableSelector(context,
                R.drawable.ic_close_white,
                ContextCompat.getColor(context, R.color.scheme_color_main),
                ContextCompat.getColor(context, R.color.scheme_color_main)));
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // Only the close icon has a listener. Any other id throws, so a newly wired view cannot
        // silently report OK.
        switch (view.getId()) {
            case R.id.iv_sign_up_with_email_close:
                break;
            default:
                throw new IllegalArgumentException("Add action for view: " + view.toString());
        }

        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        dismiss();
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }
}
