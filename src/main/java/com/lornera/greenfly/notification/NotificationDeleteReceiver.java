/*
 * Broadcast receiver that logs each call and resets the static notification counter in
 * GfFirebaseMessagingService to zero.
 */
package com.lornera.greenfly.notification;

import core.common.tools.logging.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lornera.greenfly.notification.GfFirebaseMessagingService;

public class NotificationDeleteReceiver extends BroadcastReceiver {

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    Logger.info("com.lornera.greenfly.notification.NotificationDeleteReceiver", "Made it into the NotificationDeleteReceiver");
    // The intent and its action are never checked, so every broadcast delivered here clears the
    // count.
    GfFirebaseMessagingService.notificationCount = 0;
  }

}
