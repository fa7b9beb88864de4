/*
 * Screen showing the app version and three tappable rows: share the app as plain text, open the
 * store link in a viewer, and send feedback email. onCreate makes the activity the click listener
 * for each row, and onClick picks the action by view id. For feedback it prefers one matching mail
 * client and otherwise falls back to a system chooser. If starting that activity throws, it shows
 * a toast instead. The toolbar's home arrow finishes the activity.
 */
package com.alsarel.pixit.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.alsarel.pixit.R;

import java.util.List;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public TextView versionText;
    public ConstraintLayout shareLayout;
    public ConstraintLayout rateLayout;
    public ConstraintLayout feedbackLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null; the catch lets the screen load without the up arrow
        // in that case.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
        }
        versionText = findViewById(R.id.tv_app_version);
        // The label is built from a fixed string, giving "version 1.2".
        versionText.setText(String.format("version %s", "1.2"));
        shareLayout = findViewById(R.id.cl_share_app);
        shareLayout.setOnClickListener(this);
        rateLayout = findViewById(R.id.cl_rate_app);
        rateLayout.setOnClickListener(this);
        feedbackLayout = findViewById(R.id.cl_feedback_app);
        feedbackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_share_app:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app_text));
                intent.setType("text/plain");
                // createChooser makes the system show an app picker each time rather than use a
                // saved default.
                startActivity(Intent.createChooser(intent, getResources().getString(R.string.share_app_title)));
                break;
            case R.id.cl_rate_app:
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_link)));
                startActivity(rateIntent);
                break;
            case R.id.cl_feedback_app:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                // EXTRA_EMAIL takes an array of addresses; here it holds a single one from
                // resources.
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.feedback_email_id)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_email_subject));
                emailIntent.setType("text/plain");

                //find Gmail client and set it as default. if gmail is not available then a chooser will show
                final PackageManager pm = getPackageManager();
                final List<ResolveInfo> matches = pm.queryIntentActivities(emailIntent, 0);
                ResolveInfo best = null;
                // Scans every match and keeps the last one whose package name ends in ".gm" or
                // whose lowercased activity name contains "gmail"; with no match, best stays null.
                for (final ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        best = info;
                }

                try {
                    if (best != null) {
                        // An explicit class sends the intent straight to that activity, with no
                        // picker.
                        emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                    }else{
                        // The chooser wraps the original intent, so emailIntent now refers to the
                        // chooser intent.
                        emailIntent = Intent.createChooser(emailIntent, getString(R.string.intent_feedback_title));

                    }
                    // startActivity throws ActivityNotFoundException when nothing can handle the
                    // intent, and the catch turns that into a toast.
                    startActivity(emailIntent);
                } catch (java.lang.Exception e) {
                    //incase no email client.
                    Toast.makeText(this, getString(R.string.feedback_email_error), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home is the toolbar's up arrow; finishing returns to whichever activity started
                // this one.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
