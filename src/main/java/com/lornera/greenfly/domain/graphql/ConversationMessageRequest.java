/*
 * Builds a conversation message query on GqlRequest. Its only caller-set variable is the filter,
 * passed to addVariable under the key filter, with null passed through as is.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConversationMessageRequest extends GqlRequest {
   public ConversationMessageRequest(@NotNull Context context, @NotNull ApiEndpoint endpoint) {
      super(context, endpoint);
   }

   public void setFilter(@Nullable ConversationMessageFilter filter) {
      this.addVariable("filter", filter);
   }
}
