/*
 * Carries the criteria for a company query: name and organization text, permission flags, id
 * include and exclude lists, a pending terms-of-service flag and paging. Every field is a nullable
 * reference type, so null marks a criterion as unset, which is distinct from false or 0. The
 * getters and setters store and return the values with no checks or copies.
 */
package com.lornera.greenfly.domain.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

public final class CompanyFilter implements Serializable {
   public static final int $stable = 8;
   @Nullable
   private String name;
   @Nullable
   private String organizationId;
   /**
    * Boxed Boolean, so the field has three states, null, TRUE and FALSE, instead of defaulting to
    * false as a primitive would; canManage and canUseEventCaptureMode follow the same pattern.
    */
   @Nullable
   private Boolean canSubmit;
   @Nullable
   private Boolean canManage;
   @Nullable
   private Boolean canUseEventCaptureMode;
   @Nullable
   private String permission;
   /**
    * Lists are stored by reference as given, so later changes to the caller's list show here.
    */
   @Nullable
   private List<String> ids;
   @Nullable
   private List<String> excludeIds;
   @Nullable
   private Boolean pendingTermsOfService;
   /**
    * Boxed Integer, so page and pageSize can stay null when not set, unlike the primitive ints in
    * AnnouncementFilter that default to 0.
    */
   @Nullable
   private Integer page;
   @Nullable
   private Integer pageSize;

   @Nullable
   public final String getName() {
      return this.name;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }

   @Nullable
   public final String getOrganizationId() {
      return this.organizationId;
   }

   public final void setOrganizationId(@Nullable String organizationId) {
      this.organizationId = organizationId;
   }

   @Nullable
   public final Boolean getCanSubmit() {
      return this.canSubmit;
   }

   public final void setCanSubmit(@Nullable Boolean canSubmit) {
      this.canSubmit = canSubmit;
   }

   @Nullable
   public final Boolean getCanManage() {
      return this.canManage;
   }

   public final void setCanManage(@Nullable Boolean canManage) {
      this.canManage = canManage;
   }

   @Nullable
   public final Boolean getCanUseEventCaptureMode() {
      return this.canUseEventCaptureMode;
   }

   public final void setCanUseEventCaptureMode(@Nullable Boolean canUseEventCaptureMode) {
      this.canUseEventCaptureMode = canUseEventCaptureMode;
   }

   @Nullable
   public final String getPermission() {
      return this.permission;
   }

   public final void setPermission(@Nullable String permission) {
      this.permission = permission;
   }

   @Nullable
   public final List<String> getIds() {
      return this.ids;
   }

   public final void setIds(@Nullable List<String> ids) {
      this.ids = ids;
   }

   @Nullable
   public final List<String> getExcludeIds() {
      return this.excludeIds;
   }

   public final void setExcludeIds(@Nullable List<String> excludeIds) {
      this.excludeIds = excludeIds;
   }

   @Nullable
   public final Boolean getPendingTermsOfService() {
      return this.pendingTermsOfService;
   }

   public final void setPendingTermsOfService(@Nullable Boolean pendingTermsOfService) {
      this.pendingTermsOfService = pendingTermsOfService;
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
