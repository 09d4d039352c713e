package app.session;

import android.content.res.AssetFileDescriptor;

import loader.DataLoader;
import loader.LoaderRegistry;
import loader.ResourceLoaderFactory;
import loader.ResourceStreamOpener;
import loader.StreamLoader;
import supplier.ValueSupplier;

/*
 * More of class UnifiedChannelUtil: Glide's raw-resource ModelLoaderFactory (build picks the
 * loader by loaderType) and the ResourceLoaderFactory/ResourceStreamOpener/ValueSupplier roles,
 * decompiled library code that was merged into it. Nothing in the app reaches them through these
 * interfaces, so this piece stays on the left-out list.
 */
/**
 * Shared holder for company selection state, plus resource loader and stream opener hooks.
 * loaderType chooses which loader build returns.
 */
public final class UnifiedChannelUtil implements ResourceLoaderFactory, ResourceStreamOpener, ValueSupplier {

    @Override
    public DataLoader build(LoaderRegistry modelLoaderRegistry) {
        // Type 1 opens raw resources through this object; any other type wraps the registry's
        // Integer-to-AssetFileDescriptor loader.
        switch (loaderType) {
            case 1:
                return new StreamLoader(this.context, this);
            default:
                DataLoader intLoader = modelLoaderRegistry.getLoader(Integer.class, AssetFileDescriptor.class);
                return new StreamLoader(this.context, intLoader);
        }
    }

}
