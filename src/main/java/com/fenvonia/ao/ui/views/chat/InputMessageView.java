/*
 * Builds its row in code: the text field takes all width left over by the send button through
 * layout weight 1. Both widgets report to one OnActionListener, which can be replaced or left
 * null. The button starts disabled, and only the owner turns it on through enableSendButton. The
 * other methods let the owner clear or fill the text, show the keyboard and tint the button.
 */
package com.fenvonia.ao.ui.views.chat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fenvonia.ao.utils.ThemeManager;

/**
 * Chat input row: a multi-line text field and a send button. Every text change and every send tap
 * goes to the OnActionListener; the owner enables the send button.
 */
public class InputMessageView extends LinearLayout {

    /**
     * Callbacks for the owner; onInputChanged receives the whole current text after each edit.
     */
    public interface OnActionListener {
        void onSendClick();

        void onInputChanged(String message);
    }

    private static final int MAX_LINES = 5;

    private final EditText mEtMessage;
    private final ImageButton mBtnSend;
    private OnActionListener mListener;

    public InputMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mEtMessage = new EditText(context);
        mEtMessage.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // Past five lines the field scrolls instead of growing taller.
        mEtMessage.setMaxLines(MAX_LINES);
        addView(mEtMessage, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mBtnSend = new ImageButton(context);
        mBtnSend.setImageResource(android.R.drawable.ic_menu_send);
        mBtnSend.setBackground(null);
        addView(mBtnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The button starts disabled and dimmed until the owner enables it.
        enableSendButton(false);

        mBtnSend.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSendClick();
            }
        });
        mEtMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged also runs for clearInput and setQuoteInput, because setText
                // changes the text, so the owner hears about those changes too.
                if (mListener != null) {
                    mListener.onInputChanged(s.toString());
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null silences both callbacks.
     */
    public void setOnSendClickListener(OnActionListener listener) {
        mListener = listener;
    }

    public void enableSendButton(boolean enabled) {
        mBtnSend.setEnabled(enabled);
        // Besides blocking clicks, the disabled state dims the icon to 40% opacity, as the button
        // has no background to show it.
        mBtnSend.setAlpha(enabled ? 1f : 0.4f);
    }

    public void clearInput() {
        mEtMessage.setText("");
    }

    /**
     * Replaces the input with the quote, cursor at its end.
     */
    public void setQuoteInput(String quote) {
        mEtMessage.setText(quote);
        mEtMessage.setSelection(mEtMessage.length());
    }

    public void openKeyboardForced() {
        // Focus comes first so the keyboard attaches to this field; SHOW_FORCED keeps it visible
        // until it is hidden explicitly.
        mEtMessage.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtMessage, InputMethodManager.SHOW_FORCED);
    }

    public void applyTheme(ThemeManager themeManager) {
        // Only the send icon takes the theme colour; the text field keeps its own look.
        mBtnSend.setImageTintList(ColorStateList.valueOf(themeManager.getColor()));
    }
}
