/*
 * Callback through which an ActivityCount result is handed to its receiver.
 */
package com.lornera.greenfly.model;

import com.lornera.greenfly.model.graphql.ActivityCount;

public interface ActivityCountCallback {


    void execute(ActivityCount activityCount);
}
