package com.misalia.backgrounderaser.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.misalia.backgrounderaser.R;

/**
 * Hands the app's store page and web pages on to the apps that show them.
 */
public class LinkHelper {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    public static void shareApplication(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    public static void rateApplication(Activity activity) {
        try {
            openUrl(activity, "market://details?id=" + activity.getPackageName());
        } catch (ActivityNotFoundException e) {
            // No store app takes market: links, so the store page opens in the browser.
            openUrl(activity, STORE_PAGE + activity.getPackageName());
        }
    }

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
