/*
 * Holds the criteria for a query on the groups tied to a gallery: gallery id, title text, lists of
 * group ids to include and exclude, flags for pending and potential groups, and paging. Every
 * field is nullable, and the accessors store and return values as given, so null marks a criterion
 * as unset.
 */
package com.lornera.greenfly.domain.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final class GalleryGroupFilter implements Serializable {
   public static final int $stable = 8;
   @Nullable
   private String galleryId;
   @Nullable
   private String title;
   /**
    * Include and exclude lists are kept by reference and not checked against each other, so the
    * same id could appear in both.
    */
   @Nullable
   private List<String> includeGroupIds;
   @Nullable
   private List<String> excludeGroupIds;
   /**
    * Boxed Booleans give three states, null, TRUE and FALSE, so leaving a flag unset is distinct
    * from turning it off.
    */
   @Nullable
   private Boolean includePending;
   @Nullable
   private Boolean includePotential;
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
   public final String getTitle() {
      return this.title;
   }

   public final void setTitle(@Nullable String title) {
      this.title = title;
   }

   @Nullable
   public final List<String> getIncludeGroupIds() {
      return this.includeGroupIds;
   }

   public final void setIncludeGroupIds(@Nullable List<String> includeGroupIds) {
      this.includeGroupIds = includeGroupIds;
   }

   @Nullable
   public final List<String> getExcludeGroupIds() {
      return this.excludeGroupIds;
   }

   public final void setExcludeGroupIds(@Nullable List<String> excludeGroupIds) {
      this.excludeGroupIds = excludeGroupIds;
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
