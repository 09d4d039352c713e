/*
 * Single-method callback that receives a list of companies together with an activity count, so it
 * can be written as a lambda.
 */
package com.lornera.greenfly.model;

import com.lornera.greenfly.model.graphql.ActivityCount;
import com.lornera.greenfly.model.graphql.Company;

import java.util.List;

public interface UnifiedChannelCallback {

    void execute(List<Company> companyList, ActivityCount activityCount);
}
