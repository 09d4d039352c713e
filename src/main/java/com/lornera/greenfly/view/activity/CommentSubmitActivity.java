/*
 * Confirmation screen shown after a comment is submitted. A Handler posts a DeferredAction six
 * seconds out, and the lifecycle keeps at most one pending. onPause removes it, and onResume
 * removes and reposts it with a fresh six seconds. Tapping the submit button cancels the pending
 * action and returns to MainActivity on the inbox tab.
 */
package com.lornera.greenfly.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lornera.greenfly.R;
import com.lornera.greenfly.model.enums.BottomTab;
import com.lornera.greenfly.view.custom.GreenflyButton;

import app.ui.handlers.ReskinBaseActivity;

import app.ui.handlers.DeferredAction;

import core.common.tools.logging.Logger;

public class CommentSubmitActivity extends ReskinBaseActivity {
    public GreenflyButton inboxButton;
    public final String logTag = "CommentSubmitActivity";
    public Handler handler;

    @Override
    public final void onCreate(Bundle bundle) {
        requestWindowFeature(1);
        super.onCreate(bundle);
        Logger.log(logTag, "Starting CommentSubmitActivity");
        setContentView(R.layout.activity_comment_submit);
        GreenflyButton greenflyButton = (GreenflyButton) findViewById(R.id.commentSubmitButton);
        this.inboxButton = greenflyButton;
        greenflyButton.setOnClickListener(this);
        // handler is null on every new instance, so this always posts. onResume follows onCreate
        // and replaces that post, so the six seconds actually count from the first resume.
        if (this.handler == null) {
            Handler handler = new Handler();
            this.handler = handler;
            handler.postDelayed(new DeferredAction(4, this), 6000);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.commentSubmitButton) {
            Handler handler = this.handler;
            if (handler != null) {
                // Cancelling first keeps the deferred action from running after the user has
                // already left.
                handler.removeCallbacksAndMessages(null);
            }
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("FRAGMENT_ID", BottomTab.INBOX.getNumber());
            // FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task and removes the
            // activities above it, this one included.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Handler handler = this.handler;
        // The delayed action dropped on pause is scheduled again, once.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new DeferredAction(4, this), 6000);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Handler handler = this.handler;
        // The delayed action is dropped when paused; onResume schedules it again.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
