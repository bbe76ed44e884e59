/*
 * Application that creates the settings store once at startup and exposes it through a static
 * field that activities and Utils read.
 */
package com.misalia.backgrounderaser.helper;

import android.app.Application;

import com.misalia.backgrounderaser.util.SharePrefrences;

public class MyApplication extends Application {
    public static SharePrefrences sharePrefrences;

    @Override
    public void onCreate() {
        super.onCreate();
        sharePrefrences = new SharePrefrences(this);
    }
}
