/*
 * Builds a conversation search query on GqlRequest, taking a ConversationSearchResultsFilter and
 * passing it, or null, to addVariable under the key filter.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConversationSearchRequest extends GqlRequest {
   public ConversationSearchRequest(@NotNull Context context, @NotNull ApiEndpoint endpoint) {
      super(context, endpoint);
   }

   public void setFilter(@Nullable ConversationSearchResultsFilter filter) {
      this.addVariable("filter", filter);
   }
}
