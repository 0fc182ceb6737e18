/*
 * Shows a gallery dialog in one of two modes, chosen by the cause-appearance argument. DEFAULT
 * lets the user edit a gallery name and a time, made of a spinner entry plus a typed value.
 * LINK_VIEW only displays a link and copies it to the clipboard on the positive button.
 * newInstance stores every input in the fragment arguments, initContentComponents reads them back
 * into fields, and findViews binds the widgets and fills them, so the fields must be loaded before
 * the views are populated. A button press makes createButtonClickedResult pack the edits into an
 * Intent.
 */
package com.fenvonia.ao.clean_architecture.presentation.dialogs.gallery;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.fenvonia.ao.R;
import com.fenvonia.ao.clean_architecture.presentation.dialogs.alert.base.AlertDialogFragment;
import com.fenvonia.ao.utils.ActivityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class GalleryDialog extends AlertDialogFragment implements GalleryView {

    public static final String TAG = GalleryDialog.class.getSimpleName();

    /**
     * Values of the CauseAppearance int definition; any value other than LINK_VIEW is handled the
     * same as DEFAULT by both populateEditView and createButtonClickedResult.
     */
    public static final int DEFAULT = 1;
    public static final int LINK_VIEW = 2;
    
    /**
     * Source-retained, so it only lets lint flag ints other than DEFAULT or LINK_VIEW passed to
     * newInstance; it has no effect at run time.
     */
    @IntDef({DEFAULT,
             LINK_VIEW})
          @Retention(RetentionPolicy.SOURCE)
          public @interface CauseAppearance {}

    private GalleryDialogPresenter mPresenter;
    
    /**
     * In LINK_VIEW this holds the link text; in both modes it is echoed back unchanged in the
     * positive result.
     */
    private String mEditMessage;
    private String mGalleryName;
    private int mCauseAppearance;
    
    private TextView mTvName;
    private TextView mTvTime;
    private EditText mEtName;
    private EditText mEtTime;
    private Spinner mSpTime;

    public GalleryDialog() {
    }

    /**
     * The keys written here must match those read in initContentComponents, or the fields come
     * back null or 0; the layout id is always the gallery layout.
     */
    public static GalleryDialog newInstance(@CauseAppearance int causeAppearance,
                                            String title,
                                            String positiveMessage,
                                            String editMessage,
                                            String galleryName,
                                            String negativeMessage) {

        GalleryDialog dialog = new GalleryDialog();
        Bundle args = new Bundle();
        
        args.putInt("ARG_DIALOG_CAUSE_APPEARANCE", causeAppearance);
        args.putString("ARG_TITLE", title);
        args.putString("ARG_POSITIVE_BUTTON_MESSAGE", positiveMessage);
        args.putString("ARG_NEGATIVE_BUTTON_MESSAGE", negativeMessage);
        args.putString("ARG_DIALOG_EDIT_MESSAGE", editMessage);
        args.putString("ARG_DIALOG_GALLERY_NAME", galleryName);
        args.putInt("ARG_LAYOUT_ID", R.layout.dialog_gallery);
        
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new GalleryDialogPresenter();
        mPresenter.attachView(this);
    }

    @Override
    public void initContentComponents(Bundle args) {
        super.initContentComponents(args);
        mEditMessage = getArguments().getString("ARG_DIALOG_EDIT_MESSAGE");
        mGalleryName = getArguments().getString("ARG_DIALOG_GALLERY_NAME");
        // A missing key yields 0, which is neither DEFAULT nor LINK_VIEW and so behaves as
        // DEFAULT.
        mCauseAppearance = getArguments().getInt("ARG_DIALOG_CAUSE_APPEARANCE");
    }

    @Override
    protected void findViews(View rootView) {
        mTvName = rootView.findViewById(R.id.tv_gallery_name);
        mTvTime = rootView.findViewById(R.id.tv_gallery_time);
        mEtName = rootView.findViewById(R.id.et_edit_name);
        mEtTime = rootView.findViewById(R.id.et_edit_time);
        mSpTime = rootView.findViewById(R.id.sp_edit_time);
        
        populateEditView();
    }
    
    /**
     * In DEFAULT mode only the name field is prefilled, and the time field and spinner keep their
     * layout defaults. In LINK_VIEW the name label is reused to show the link, and every time and
     * edit widget is hidden.
     */
    private void populateEditView() {
        if(mCauseAppearance != LINK_VIEW)
            mEtName.setText(mGalleryName);
        else {
            mTvName.setText("Viewing gallery link:\n\n" + mEditMessage);
            
            mTvTime.setVisibility(View.GONE);
            mEtName.setVisibility(View.GONE);
            mEtTime.setVisibility(View.GONE);
            mSpTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // getDialog() is null when the fragment is not showing a dialog, so the window is touched
        // only when one exists; the keyboard is asked to show for the name field focused next.
        if(getDialog() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        if(mEtName != null)
            mEtName.requestFocus();
    }

    @Override
    public void enablePositiveButton(boolean enable) {
        // Reached through GalleryView from the presenter; with no dialog yet the call does
        // nothing.
        if(getDialog() != null)
            ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard that onResume asked to keep visible, so it does not stay up over the
        // activity after the dialog stops.
        ActivityUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This may repeat a detach already done on a button press; detachView only nulls a
        // reference, so a second call has no further effect.
        mPresenter.detachView();
    }

    @Override
    protected Intent createButtonClickedResult(int buttonType) {
        Intent resultIntent = new Intent();

        if(buttonType == DialogInterface.BUTTON_POSITIVE) {

            // In link view the positive button copies the link instead of returning a result
            if(mCauseAppearance == LINK_VIEW) {
                ClipboardManager clipboardManager = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("link", mEditMessage));
                return null;
            }

            // The spinner position indexes spinner_values, so that array needs at least as many
            // entries as the spinner shows.
            int timeIndex = mSpTime.getSelectedItemPosition();
            String newTime = getResources().getStringArray(R.array.spinner_values)[timeIndex];

            resultIntent.putExtra("ARG_CONFIRMED_ACTION_DIALOG_SELECTION", true);
            resultIntent.putExtra("ARG_DIALOG_EDIT_MESSAGE", mEditMessage);
            // The emptiness test trims but the stored name does not: "  a " is returned as "  a ",
            // while "   " becomes an empty string.
            resultIntent.putExtra("ARG_DIALOG_GALLERY_NAME", mEtName.getText().toString().trim().length() >= 1 ? mEtName.getText().toString() : "");
            // The time is the array entry, a colon and the typed text: entry "days" with typed "3"
            // gives "days:3"; a blank typed value gives "" whatever the spinner shows.
            resultIntent.putExtra("ARG_DIALOG_GALLERY_TIME", mEtTime.getText().toString().trim().length() >= 1 ? newTime + ":" + mEtTime.getText() : "");

            // Detaches before handing back the result, in both the positive and negative branches.
            mPresenter.detachView();
            return resultIntent;
        }
        else if(buttonType == DialogInterface.BUTTON_NEGATIVE) {
            resultIntent.putExtra("ARG_CONFIRMED_ACTION_DIALOG_SELECTION", false);
            mPresenter.detachView();
            return resultIntent;
        }

        // Other button types, such as neutral, go to the base class handling.
        return super.createButtonClickedResult(buttonType);
    }
}
