/*
 * Holds the editable settings of a gallery: name, company, description, public flag, upload and
 * download-and-share permissions, instructions and a scheduled share date. It matches GalleryInput
 * field for field, except that it has no share-with group or user lists.
 */
package com.lornera.greenfly.domain.graphql;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final class EditGalleryInput implements Serializable {
   public static final int $stable = 8;
   @Nullable
   private String name;
   @Nullable
   private String companyId;
   @Nullable
   private String description;
   /**
    * Primitive, so public defaults to false when never set, while allowUpload and
    * allowDownloadAndShare are boxed and can stay null.
    */
   private boolean isPublic;
   @Nullable
   private Boolean allowUpload;
   @Nullable
   private Boolean allowDownloadAndShare;
   @Nullable
   private String instructions;
   /**
    * Kept as a plain String, so no date format is checked here.
    */
   @Nullable
   private String scheduledShareDate;

   @Nullable
   public final String getName() {
      return this.name;
   }

   public final void setName(@Nullable String name) {
      this.name = name;
   }

   @Nullable
   public final String getCompanyId() {
      return this.companyId;
   }

   public final void setCompanyId(@Nullable String companyId) {
      this.companyId = companyId;
   }

   @Nullable
   public final String getDescription() {
      return this.description;
   }

   public final void setDescription(@Nullable String description) {
      this.description = description;
   }

   /**
    * The getter is named isPublic and the setter setPublic, following the boolean bean pattern
    * rather than getIsPublic.
    */
   public final boolean isPublic() {
      return this.isPublic;
   }

   public final void setPublic(boolean isPublic) {
      this.isPublic = isPublic;
   }

   @Nullable
   public final Boolean getAllowUpload() {
      return this.allowUpload;
   }

   public final void setAllowUpload(@Nullable Boolean allowUpload) {
      this.allowUpload = allowUpload;
   }

   @Nullable
   public final Boolean getAllowDownloadAndShare() {
      return this.allowDownloadAndShare;
   }

   public final void setAllowDownloadAndShare(@Nullable Boolean allowDownloadAndShare) {
      this.allowDownloadAndShare = allowDownloadAndShare;
   }

   @Nullable
   public final String getInstructions() {
      return this.instructions;
   }

   public final void setInstructions(@Nullable String instructions) {
      this.instructions = instructions;
   }

   @Nullable
   public final String getScheduledShareDate() {
      return this.scheduledShareDate;
   }

   public final void setScheduledShareDate(@Nullable String scheduledShareDate) {
      this.scheduledShareDate = scheduledShareDate;
   }
}
