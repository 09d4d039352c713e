/*
 * On any broadcast it receives, this receiver logs the call and asks UploadService to schedule its
 * job with a null second argument. It does not check the intent action.
 */
package com.lornera.greenfly.receiver;

import core.common.tools.logging.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornera.greenfly.service.UploadService;

public class StartupReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    Logger.info("StartupReceiver", "StartupReceiver.onReceive");
    UploadService.scheduleJob(context, null);
  }

}
