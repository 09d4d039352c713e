/*
 * Carries four optional criteria for a conversation message query: archived, system-message
 * inclusion, unread-only and company. Boxed types let each stay null when unset, and plain
 * accessors store and return them.
 */
package com.lornera.greenfly.domain.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final class ConversationMessageFilter implements Serializable {
   public static final int $stable = 8;
   @Nullable
   private Boolean archived;
   /**
    * A null here differs from FALSE: the field is left unset rather than explicitly switched off.
    */
   @Nullable
   private Boolean includeSystemMessages;
   @Nullable
   private Boolean unreadOnly;
   @Nullable
   private String companyId;

   @Nullable
   public final Boolean getArchived() {
      return this.archived;
   }

   public final void setArchived(@Nullable Boolean archived) {
      this.archived = archived;
   }

   @Nullable
   public final Boolean getIncludeSystemMessages() {
      return this.includeSystemMessages;
   }

   public final void setIncludeSystemMessages(@Nullable Boolean includeSystemMessages) {
      this.includeSystemMessages = includeSystemMessages;
   }

   @Nullable
   public final Boolean getUnreadOnly() {
      return this.unreadOnly;
   }

   public final void setUnreadOnly(@Nullable Boolean unreadOnly) {
      this.unreadOnly = unreadOnly;
   }

   @Nullable
   public final String getCompanyId() {
      return this.companyId;
   }

   public final void setCompanyId(@Nullable String companyId) {
      this.companyId = companyId;
   }
}
