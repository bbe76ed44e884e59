/*
 * Checks the home screen reached through the app's launcher entry: it resolves the launch intent
 * to its activity class, starts it, taps each of two views and confirms both which activity each
 * tap starts and the toolbar title that activity shows.
 */
package com.misalia.backgrounderaser.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.misalia.backgrounderaser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the screen that a tap on the view leads to, and returns its title. */
    private static String titleOfNext(Activity from, int viewId, Class<? extends Activity> expected) {
        from.findViewById(viewId).performClick();
        // Robolectric records the started intent rather than opening the screen, so the test
        // builds the target activity from that intent itself.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, next).setup().get();
        // Reading the title proves that the target screen actually starts and inflates its layout,
        // beyond having the right class name.
        return ((TextView) screen.findViewById(R.id.tvToolBarTitle)).getText().toString();
    }

    @Test
    public void launcherOpensHistoryAndSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The start class comes from the manifest's launcher entry instead of being named, so the
        // test also fails if the launcher stops being the home screen.
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(start, launch).setup().get();

        // English titles, since no language is stored in this test.
        assertEquals("History", titleOfNext(home, R.id.myCreations, HistoryActivity.class));
        assertEquals("Settings", titleOfNext(home, R.id.imageViewSettings, SettingsActivity.class));
    }
}
