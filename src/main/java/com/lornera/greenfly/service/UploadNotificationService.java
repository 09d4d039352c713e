/*
 * Acts as a start-only service that copies the optional upload-action string from its intent into
 * a PersistableBundle and hands it to UploadService.scheduleJob; binding is not supported.
 */
package com.lornera.greenfly.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PersistableBundle;

public class UploadNotificationService extends Service {

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        PersistableBundle persistableBundle = new PersistableBundle();
        if (intent != null &&  intent.getExtras() != null) {
            if (intent.hasExtra("com.lornera.greenfly.INTENT_ACTION_UPLOAD")) {
                persistableBundle.putString("com.lornera.greenfly.INTENT_ACTION_UPLOAD",
                        intent.getStringExtra("com.lornera.greenfly.INTENT_ACTION_UPLOAD"));
            }
        }

        UploadService.scheduleJob(this,persistableBundle);
        // START_STICKY lets the system restart the service with a null intent; the null check
        // above then schedules with an empty bundle.
        return START_STICKY;
    }
}
