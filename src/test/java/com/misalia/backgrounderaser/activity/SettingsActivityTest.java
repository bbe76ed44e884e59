/*
 * Robolectric tests for the settings screen. Each test starts it with no language stored and
 * English as the default, taps one row, and checks what follows: the language sheet saving a
 * choice and restarting the home screen, or closing without change; intents for feedback, sharing,
 * rating and the two document pages, including what happens when no app can take a link.
 */
package com.misalia.backgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import com.misalia.backgrounderaser.R;
import com.misalia.backgrounderaser.helper.MyApplication;
import com.misalia.backgrounderaser.util.SharePrefrences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Web store page for this app's package, used both in the shared text and as the fallback for
     * rating.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.misalia.backgrounderaser";
    private SettingsActivity activity;

    @Before
    public void setUp() {
        // Preconditions shared by all tests: no stored language and an English default, so any
        // localized text seen later comes from the test's own choice.
        assertNull(MyApplication.sharePrefrences.getPref(SharePrefrences.strLanguage));
        assertEquals("en", Locale.getDefault().getLanguage());
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps the row and returns the intent that it hands on to another activity, or null. */
    private Intent tap(int rowId) {
        activity.findViewById(rowId).performClick();
        // getNextStartedActivity returns null when the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Registers an app that takes the action on links of the scheme. */
    private void installApp(String action, String scheme) {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // A made-up app component, named after the scheme, that exists only to give implicit
        // intents a target.
        ComponentName app = new ComponentName("com.example." + scheme, "com.example." + scheme + ".Main");
        packageManager.addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(action);
        // startActivity only resolves to activities whose filters carry CATEGORY_DEFAULT, so
        // without it the app would not match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(app, filter);
    }

    private Dialog languageSheet() {
        activity.findViewById(R.id.llSettingsLanguage).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Also checks that the bottom sheet's container has had its background removed.
        assertNull(sheet.findViewById(R.id.design_bottom_sheet).getBackground());
        return sheet;
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tvToolBarTitle)).getText().toString();
    }

    @Test
    public void chineseIsStoredAndHomeStartsAgainInChinese() {
        languageSheet().findViewById(R.id.llChinese).performClick();
        // Runs the work the choice posted, such as finishing and restarting, before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("zh", MyApplication.sharePrefrences.getPref(SharePrefrences.strLanguage));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masked so the test only requires these two flags and allows others; together they clear
        // the old task, so back does not return to English screens.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(clearTask, next.getFlags() & clearTask);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Both the home label and the history title must come out in Chinese, showing that the
        // stored language reaches new screens.
        assertEquals("我的照片", ((TextView) home.findViewById(R.id.myCreations)).getText().toString());
        assertEquals("历史记录", title(Robolectric.buildActivity(HistoryActivity.class).setup().get()));
    }

    @Test
    public void closeOnlyDismissesTheSheet() {
        Dialog sheet = languageSheet();
        sheet.findViewById(R.id.llClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(sheet.isShowing());
        assertNull(MyApplication.sharePrefrences.getPref(SharePrefrences.strLanguage));
        assertFalse(activity.isFinishing());
        // Closing the sheet must not restart anything, so no intent is recorded.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void feedbackOpensTheEmailApp() {
        // An app taking mailto links must exist, since the next test shows that feedback starts
        // nothing without one.
        installApp(Intent.ACTION_SENDTO, "mailto");
        Intent email = tap(R.id.llSettingsFeedback);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:support@mail.example", email.getDataString());
        assertEquals("Support team", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void feedbackWithNoEmailAppDoesNothing() {
        // No mail app is registered here, so the tap must start nothing instead of throwing.
        assertNull(tap(R.id.llSettingsFeedback));
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        Intent chooser = tap(R.id.llSettingsShareApp);
        // The send intent is wrapped in a chooser, so it sits in the chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_PAGE));
    }

    @Test
    public void rateUsOpensTheStore() {
        // By default Robolectric does not check that an activity can resolve, so the market link
        // is started as is.
        Intent store = tap(R.id.llSettingsRateUs);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.misalia.backgrounderaser", store.getDataString());
    }

    @Test
    public void rateUsWithNoStoreAppOpensTheStorePage() {
        // Now startActivity throws ActivityNotFoundException when nothing takes the intent, so the
        // market link fails and rating falls back to the web store page, which the https app
        // registered next can open.
        shadowOf(activity.getApplication()).checkActivities(true);
        installApp(Intent.ACTION_VIEW, "https");
        Intent page = tap(R.id.llSettingsRateUs);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(STORE_PAGE, page.getDataString());
    }

    @Test
    public void termsAndPrivacyOpenTheirPages() {
        // Both rows open their fixed https pages in a viewer.
        Intent terms = tap(R.id.llSettingsTerms);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://docs.example/terms/pub", terms.getDataString());
        Intent privacy = tap(R.id.llSettingsPrivacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://docs.example/privacy/pub", privacy.getDataString());
    }
}
