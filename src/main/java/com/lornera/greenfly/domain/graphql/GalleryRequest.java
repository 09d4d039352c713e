/*
 * Builds a single-gallery query on GqlRequest from a gallery id, an optional media filter and two
 * switches for media collection and platform support.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GalleryRequest extends GqlRequest {
   public GalleryRequest(@NotNull Context context, @NotNull ApiEndpoint endpoint) {
      super(context, endpoint);
      // Calls the setters rather than addVariable directly, so both switches start false through
      // the same path that later callers use.
      this.setIncludeMediaCollection(false);
      this.setIncludeMediaPlatformSupport(false);
   }

   public void setGalleryId(@Nullable String galleryId) {
      this.addVariable("id", galleryId);
   }

   public void setIncludeMediaCollection(boolean includeMediaCollection) {
      this.addVariable("includeMediaCollection", includeMediaCollection);
   }

   public void setIncludeMediaPlatformSupport(boolean includeMediaPlatformSupport) {
      this.addVariable("includeMediaPlatformSupport", includeMediaPlatformSupport);
   }

   public void setMediaFilter(@Nullable MediaFilter filter) {
      this.addVariable("mediaFilter", filter);
   }
}
