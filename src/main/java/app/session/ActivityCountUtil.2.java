package app.session;

import android.content.Context;

import app.binding.AiAssistSheetHolder;
import app.binding.PairBinding;
import app.binding.RequestListBinding;
import app.compose.ComposeMessageBinding;
import app.context.ContextBinding;
import app.di.DefaultModule;
import app.di.ServiceGraph;
import app.factory.IndexedFactory;
import app.factory.TaggedFactory;
import app.fragments.MyActivityFragmentBinding;
import app.inject.Providers;
import app.module.IndexedModule;
import app.provider.ValueProvider;

/*
 * More of class ActivityCountUtil: buildGraph, a decompiled dependency-injection component builder
 * of library code that was merged into it. Nothing calls it, so this piece stays on the left-out
 * list.
 */
public final class ActivityCountUtil {
    public Context context;

    /**
     * Requires a context set through getInstance; otherwise it throws IllegalStateException before
     * building anything.
     */
    public ServiceGraph buildGraph() {
        Context context = this.context;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        ServiceGraph graph = new ServiceGraph();
        graph.sourceProvider = Providers.cached(DefaultModule.INSTANCE);
        IndexedFactory refHolder = new IndexedFactory(8, context);
        graph.contextFactory = refHolder;
        IndexedFactory wrappedFactory = new IndexedFactory(7, refHolder);
        graph.factoryProvider = Providers.cached(new PairBinding(9, refHolder, wrappedFactory));
        // refHolder is reassigned from graph.contextFactory, so later bindings receive the same
        // factory already stored on the graph.
        refHolder = graph.contextFactory;
        graph.contextBinding = new ContextBinding(refHolder);
        ValueProvider taggedProvider = Providers.cached(new TaggedFactory(13, refHolder));
        ContextBinding contextBinding = graph.contextBinding;
        // sharedProvider is cached and passed into several bindings below, so they all get the
        // same underlying provider.
        ValueProvider sharedProvider = Providers.cached(new GalleryThumbnailAlt(15, contextBinding, taggedProvider, false));
        graph.sharedProvider = sharedProvider;
        IndexedModule module = new IndexedModule(17);
        refHolder = graph.contextFactory;
        AiAssistSheetHolder holder = new AiAssistSheetHolder(refHolder, sharedProvider, module, 17);
        ValueProvider sourceProvider = graph.sourceProvider;
        ValueProvider factoryProvider = graph.factoryProvider;
        ComposeMessageBinding composeMessageBinding = new ComposeMessageBinding(sourceProvider, factoryProvider, holder, sharedProvider, sharedProvider);
        MyActivityFragmentBinding myActivityFragmentBinding;
        myActivityFragmentBinding = new MyActivityFragmentBinding(refHolder, factoryProvider, sharedProvider, holder, sourceProvider, sharedProvider, sharedProvider);
        RequestListBinding requestListBinding = new RequestListBinding(sourceProvider, sharedProvider, holder, sharedProvider);
        // resultProvider is built last because it wraps the three bindings above, which must
        // already exist.
        graph.resultProvider = Providers.cached(new AiAssistSheetHolder(composeMessageBinding, myActivityFragmentBinding, requestListBinding, 15));
        return graph;
    }

}
