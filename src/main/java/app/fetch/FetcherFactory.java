/*
 * Creates a Fetcher for a source object and its RequestParams.
 */
package app.fetch;

import app.request.RequestParams;

public interface FetcherFactory {
    Fetcher newFetcher(Object obj, RequestParams requestParams);
}
