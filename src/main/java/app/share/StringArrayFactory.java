/*
 * Creates a String array of the requested size, for use as the generator of a stream's toArray.
 */
package app.share;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction
{
    @Override
    public final Object apply(int size)
    {
        return new String[size];
    }
}
