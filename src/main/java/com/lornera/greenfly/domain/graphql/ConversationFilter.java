/*
 * Holds the criteria for a conversation query: company, archived, muted and unread flags, a list
 * of conversation types, a time window on the last message sent, and paging by page number, page
 * size and start index. All fields are nullable and the accessors only store and return them, so
 * null means unset. No check ties the two window ends or the paging values together.
 */
package com.lornera.greenfly.domain.graphql;

import com.lornera.greenfly.model.graphql.enums.ConversationType;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public final class ConversationFilter implements Serializable {
   public static final int $stable = 8;
   @Nullable
   private String companyId;
   @Nullable
   private Boolean archived;
   @Nullable
   private Boolean muted;
   @Nullable
   private Boolean unreadOnly;
   @Nullable
   private List<? extends ConversationType> types;
   /**
    * Stored as the given Date object, not a copy, so mutating the caller's Date later changes this
    * filter's bound too; the same holds for lastMessageSentBefore.
    */
   @Nullable
   private Date lastMessageSentAfter;
   @Nullable
   private Date lastMessageSentBefore;
   @Nullable
   private Integer page;
   @Nullable
   private Integer pageSize;
   /**
    * Nullable start offset kept beside page and pageSize; the class does not reconcile them when
    * both are set.
    */
   @Nullable
   private Integer startIndex;

   @Nullable
   public final String getCompanyId() {
      return this.companyId;
   }

   public final void setCompanyId(@Nullable String companyId) {
      this.companyId = companyId;
   }

   @Nullable
   public final Boolean getArchived() {
      return this.archived;
   }

   public final void setArchived(@Nullable Boolean archived) {
      this.archived = archived;
   }

   @Nullable
   public final Boolean getMuted() {
      return this.muted;
   }

   public final void setMuted(@Nullable Boolean muted) {
      this.muted = muted;
   }

   @Nullable
   public final Boolean getUnreadOnly() {
      return this.unreadOnly;
   }

   public final void setUnreadOnly(@Nullable Boolean unreadOnly) {
      this.unreadOnly = unreadOnly;
   }

   @Nullable
   public final List<ConversationType> getTypes() {
      // Unchecked cast of the wildcard list to List<ConversationType>; the same reference stored
      // by setTypes is returned.
      return (List<ConversationType>)this.types;
   }

   public final void setTypes(@Nullable List<? extends ConversationType> types) {
      this.types = types;
   }

   @Nullable
   public final Date getLastMessageSentAfter() {
      return this.lastMessageSentAfter;
   }

   public final void setLastMessageSentAfter(@Nullable Date lastMessageSentAfter) {
      this.lastMessageSentAfter = lastMessageSentAfter;
   }

   @Nullable
   public final Date getLastMessageSentBefore() {
      return this.lastMessageSentBefore;
   }

   public final void setLastMessageSentBefore(@Nullable Date lastMessageSentBefore) {
      this.lastMessageSentBefore = lastMessageSentBefore;
   }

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

   @Nullable
   public final Integer getStartIndex() {
      return this.startIndex;
   }

   public final void setStartIndex(@Nullable Integer startIndex) {
      this.startIndex = startIndex;
   }
}
