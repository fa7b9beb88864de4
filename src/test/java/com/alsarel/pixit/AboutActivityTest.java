/*
 * Drives AboutActivity under Robolectric by clicking its rows and reading the intent each click
 * starts. It covers the version label, the share chooser, the store link, the feedback mail route
 * and finishing on Home. JUnit builds a new test object for each test method, so the field
 * initialiser gives every test its own resumed activity, and intents queued in one test cannot
 * reach another.
 */
package com.alsarel.pixit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.alsarel.pixit.view.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private final AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();

    /**
     * Clicks the view, then pops the next started activity from the shadow, so each call consumes
     * exactly one recorded intent.
     */
    private Intent tap(int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void versionShareAndRate() {
        assertEquals("version 1.2", ((TextView) a.findViewById(R.id.tv_app_version)).getText().toString());
        Intent chooser = tap(R.id.cl_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(a.getString(R.string.share_app_text), share.getStringExtra(Intent.EXTRA_TEXT));
        Intent rate = tap(R.id.cl_rate_app);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(a.getString(R.string.play_store_link), rate.getDataString());
    }

    @Test
    public void feedbackPinsGmailElseChooser() {
        // While no package resolves a plain-text ACTION_SEND, feedback opens a chooser. After one
        // resolve entry is registered for that intent, the next click targets its component
        // directly, and the asserts match the entry's package and class.
        assertEquals(Intent.ACTION_CHOOSER, tap(R.id.cl_feedback_app).getAction());
        ResolveInfo gm = new ResolveInfo();
        gm.activityInfo = new ActivityInfo();
        gm.activityInfo.packageName = "x.gm";
        gm.activityInfo.name = "x.gm.Compose";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain"), gm);
        Intent mail = tap(R.id.cl_feedback_app);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("x.gm.Compose", mail.getComponent().getClassName());
        assertEquals("x.gm", mail.getComponent().getPackageName());
    }

    @Test
    public void homeFinishes() {
        // Home is simulated with a RoboMenuItem carrying android.R.id.home, without going through
        // the toolbar.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }
}
