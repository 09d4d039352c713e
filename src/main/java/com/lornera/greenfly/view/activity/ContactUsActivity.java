package com.lornera.greenfly.view.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import app.ui.handlers.ReskinBaseActivity;

import app.inbox.ContactUsFragment;

import core.common.tools.logging.Logger;

public class ContactUsActivity extends ReskinBaseActivity {
    public final String logTag = "ContactUsActivity";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(2131951934);
        Logger.log(logTag, "Starting " + logTag);
        setContentView(2131558444);
        setToolbarTitleRes(2131886526);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The default message extra may be null.
        transaction.replace(2131362399, new ContactUsFragment(getIntent().getStringExtra("com.lornera.greenfly.view.activity.DEFAULT_MESSAGE")));
        // The commit is skipped while finishing, to avoid committing the fragment into a dying
        // activity.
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
        return true;
    }
}
