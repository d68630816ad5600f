/*
 * Wires a ComponentGraph of factories and scoped providers from an Android Context, and sends a
 * TopicsInput request through the FeatureManager for that context. build needs a context first:
 * the no-argument constructor leaves it null, and build then throws.
 */
package unnamed;

import android.content.Context;

public final class ComponentBuilder {
    public Context context;

    public ComponentBuilder(Context context) {
        this.context = context;
    }

    public ComponentGraph build() {
        Context context = this.context;
        // A null context throws IllegalStateException naming android.content.Context before any
        // factory is created.
        if (context != null) {
            ComponentGraph graph = new ComponentGraph();
            // Each ScopedProviders.of wrapper is created once, and the single combinedProvider
            // instance is passed to several builders below, so they all draw values through that
            // one provider.
            graph.defaultProvider = ScopedProviders.of(BaseFactories.DEFAULT);
            ContextFactory contextFactory = new ContextFactory(context, 14);
            graph.contextFactory = contextFactory;
            DerivedFactory derivedFactory = new DerivedFactory(contextFactory, 7);
            graph.contextPairProvider = ScopedProviders.of(new PairFactory(contextFactory, derivedFactory, 20, false));
            // Later steps read factories back from graph fields, so each field must be assigned
            // before the step that reads it.
            ContextFactory sharedContext = graph.contextFactory;
            graph.optionsFactory = new ActivityOptions2(sharedContext, 24);
            ValueProvider holderProvider = ScopedProviders.of(new ComponentHolder(sharedContext, 11));
            ActivityOptions2 options = graph.optionsFactory;
            ValueProvider combinedProvider = ScopedProviders.of(new PairFactory(options, holderProvider, 22, false));
            graph.combinedProvider = combinedProvider;
            ConstantFactory constantFactory = new ConstantFactory(26);
            ContextFactory builderContext = graph.contextFactory;
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(8, builderContext, combinedProvider, constantFactory);
            ValueProvider defaultProvider = graph.defaultProvider;
            ValueProvider pairProvider = graph.contextPairProvider;
            ImageChildBinding childBinding = new ImageChildBinding(defaultProvider, pairProvider, dialogBuilder, combinedProvider, combinedProvider, 1);
            ItemAlbumBinding albumBinding = new ItemAlbumBinding(builderContext, pairProvider, combinedProvider, dialogBuilder, defaultProvider, combinedProvider, combinedProvider);
            QuadHolder quadHolder = new QuadHolder(defaultProvider, combinedProvider, dialogBuilder, combinedProvider);
            graph.rootProvider = ScopedProviders.of(new AlertDialogBuilder(11, childBinding, albumBinding, quadHolder));
            return graph;
        }
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
    }

    /**
     * Exceptions do not reach the caller: a missing FeatureManager yields a failed future holding
     * IllegalStateException, and an exception while building the input or sending the request is
     * returned as a failed future too.
     */
    public kf1 requestCheck(boolean z) {
        try {
            TopicsInput topicsInput = new TopicsInput(z);
            FeatureManager manager = FeatureManager.from(this.context);
            if (manager != null) {
                return manager.request(topicsInput);
            }
            return FutureUtils.failed(new IllegalStateException());
        } catch (Exception e) {
            return FutureUtils.failed(e);
        }
    }

    public ComponentBuilder() {}
}
