/*
 * A FrameLayout that inflates view_chat_top_bar into itself and shows a date string in one text
 * view. The shorter constructors chain to the three-argument one, so inflation and the text view
 * lookup happen on every creation path. setDate only replaces the label text.
 */
package com.fenvonia.ao.clean_architecture.presentation.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvonia.ao.R;

public class ChatTopBar extends FrameLayout {

    private TextView mTvDate;

    public ChatTopBar(Context context){
        this(context, null);
    }

    public ChatTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_chat_top_bar, this);

        mTvDate = findViewById(R.id.tv_chat_top_bar_date);
    }

    public void setDate(final String date){
        mTvDate.setText(date);
    }
}
