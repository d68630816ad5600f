/*
 * Builds one of many dependency objects on each get(), choosing the recipe by caseId and reading
 * its inputs from two loosely typed objects, owner and provider. Each case casts those inputs to
 * the types it needs, so every caseId must be paired with matching objects, or the call fails with
 * a ClassCastException. Several recipes wrap a task in a TimeoutTask together with a
 * ScheduledExecutorService from provider and a timeout read from SettingsRegistry. createConfig is
 * reached from case 25 directly, from case 27 through an owner that is itself a ComponentFactory2,
 * and from case 28 through two levels of nested factories.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class ComponentFactory2 implements Factory {
    /**
     * Values above 28, and negative ones, fall to the default branch, which builds a TimeoutTask
     * around a scheduler scope task.
     */
    public final int caseId;
    /**
     * Typed as Object because each case reads it differently: a Context holder in case 0, a
     * TaskSourceModule in cases 3 and 5, and a ComponentRef in cases 8 and 9.
     */
    public final Object owner;
    /**
     * Often resolved with get() while building, but in several cases (for example 6, 11, 14 and
     * 21) it is cast to a module type and its fields or methods are read directly.
     */
    public final Provider provider;

    public ComponentFactory2(Object owner, Provider provider, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        // caseId selects which dependency this factory builds.
        switch (caseId) {
            case 0:
                Context context = (Context) ((InstanceFactory)owner).a;
                SourceClientProvider sourceClientProvider = (SourceClientProvider)provider;
                SourceHandle dataSource = (SourceHandle) sourceClientProvider.sourceFactory.a;
                // Only the client goes through a provider here; the context and the data source
                // are read from factories that are already built.
                ClientHandle client = (ClientHandle) sourceClientProvider.clientProvider.get();

                ConfigPair configPair = new ConfigPair(dataSource, client, 9, false);
                return new ContextConfigTask(context, configPair);
            case 1:
                return new MapPair((Map)((dh6) owner).get(), (Map)((dh6) provider).get());
            case 2:
                return ((SchedulerBundle)owner).withSet((Set)((SetFactory)provider).get());
            case 3:
                TaskSource primarySource = ((TaskSourceModule)owner).primarySource();
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) provider.get();

                BooleanFlag booleanFlag = FlagKeys.primarySourceTimeout;
                // The store returns a plain Object, so the value under this key must be an Integer
                // or the cast throws; intValue() is then widened to long for TimeoutTask.
                long timeout = ((Integer)SettingsRegistry.instance.store.get(booleanFlag)).intValue();
                return new TimeoutTask(primarySource, timeout, scheduledExecutorService);
            case 4:
                ScopeModule scopeModule = (ScopeModule) owner;
                // The scope is created at build time, so each get() for case 4 wraps a scope
                // obtained at that moment in its own TimeoutTask.
                ScopeHandle scope = scopeModule.scopeFactory.create();
                ContextDialog contextDialog = new ContextDialog(scope, 2);
                scheduledExecutorService = (ScheduledExecutorService) provider.get();

                BooleanFlag scopeFlag = FlagKeys.scopeTaskTimeout;
                long scopeTimeout = ((Integer)SettingsRegistry.instance.store.get(scopeFlag)).intValue();
                return new TimeoutTask(contextDialog, scopeTimeout, scheduledExecutorService);
            case 5:
                TaskSource secondarySource = ((TaskSourceModule)owner).secondarySource();
                scheduledExecutorService = (ScheduledExecutorService) provider.get();
                BooleanFlag secondaryFlag = FlagKeys.secondarySourceTimeout;
                // Same shape as case 3, but with the secondary source and its own timeout key.
                return new TimeoutTask(secondarySource, ((Integer)SettingsRegistry.instance.store.get(secondaryFlag)).intValue(), scheduledExecutorService);
            case 6:
                // Both candidate sources are built before the flag decides; with useAlternate
                // false, alternateModule.source() still runs and its result is dropped.
                boolean useAlternate = ((Boolean)SettingsRegistry.instance.store.get(FlagKeys.useAlternateSource)).booleanValue();
                AlternateSourceModule alternateModule = (AlternateSourceModule)owner;
                Object alternateSource = alternateModule.source();

                DefaultSourceModule defaultModule = (DefaultSourceModule)provider;
                SourceValue defaultSource = defaultModule.source();

                return useAlternate ? alternateSource : defaultSource;
            case 7:
                ClientModule clientModule = (ClientModule)owner;
                SharedClient sharedClient = (SharedClient) clientModule.component.client;
                Executor executor = (Executor)provider.get();
                return new ClientExecutorTask(sharedClient, executor);
            case 8:
                // The name is resolved before the existing registry is checked; the registry is
                // not stored back on componentRef, so each call makes a new one while that field
                // is null.
                String registryName = (String) ((DoubleCheck) provider).get();
                ComponentRef componentRef = (ComponentRef)owner;
                ComponentRegistry componentRegistry = (ComponentRegistry)componentRef.registry;
                return componentRegistry == null ? new ComponentRegistry(registryName) : componentRegistry;
            case 9:
                ((ContextHolder) provider).getContext();
                context = (Context) ((ComponentRef) owner).context;
                Preconditions.B(context);
                return context;
            case 10:
                // The set is resolved on every call, but only the one from the first call (while
                // setHolder is null) ends up in the cached holder.
                Set set = (Set)((SetFactory)provider).get();
                ParentComponent parentComponent = (ParentComponent) owner;

                // Created once and then cached on the component.
                if (parentComponent.setHolder == null) {
                    parentComponent.setHolder = new SetHolder(set);
                }

                SetHolder setHolder = parentComponent.setHolder;
                Preconditions.B(setHolder);
                return setHolder;
            case 11:
                // Here owner is the Provider to resolve, and provider is read as a module, the
                // reverse of the usual roles.
                SourceResolver sourceResolver = (SourceResolver) ((Provider) owner).get();
                RegistryModule registryModule = (RegistryModule) provider;
                ComponentOptions componentOptions = registryModule.component.options();
                return new ResolverTask(sourceResolver, componentOptions);
            case 12:
                QueryKey queryKey = (QueryKey) ((DoubleCheck) provider).get();
                // The key taken from provider decides which set the owner module returns.
                Set querySet = ((ClientSetModule) owner).resolveSet(queryKey);
                Preconditions.B(querySet);
                return querySet;
            case 13:
                Executor taskExecutor = (Executor) provider.get();
                SharedClient moduleClient = (SharedClient) ((ClientSetModule) owner).client;

                ClientTask clientTask = new ClientTask(moduleClient, 1);

                // The client task is bound to the executor resolved from provider.
                return new ExecutorBoundTask(clientTask, taskExecutor);
            case 14:
                SavedStateRegistry savedStateRegistry = ((RegistryModule)owner).stateRegistry();
                ValueSupplier valueSupplier = (ValueSupplier) provider;
                // The JSON is read from the supplier's holder field, not through a get() call.
                JSONObject json = (JSONObject) valueSupplier.holder.json;
                Preconditions.B(json);

                return new JsonRegistryTask(savedStateRegistry, json);

            case 15:
                AdResponse response = ((ResponseModule)owner).responseFactory.create();
                // A fresh response is created on each call and bound to the executor from
                // provider.
                return new ExecutorBoundTask(new ResponseTask(response), (Executor) provider.get());
            case 16:
                // Uses the scheduler held statically in SchedulerHolder, not one from provider, so
                // it must be set before this case runs.
                CoroutineScheduler coroutineScheduler = SchedulerHolder.primary;
                Preconditions.B(coroutineScheduler);

                return new SchedulerTask(19, coroutineScheduler,
                        ((OptionsSourceModule)owner).create(), (OptionsHandle) ((DoubleCheck) provider).get());

            case 17:
                InstreamTarget target = (InstreamTarget) ((InstreamTargetProvider) owner).get();
                AdResponse adResponse = ((ResponseHolder) provider).response();
                InstreamAdStub instreamAd = new InstreamAdStub("com.google.android.gms.ads.internal.instream.client.IInstreamAd");
                // The stub starts with both parts of the response, the resolved target, and closed
                // and finished both false.
                instreamAd.primary = adResponse.primary();
                instreamAd.secondary = adResponse.secondary();
                instreamAd.target = target;
                instreamAd.closed = false;
                instreamAd.finished = false;

                // A response without a host still returns the stub, just unattached.
                if (adResponse.host() != null) {
                    adResponse.host().attach(instreamAd);
                }

                return instreamAd;

            case 18:
                // Here owner is resolved for the source and provider is the module, the reverse of
                // case 14's roles.
                StateSource stateSource = (StateSource) ((DoubleCheck) owner).get();
                SavedStateRegistry stateRegistry = ((RegistryModule)provider).stateRegistry();
                return new StateTask(stateSource, stateRegistry);

            case 19:
                SourceFactoryModule sourceModule = (SourceFactoryModule) owner;
                IndexedSource indexedSource = IndexedSource.of(sourceModule.factory.create());
                ResultSink resultSink = (ResultSink) ((DoubleCheck) provider).get();
                return new SinkTask(indexedSource, resultSink);

            case 20:
                KeySource keySource = (KeySource) ((DoubleCheck) owner).get();
                // Same KeyedPair shape as case 28, but with a resolved map as the second element.
                return new KeyedPair(keySource, (Map) ((dh6) provider).get());

            case 21:
                // Neither input is resolved through get(); both come from factories that are
                // already built.
                SessionConfig sessionConfig = (SessionConfig) ((InstanceFactory)owner).a;
                SessionModule sessionModule = (SessionModule) provider;

                SessionSource sessionSource = (SessionSource)sessionModule.sessionFactory.a;
                SessionHolder sessionHolder = new SessionHolder(sessionSource, 13);

                return new SessionTask(sessionConfig, sessionHolder);

            case 22: {
                CoroutineScheduler secondaryScheduler = SchedulerHolder.secondary;
                Preconditions.B(secondaryScheduler);
                CoroutineScheduler primaryScheduler = SchedulerHolder.primary;
                // Both static schedulers must already be set; the primary one is used twice, for
                // the bundle and for contextTask.
                Preconditions.B(primaryScheduler);

                AppContextModule contextModule = ((AppContextModule) owner);

                Context appContext = (Context) contextModule.contextProvider.get();

                ContextSchedulerTask contextTask = new ContextSchedulerTask(appContext, primaryScheduler, 0);

                DeferredProvider deferredProvider = (DeferredProvider) provider;

                // DoubleCheck.lazy wraps provider so its value is requested only when the Lazy is
                // first read, and then reused.
                Lazy lazy = DoubleCheck.lazy(deferredProvider);

                return new SchedulerBundle(secondaryScheduler, primaryScheduler, contextTask, lazy, 20);
            }

            case 23: {
                eh6 mapFactory = (eh6) owner;
                Map map = mapFactory.a;
                CoroutineScheduler scheduler = SchedulerHolder.primary;
                Preconditions.B(scheduler);
                // The map comes directly from the owner factory; only the set is resolved here.
                SetTask setTask = new SetTask((Set) ((SetModule)provider).setProvider.get());

                return new MapSchedulerTask(map, scheduler, setTask);
            }

            case 24: {
                CoroutineScheduler scheduler = SchedulerHolder.primary;
                Preconditions.B(scheduler);
                ContextTaskSource taskSource = ((ContextModule) owner).taskSource();
                Lazy lazy = DoubleCheck.lazy((DeferredProvider) provider);
                return new IndexedSource(20, scheduler, taskSource, lazy);
            }

            case 25: {
                // Because createConfig reads owner and provider, this case needs a ContextModule
                // owner and a provider that yields a CoroutineScheduler.
                return createConfig();
            }

            case 26: {
                TargetSourceModule sourceFactory = (TargetSourceModule) owner;
                TargetSource targetSource = sourceFactory.source();

                TaskTarget taskTarget = ((TargetProvider) provider).get();
                return new TargetTask(targetSource, taskTarget);
            }

            case 27: {
                // owner is another ComponentFactory2 whose own owner and provider feed
                // createConfig; this factory's provider supplies the target.
                ConfigPair config = ((ComponentFactory2)owner).createConfig();
                TaskTarget taskTarget = ((TargetProvider) provider).get();
                return new ConfigTargetTask(config, taskTarget);
            }

            case 28:
                ResultSource resultSource = (ResultSource) ((DoubleCheck) owner).get();
                ComponentFactory2 nestedFactory = (ComponentFactory2) provider;
                // Does case 27's work inline on the nested factory in provider, whatever that
                // factory's caseId is, and then pairs the result with the ResultSource resolved
                // from owner.
                ConfigPair nestedConfig = ((ComponentFactory2) nestedFactory.owner).createConfig();
                TaskTarget nestedTarget = ((TargetProvider) nestedFactory.provider).get();
                ConfigTargetTask configTargetTask = new ConfigTargetTask(nestedConfig, nestedTarget);
                return new KeyedPair(resultSource, configTargetTask);

            default: {
                TaskModule taskModule = (TaskModule) owner;

                CoroutineScheduler scheduler = SchedulerHolder.primary;
                Preconditions.B(scheduler);
                ScopeHandle scopeHandle = taskModule.scopeFactory.create();
                // Resolved for its side effects; the value itself is not used.
                TaskSettings taskSettings = (TaskSettings) taskModule.settingsProvider.get();
                SchedulerScopeTask scopeTask = new SchedulerScopeTask(scheduler, scopeHandle, 0);

                ScheduledExecutorService defaultExecutorService = (ScheduledExecutorService) provider.get();
                // The timeout key for the default branch; as elsewhere, the stored value must be
                // an Integer.
                long scheduledTimeout = ((Integer)SettingsRegistry.instance.store.get(FlagKeys.scheduledTaskTimeout)).intValue();
                return new TimeoutTask(scopeTask, scheduledTimeout, defaultExecutorService);
            }
        }
    }


    /**
     * Combines the Context held by owner's ContextModule with a scheduler resolved from provider;
     * cases 25, 27 and 28 call it on different factory objects, so each of them must carry these
     * two types.
     */
    public ConfigPair createConfig() {
        Context context = ((ContextHolder)((ContextModule) owner).contextHolder).getContext();
        ContextSource contextSource = new ContextSource(context);

        CoroutineScheduler scheduler = (CoroutineScheduler) provider.get();
        return new ConfigPair(contextSource, scheduler, 17, false);
    }
}
