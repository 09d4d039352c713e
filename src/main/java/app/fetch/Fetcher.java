/*
 * Single-method loader that takes a ContinuationData and returns its result as an Object.
 */
package app.fetch;

import app.continuations.ContinuationData;

public interface Fetcher {
    Object load(ContinuationData continuationData);
}
