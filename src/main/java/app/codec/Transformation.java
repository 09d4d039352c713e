/*
 * A CacheKey that maps one Resource to another, given a Context and two ints.
 */
package app.codec;

import app.resource.Resource;

import android.content.Context;

public interface Transformation extends CacheKey {
    Resource transform(Context context, Resource resource, int i, int i2);
}
