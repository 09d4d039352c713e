/*
 * Holds the criteria for a query on the users tied to a gallery: gallery id, name text, user id
 * lists to include and exclude, flags for users added via a group and for pending and potential
 * users, and paging. Every field is nullable, and the accessors store and return values as given,
 * with no checks.
 */
package com.lornera.greenfly.domain.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final class GalleryUserFilter implements Serializable {
   public static final int $stable = 8;
   @Nullable
   private String galleryId;
   @Nullable
   private String name;
   /**
    * Lists are kept by reference and not compared, so an id could sit in both the include and
    * exclude lists.
    */
   @Nullable
   private List<String> includeUserIds;
   @Nullable
   private List<String> excludeUserIds;
   /**
    * Boxed, so null leaves the added-via-group criterion unset while FALSE is an explicit value;
    * includePending and includePotential work the same way.
    */
   @Nullable
   private Boolean addedViaGroup;
   @Nullable
   private Boolean includePending;
   @Nullable
   private Boolean includePotential;
   /**
    * Nullable paging with no range check, so zero or negative values pass through unchanged.
    */
   @Nullable
   private Integer page;
   @Nullable
   private Integer pageSize;

   @Nullable
   public final String getGalleryId() {
      return this.galleryId;
   }

   public final void setGalleryId(@Nullable String galleryId) {
      this.galleryId = galleryId;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }

   @Nullable
   public final List<String> getIncludeUserIds() {
      return this.includeUserIds;
   }

   public final void setIncludeUserIds(@Nullable List<String> includeUserIds) {
      this.includeUserIds = includeUserIds;
   }

   @Nullable
   public final List<String> getExcludeUserIds() {
      return this.excludeUserIds;
   }

   public final void setExcludeUserIds(@Nullable List<String> excludeUserIds) {
      this.excludeUserIds = excludeUserIds;
   }

   @Nullable
   public final Boolean getAddedViaGroup() {
      return this.addedViaGroup;
   }

   public final void setAddedViaGroup(@Nullable Boolean addedViaGroup) {
      this.addedViaGroup = addedViaGroup;
   }

   @Nullable
   public final Boolean getIncludePending() {
      return this.includePending;
   }

   public final void setIncludePending(@Nullable Boolean includePending) {
      this.includePending = includePending;
   }

   @Nullable
   public final Boolean getIncludePotential() {
      return this.includePotential;
   }

   public final void setIncludePotential(@Nullable Boolean includePotential) {
      this.includePotential = includePotential;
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
}
