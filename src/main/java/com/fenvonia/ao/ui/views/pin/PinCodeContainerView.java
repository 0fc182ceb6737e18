/*
 * A PIN keypad with ten digit buttons, a delete action and four indicators. Each digit pressed is
 * appended to a buffer and selects the next indicator. When the fourth digit arrives, the PIN is
 * passed to OnPinActionListener.onPinAdmitted; pressing delete on an empty entry calls
 * onPinCanceled instead. The delete action is visible only while at least one digit has been
 * entered.
 */
package com.fenvonia.ao.ui.views.pin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.ao.R;
import com.fenvonia.ao.ui.views.HelveticaNeueTextView;
import com.fenvonia.ao.utils.ThemeManager;

public class PinCodeContainerView extends LinearLayout implements View.OnClickListener {

    static final int MAX_PIN_ENTRIES_COUNT = 4;
    static final int NUMBERS_COUNT = 10;
    static final int COLUMNS_COUNT = 3;

    private OnPinActionListener mOnPinActionListener;
    private String cancelText;
    private ImageView mTvDeleteAction;
    /**
     * Its length, from 0 to 4, always equals the number of selected indicators, with indicators 0
     * through length-1 selected.
     */
    private StringBuffer mEnteredPinCode = new StringBuffer();
    private final HelveticaNeueTextView[] mTvNumbers = new HelveticaNeueTextView[NUMBERS_COUNT];
    private final TextView[] mTvIndicators = new TextView[MAX_PIN_ENTRIES_COUNT];

    public PinCodeContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public PinCodeContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinCodeContainerView(Context context) {
        this(context, null);
    }

    private void init(Context context) {

        inflate(context, R.layout.view_pin_container, this);

        mTvDeleteAction = findViewById(R.id.tv_pin_code_delete_action);

        // The slot index matches the digit, but the value entered comes from each button's text,
        // not from this index.
        mTvNumbers[0] = findViewById(R.id.tv_pin_code_zero);
        mTvNumbers[1] = findViewById(R.id.tv_pin_code_one);
        mTvNumbers[2] = findViewById(R.id.tv_pin_code_two);
        mTvNumbers[3] = findViewById(R.id.tv_pin_code_three);
        mTvNumbers[4] = findViewById(R.id.tv_pin_code_four);
        mTvNumbers[5] = findViewById(R.id.tv_pin_code_five);
        mTvNumbers[6] = findViewById(R.id.tv_pin_code_six);
        mTvNumbers[7] = findViewById(R.id.tv_pin_code_seven);
        mTvNumbers[8] = findViewById(R.id.tv_pin_code_eight);
        mTvNumbers[9] = findViewById(R.id.tv_pin_code_nine);


        mTvIndicators[0] = findViewById(R.id.tv_pin_code_first_indicator);
        mTvIndicators[1] = findViewById(R.id.tv_pin_code_second_indicator);
        mTvIndicators[2] = findViewById(R.id.tv_pin_code_third_indicator);
        mTvIndicators[3] = findViewById(R.id.tv_pin_code_fourth_indicator);

        mTvDeleteAction.setOnClickListener(this);
        // All digit buttons share this view as click listener, and onClick tells the delete action
        // apart by its id.
        for (TextView tvNumber : mTvNumbers) {
            tvNumber.setOnClickListener(this);
        }
    }

    public void applyTheme(ThemeManager manager) {
        manager.applyThemeRoundBtns(mTvNumbers);
        manager.applyThemePinCodeIndicators(mTvIndicators);
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }


    public void setOnPinActionListener(OnPinActionListener onPinActionListener) {
        this.mOnPinActionListener = onPinActionListener;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_pin_code_delete_action) {

            if (mEnteredPinCode.length() > 0) {
                // The last selected indicator has index length-1. For example, with 3 digits
                // entered, indicator 2 is deselected before the last digit is removed.
                mTvIndicators[mEnteredPinCode.length() - 1].setSelected(false);
                mEnteredPinCode.deleteCharAt(mEnteredPinCode.length() - 1);

                if (mEnteredPinCode.length() == 0) {
                    mTvDeleteAction.setVisibility(INVISIBLE);
                }
            } else {
                // Delete on an empty entry acts as cancel.
                if (mOnPinActionListener != null) {
                    mOnPinActionListener.onPinCanceled();
                }
            }

        } else {
            // Once 4 digits are entered, further digits are ignored until delete or clear, so
            // onPinAdmitted fires once per completed entry.
            if (mEnteredPinCode.length() < MAX_PIN_ENTRIES_COUNT) {
                if(mEnteredPinCode.length()==0){
                    mTvDeleteAction.setVisibility(VISIBLE);
                }
                // Appends the pressed button's text, so each key adds whatever text its view
                // shows.
                mEnteredPinCode.append(((TextView) v).getText());
                mTvIndicators[mEnteredPinCode.length() - 1].setSelected(true);
                if (mEnteredPinCode.length() == MAX_PIN_ENTRIES_COUNT) {
                    if (mOnPinActionListener != null) {
                        mOnPinActionListener.onPinAdmitted(mEnteredPinCode.toString());
                    }
                }
            }
        }

    }

    /**
     * Deselects exactly the indicators in use and empties the buffer, without notifying the
     * listener.
     */
    public void clear() {
        if(mEnteredPinCode.length() > 0){
            mTvDeleteAction.setVisibility(INVISIBLE);
            for (int i = 0; i < mEnteredPinCode.length(); i++) {
                mTvIndicators[i].setSelected(false);
            }
            mEnteredPinCode.delete(0,mEnteredPinCode.length());
        }
    }

    public interface OnPinActionListener {

        void onPinAdmitted(String pin);

        void onPinCanceled();
    }

}
