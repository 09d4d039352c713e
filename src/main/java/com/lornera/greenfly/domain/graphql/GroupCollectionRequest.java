/*
 * Builds a group-collection request whose include flags both start false. setGroupIdsFilter is the
 * only method that turns one of them on.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

public class GroupCollectionRequest extends GqlRequest {

    public GroupCollectionRequest(Context context, ApiEndpoint endpoint) {
        super(context, endpoint);
        Boolean disabled = false;
        addVariable("includeGroupMembers", disabled);
        addVariable("includeGroupIds", disabled);
    }

    public void setGroupFilter(GroupFilter filter) {
        addVariable("groupFilter", filter);
    }

    public void setGroupIdsFilter(GroupFilter filter) {
        // Passes true for a non-null filter and false for null, so clearing the filter also sends
        // includeGroupIds as false.
        addVariable("includeGroupIds",  (filter != null ? true : false));
        addVariable("groupIdsFilter", filter);
    }

    public void setGroupMemberFilter(GroupMemberFilter filter) {
        addVariable("groupMemberFilter", filter);
    }
}
