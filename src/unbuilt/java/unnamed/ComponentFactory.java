/*
 * Builds a view-model component graph for a fragment host and returns the loaded result. Each
 * constructor fixes mode together with the type of dependency, and create switches on mode to pick
 * a builder: DaggerBuilder with a DependencyComponent, SingleModuleBuilder with a ComponentHolder,
 * or SimpleBuilder with no extra dependency. Every branch first writes the owner, the saved state
 * and a new ProviderWrapper into the shared host, and sets its registry when a feature flag is on.
 * It then builds the graph and returns loader.load(loader.prepare()).
 */
package unnamed;

import android.os.Bundle;

public final class ComponentFactory extends BaseFactory {

    // Selects which component graph create() builds
    public final int mode;
    public final AppModule module;
    /**
     * Stored as Object; create casts it back to the type its constructor took, so mode and
     * dependency type must stay paired.
     */
    public final Object dependency;
    /**
     * The same host is mutated on every create call, so a later call overwrites the owner, saved
     * state and wrapper set by an earlier one.
     */
    public final FragmentHost host;
    public final ParentComponent parent;
    public final ViewModelProviderFactory factory;
    public final ComponentRegistry registry;

    public ComponentFactory(AppModule module , DependencyComponent dependency , FragmentHost host, ParentComponent parent, ViewModelProviderFactory factory, ComponentRegistry registry) {
        this.mode = 0;
        this.module = module;
        this.dependency = dependency;
        this.host = host;
        this.parent = parent;
        this.factory = factory;
        this.registry = registry;
    }

    public ComponentFactory(AppModule module , FragmentHost host , ComponentHolder dependency , ParentComponent parent, ViewModelProviderFactory factory, ComponentRegistry registry) {
        this.mode = 1;
        this.module = module;
        this.host = host;
        this.dependency = dependency;
        this.parent = parent;
        this.factory = factory;
        this.registry = registry;
    }

    public ComponentFactory ( AppModule module, FragmentHost host, ParentComponent parent , ViewModelHandle dependency , ViewModelProviderFactory factory, ComponentRegistry registry) {
        this.mode = 2;
        this.module = module;
        this.host = host;
        this.parent = parent;
        this.dependency = dependency;
        this.factory = factory;
        this.registry = registry;
    }

    @Override
    public final ViewModelResult create(ViewModelOwner owner, Bundle savedInstance, SavedStateRegistry registry, ComponentContext componentContext) {
        switch (this.mode) {
            case 0: {
                FragmentHost host = this.host;
                host.owner = owner;
                host.savedInstance = savedInstance;
                host.providerWrapper = new ProviderWrapper(componentContext,registry, factory, 18,false);
                // The flag value is unboxed, so it must be a non-null Boolean or this throws
                // NullPointerException.
                if ((Boolean) FlagConfig.instance.values.get(FeatureFlags.registryEnabled))
                    host.registry = this.registry;

                AppModule root = module.config;
                ComponentRef ref = new ComponentRef(host);
                DependencyComponent component = (DependencyComponent) dependency;
                ModuleArgs args = new ModuleArgs(null, 9);
                BuilderChecks.checkRequirement(parent, ParentComponent.class);
                BuilderChecks.checkRequirement(component, DependencyComponent.class);
                ViewModelLoader loader = (ViewModelLoader) new DaggerBuilder(root,
                                args,
                                component,
                                new ComponentConfig(8, (byte) 0),
                                parent,
                                ref,
                                new ScopeProvider(23),null,null)
                        .resultProvider.get();
                return loader.load(loader.prepare());
            }
            case 1: {
                FragmentHost host = this.host;
                host.owner = owner;
                host.savedInstance = savedInstance;
                host.providerWrapper = new ProviderWrapper(componentContext,registry, factory, 18,false);
                if ((Boolean) FlagConfig.instance.values.get(FeatureFlags.registryEnabled))
                    host.registry = this.registry;

                AppModule root = module.config;
                ComponentRef ref = new ComponentRef(host);
                // The cast holds because mode 1 is set only by the constructor that takes a
                // ComponentHolder.
                ComponentHolder holder = (ComponentHolder) dependency;
                BuilderChecks.checkRequirement(parent, ParentComponent.class);
                BuilderChecks.checkRequirement(holder, ComponentHolder.class);
                ViewModelLoader loader = (ViewModelLoader) new SingleModuleBuilder(root,
                            new ComponentConfig(8, (byte) 0),
                            parent,
                            ref,
                            new ScopeProvider(23),
                            holder,null,null
                    ).resultProvider.get();
                return loader.load(loader.prepare());
            }
            // Reached for mode 2, which is set only by the constructor that takes a
            // ViewModelHandle.
            default: {
                FragmentHost host = this.host;
                host.owner = owner;
                host.savedInstance = savedInstance;
                host.providerWrapper = new ProviderWrapper(componentContext,registry, factory, 18,false);
                FlagConfig config = FlagConfig.instance;
                if ((Boolean) config.values.get(FeatureFlags.handleEnabled)) {
                    ViewModelHandle update = (ViewModelHandle)dependency;
                    // A null handle leaves any earlier host.handle in place.
                    if (update != null) host.handle=update;
                }

                if ((Boolean) config.values.get(FeatureFlags.registryEnabled))
                    host.registry = this.registry;

                AppModule root = module.config;
                ComponentRef ref = new ComponentRef(host);
                BuilderChecks.checkRequirement(parent, ParentComponent.class);
                // Unlike the other branches, this builder returns the loader from build() rather
                // than through resultProvider, and it is given no dependency.
                ViewModelLoader loader = new SimpleBuilder(root,
                                new ComponentConfig(8, (byte) 0),
                                parent,
                                ref,
                                new ScopeProvider(23),null,null
                        ).build();
                return loader.load(loader.prepare());
            }
        }

    }


}
