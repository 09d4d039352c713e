/*
 * Routes lifecycle events to the survey manager: only ON_STOP is acted on, calling its
 * onBackground method, while catch-all dispatches and other events do nothing.
 */
package com.quatevan.androidsdk;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.MethodCallsLogger;

public class SurveyManager_LifecycleAdapter implements GeneratedAdapter {
    final SurveyManager mReceiver;

    public SurveyManager_LifecycleAdapter(SurveyManager receiver) {
        this.mReceiver = receiver;
    }

    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return ;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            // When a logger is given, approveCall lets onBackground run only once per dispatch,
            // even if several observers share it.
            if (!hasLogger || logger.approveCall("onBackground", 1)) {
                mReceiver.onBackground();
            }
            return;
        }
    }
}
