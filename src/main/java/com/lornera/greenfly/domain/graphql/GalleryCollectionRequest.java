/*
 * Builds a gallery list query on GqlRequest from a gallery filter plus optional media, my-uploads
 * and gallery-id filters, each of the optional ones paired with an include switch.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GalleryCollectionRequest extends GqlRequest {
   public GalleryCollectionRequest(@NotNull Context context, @NotNull ApiEndpoint endpoint) {
      super(context, endpoint);
      // All three include switches start false; of the setters here, only setGalleryIdsFilter
      // updates its switch, which is set true exactly when its filter argument is non-null.
      this.addVariable("includeMediaFilter", false);
      this.addVariable("includeMyUploads", false);
      this.addVariable("includeGalleryIds", false);
   }

   public void setGalleryFilter(@Nullable GalleryFilter filter) {
      this.addVariable("galleryFilter", filter);
   }

   public void setMediaFilter(@Nullable MediaFilter filter) {
      this.addVariable("mediaFilter", filter);
   }

   public void setMyUploadsFilter(@Nullable MediaFilter filter) {
      this.addVariable("myUploadsFilter", filter);
   }

   public void setGalleryIdsFilter(@Nullable GalleryFilter filter) {
      this.addVariable("includeGalleryIds", filter != null);
      this.addVariable("galleryIdsFilter", filter);
   }
}
