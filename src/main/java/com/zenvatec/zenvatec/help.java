/*
 * Help screen opened by TimesActivity's Help button: it shows its layout with the action bar
 * hidden, and Close finishes the activity to go back.
 */
package com.zenvatec.zenvatec;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        getSupportActionBar().hide();

    }

    public void Close(View view) {
        finish();

    }
}
