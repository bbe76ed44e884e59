/*
 * Home screen that applies the stored language, inflates its layout, then wires two views so that
 * a tap starts the history screen or the settings screen.
 */
package com.misalia.backgrounderaser.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.misalia.backgrounderaser.R;
import com.misalia.backgrounderaser.util.Utils;

/**
 * Home screen: opens the saved pictures and the settings.
 */
public class MainActivity extends AppCompatActivity {
    private View myCreations;
    private ImageView imageViewSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because only strings and layouts loaded after setLocale
        // use the stored language; it reads MyApplication.sharePrefrences, so the application's
        // onCreate must already have run.
        Utils.setLocale(this);
        setContentView(R.layout.activity_main);
        init();
        // setup uses the views that init looks up, so it must run second; the other way round the
        // listeners would be set on null fields and throw.
        setup();
    }

    private void init() {
        myCreations = findViewById(R.id.myCreations);
        imageViewSettings = findViewById(R.id.imageViewSettings);
    }

    private void setup() {
        myCreations.setOnClickListener(view -> startActivity(new Intent(this, HistoryActivity.class)));
        imageViewSettings.setOnClickListener(view -> startActivity(new Intent(this, SettingsActivity.class)));
    }
}
