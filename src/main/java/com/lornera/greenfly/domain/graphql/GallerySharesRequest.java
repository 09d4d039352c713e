/*
 * Builds a query for a gallery's shares on GqlRequest, with separate switches and filters for
 * users, groups, user ids and group ids.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GallerySharesRequest extends GqlRequest {
   public GallerySharesRequest(@NotNull Context context, @NotNull ApiEndpoint endpoint) {
      super(context, endpoint);
      // All four switches start false; setIncludeUsers and setIncludeGroups change the first two
      // directly, while the id switches follow whether an id filter is passed.
      this.addVariable("includeUsers", false);
      this.addVariable("includeGroups", false);
      this.addVariable("includeUserIds", false);
      this.addVariable("includeGroupIds", false);
   }

   public void setGalleryId(@Nullable String galleryId) {
      this.addVariable("galleryId", galleryId);
   }

   public void setIncludeUsers(boolean includeUsers) {
      this.addVariable("includeUsers", includeUsers);
   }

   public void setUserFilter(@Nullable GalleryUserFilter filter) {
      this.addVariable("userFilter", filter);
   }

   public void setIncludeGroups(boolean includeGroups) {
      this.addVariable("includeGroups", includeGroups);
   }

   public void setGroupFilter(@Nullable GalleryGroupFilter filter) {
      this.addVariable("groupFilter", filter);
   }

   public void setUserIdsFilter(@Nullable UserFilter filter) {
      // A non-null filter passes true and null passes false, so this flag and userIdsFilter are
      // set together on each call; setGroupIdsFilter does the same for groups.
      this.addVariable("includeUserIds", filter != null);
      this.addVariable("userIdsFilter", filter);
   }

   public void setGroupIdsFilter(@Nullable GroupFilter filter) {
      this.addVariable("includeGroupIds", filter != null);
      this.addVariable("groupIdsFilter", filter);
   }
}
