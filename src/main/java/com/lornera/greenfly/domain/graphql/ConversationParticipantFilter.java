/*
 * Holds only paging for a conversation participant query, as a nullable page number and page size;
 * null leaves either value unset, and neither is range-checked.
 */
package com.lornera.greenfly.domain.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final class ConversationParticipantFilter implements Serializable {
   public static final int $stable = 8;
   @Nullable
   private Integer page;
   @Nullable
   private Integer pageSize;

   @Nullable
   public final Integer getPage() {
      return this.page;
   }

   public final void setPage(@Nullable Integer page) {
      this.page = page;
   }

   @Nullable
   public final Integer getPageSize() {
      return this.pageSize;
   }

   public final void setPageSize(@Nullable Integer pageSize) {
      this.pageSize = pageSize;
   }
}
