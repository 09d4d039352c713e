/*
 * Holds the criteria for an announcement query as a mutable, serializable bean. It carries creator
 * and company ids, two boolean switches, a sort order, a status list and paging numbers. Each is
 * read and written through a plain getter and setter pair with no checks.
 */
package com.lornera.greenfly.domain.graphql;

import com.lornera.greenfly.model.graphql.enums.AnnouncementOrder;
import com.lornera.greenfly.model.graphql.enums.AnnouncementStatus;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final class AnnouncementFilter implements Serializable {
   public static final int $stable = 8;
   @Nullable
   private String creatorId;
   @Nullable
   private String companyId;
   /**
    * Primitive flags and paging ints default to false and 0 rather than null, so an unset filter
    * still carries explicit values for them.
    */
   private boolean unviewed;
   private boolean forCurrentUser;
   @Nullable
   private AnnouncementOrder orderBy;
   @Nullable
   private List<? extends AnnouncementStatus> statuses;
   private int page;
   private int pageSize;

   @Nullable
   public final String getCreatorId() {
      return this.creatorId;
   }

   public final void setCreatorId(@Nullable String creatorId) {
      this.creatorId = creatorId;
   }

   @Nullable
   public final String getCompanyId() {
      return this.companyId;
   }

   public final void setCompanyId(@Nullable String companyId) {
      this.companyId = companyId;
   }

   public final boolean getUnviewed() {
      return this.unviewed;
   }

   public final void setUnviewed(boolean unviewed) {
      this.unviewed = unviewed;
   }

   public final boolean getForCurrentUser() {
      return this.forCurrentUser;
   }

   public final void setForCurrentUser(boolean forCurrentUser) {
      this.forCurrentUser = forCurrentUser;
   }

   @Nullable
   public final AnnouncementOrder getOrderBy() {
      return this.orderBy;
   }

   public final void setOrderBy(@Nullable AnnouncementOrder orderBy) {
      this.orderBy = orderBy;
   }

   @Nullable
   public final List<AnnouncementStatus> getStatuses() {
      // Unchecked cast: the stored list was accepted as any list of AnnouncementStatus or a
      // subtype, and it is handed back as the same reference, so changes made through it show in
      // this filter.
      return (List<AnnouncementStatus>)this.statuses;
   }

   public final void setStatuses(@Nullable List<? extends AnnouncementStatus> statuses) {
      this.statuses = statuses;
   }

   public final int getPage() {
      return this.page;
   }

   public final void setPage(int page) {
      this.page = page;
   }

   public final int getPageSize() {
      return this.pageSize;
   }

   public final void setPageSize(int pageSize) {
      this.pageSize = pageSize;
   }
}
