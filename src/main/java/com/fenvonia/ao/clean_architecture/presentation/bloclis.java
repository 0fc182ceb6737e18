/*
 * Activity that only sets the activity_bloclis layout as its content.
 */
package com.fenvonia.ao.clean_architecture.presentation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvonia.ao.R;

public class bloclis extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloclis);
    }
}
