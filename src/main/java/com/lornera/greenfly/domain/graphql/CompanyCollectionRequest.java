/*
 * Builds a company list query on top of GqlRequest, setting variables for the terms-of-service
 * switch, a main filter and an optional id-only filter.
 */
package com.lornera.greenfly.domain.graphql;

import android.content.Context;

import app.callback.ApiEndpoint;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CompanyCollectionRequest extends GqlRequest {
   public CompanyCollectionRequest(@NotNull Context context, @NotNull ApiEndpoint endpoint, boolean includeTos) {
      super(context, endpoint);
      this.addVariable("includeTos", includeTos);
      this.addVariable("includeCompanyIds", false);
   }

   public void setFilter(@Nullable CompanyFilter filter) {
      this.addVariable("filter", filter);
   }

   public void setCompanyIdsFilter(@Nullable CompanyFilter filter) {
      // The id flag follows the argument, so a non-null filter passes true and null passes false
      // under includeCompanyIds.
      this.addVariable("includeCompanyIds", filter != null);
      this.addVariable("companyIdsFilter", filter);
   }
}
