package com.misalia.backgrounderaser.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.misalia.backgrounderaser.helper.MyApplication;

import java.util.Locale;

public class Utils {

    /**
     * Applies the stored language to the context's resources, so the strings and layouts loaded
     * after this call come from values-&lt;code&gt;. With no language stored nothing changes.
     */
    public static void setLocale(Context context) {
        String language = MyApplication.sharePrefrences.getPref(SharePrefrences.strLanguage);
        if (language == null || language.isEmpty()) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
