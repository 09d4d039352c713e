/*
 * Hosts ContactUsFragment in a container and passes it an optional default message taken from the
 * launching intent. Selecting the one menu item it handles returns to the previous screen.
 */
package com.lornera.greenfly.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.ui.handlers.ReskinBaseActivity;

import app.inbox.ContactUsFragment;

import com.lornera.greenfly.R;
import core.common.tools.logging.Logger;

public class ContactUsActivity extends ReskinBaseActivity {
    public final String logTag = "ContactUsActivity";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setTheme runs after super.onCreate but before setContentView, so the layout is inflated
        // with the branding theme.
        setTheme(R.style.Theme_Branding_Default);
        Logger.log(logTag, "Starting " + logTag);
        setContentView(R.layout.activity_contact_us);
        setToolbarTitleRes(R.string.contact_us_title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A missing extra gives the fragment a null message.
        transaction.replace(R.id.contactUsContainer, new ContactUsFragment(getIntent().getStringExtra("com.lornera.greenfly.view.activity.DEFAULT_MESSAGE")));
        // The transaction is skipped if the activity is already finishing. commitAllowingStateLoss
        // lets it go through even after state was saved, at the cost of that change not being
        // restored.
        if (!isFinishing()) {
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        }
        // Returns true for every item, consuming it.
        return true;
    }
}
