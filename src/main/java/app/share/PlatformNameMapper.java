/*
 * Maps an AdditionalPlatform to its localized display name, read through the owning
 * ShareDownloader's context, for use as a stream mapping function.
 */
package app.share;

import com.lornera.greenfly.model.graphql.enums.AdditionalPlatform;

import java.util.function.Function;

public final class PlatformNameMapper implements Function
{
    public final ShareDownloader owner;

    public PlatformNameMapper(ShareDownloader owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object platform)
    {
        return this.owner.context.getString(((AdditionalPlatform)platform).getPrettyNameId());
    }
}
