package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

public final class ComponentFactory2 implements Factory {
    public final int caseId;
    public final Object owner;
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
                ClientHandle socialGraphClient = (ClientHandle) sourceClientProvider.clientProvider.get();

                ConfigPair configPair = new ConfigPair(dataSource, socialGraphClient, 9, false);
                return new ContextConfigTask(context, configPair);
            case 1:
                return new MapPair((Map)((dh6) owner).get(), (Map)((dh6) provider).get());
            case 2:
                return ((SchedulerBundle)owner).withSet((Set)((SetFactory)provider).get());
            case 3:
                TaskSource headerBiddersButCountMightNotBeEqualBeFrozen = ((TaskSourceModule)owner).primarySource();
                ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) provider.get();

                BooleanFlag booleanFlag = FlagKeys.primarySourceTimeout;
                long timeout = ((Integer)SettingsRegistry.instance.store.get(booleanFlag)).intValue();
                return new TimeoutTask(headerBiddersButCountMightNotBeEqualBeFrozen, timeout, scheduledExecutorService);
            case 4:
                ScopeModule scopeModule = (ScopeModule) owner;
                ScopeHandle scope = scopeModule.scopeFactory.create();
                ContextDialog contextDialog = new ContextDialog(scope, 2);
                scheduledExecutorService = (ScheduledExecutorService) provider.get();

                BooleanFlag booleanFlag2 = FlagKeys.scopeTaskTimeout;
                long timeout2 = ((Integer)SettingsRegistry.instance.store.get(booleanFlag2)).intValue();
                return new TimeoutTask(contextDialog, timeout2, scheduledExecutorService);
            case 5:
                TaskSource adLoaderBuilderReturnsAdLoaderWithAdListenerSetWhichGetsAtTheFirstBatchOfBidsAnd = ((TaskSourceModule)owner).secondarySource();
                scheduledExecutorService = (ScheduledExecutorService) provider.get();
                BooleanFlag booleanFlag3 = FlagKeys.secondarySourceTimeout;
                return new TimeoutTask(adLoaderBuilderReturnsAdLoaderWithAdListenerSetWhichGetsAtTheFirstBatchOfBidsAnd, ((Integer)SettingsRegistry.instance.store.get(booleanFlag3)).intValue(), scheduledExecutorService);
            case 6:
                boolean booleanValue = ((Boolean)SettingsRegistry.instance.store.get(FlagKeys.useAlternateSource)).booleanValue();
                AlternateSourceModule alternateModule = (AlternateSourceModule)owner;
                Object internalRenderAdPartialBoxedParentView = alternateModule.source();

                DefaultSourceModule defaultModule = (DefaultSourceModule)provider;
                SourceValue asClickHandlerApi21CompatImpl = defaultModule.source();

                return true == booleanValue ? internalRenderAdPartialBoxedParentView : asClickHandlerApi21CompatImpl;
            case 7:
                ClientModule clientModule = (ClientModule)owner;
                SharedClient googleSignInClient = (SharedClient) clientModule.component.client;
                Executor executor = (Executor)provider.get();
                return new ClientExecutorTask(googleSignInClient, executor);
            case 8:
                String str = (String) ((DoubleCheck) provider).get();
                ComponentRef componentRef = (ComponentRef)owner;
                ComponentRegistry componentRegistry = (ComponentRegistry)componentRef.registry;
                return componentRegistry == null ? new ComponentRegistry(str) : componentRegistry;
            case 9:
                ((ContextHolder) provider).getContext();
                context = (Context) ((ComponentRef) owner).context;
                Preconditions.B(context);
                return context;
            case 10:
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
                SourceResolver sourceResolver = (SourceResolver) ((Provider) owner).get();
                RegistryModule registryModule = (RegistryModule) provider;
                ComponentOptions componentOptions = registryModule.component.options();
                return new ResolverTask(sourceResolver, componentOptions);
            case 12:
                QueryKey queryKey = (QueryKey) ((DoubleCheck) provider).get();
                Set querySet = ((ClientSetModule) owner).resolveSet(queryKey);
                Preconditions.B(querySet);
                return querySet;
            case 13:
                Executor executor2 = (Executor) provider.get();
                SharedClient googleSignInClient2 = (SharedClient) ((ClientSetModule) owner).client;

                ClientTask clientTask = new ClientTask(googleSignInClient2, 1);

                return new ExecutorBoundTask(clientTask, executor2);
            case 14:
                SavedStateRegistry savedStateRegistry = ((RegistryModule)owner).stateRegistry();
                ValueSupplier valueSupplier = (ValueSupplier) provider;
                JSONObject jSONObject = (JSONObject) valueSupplier.holder.json;
                Preconditions.B(jSONObject);

                return new JsonRegistryTask(savedStateRegistry, jSONObject);

            case 15:
                AdResponse response = ((ResponseModule)owner).responseFactory.create();
                return new ExecutorBoundTask(new ResponseTask(response), (Executor) provider.get());
            case 16:
                CoroutineScheduler coroutineScheduler = SchedulerHolder.primary;
                Preconditions.B(coroutineScheduler);

                return new SchedulerTask(19, coroutineScheduler,
                        ((OptionsSourceModule)owner).create(), (OptionsHandle) ((DoubleCheck) provider).get());

            case 17:
                InstreamTarget reason = (InstreamTarget) ((InstreamTargetProvider) owner).get();
                AdResponse response2 = ((ResponseHolder) provider).response();
                InstreamAdStub instreamAd = new InstreamAdStub("com.google.android.gms.ads.internal.instream.client.IInstreamAd");
                instreamAd.primary = response2.primary();
                instreamAd.secondary = response2.secondary();
                instreamAd.target = reason;
                instreamAd.closed = false;
                instreamAd.finished = false;

                if (response2.host() != null) {
                    response2.host().attach(instreamAd);
                }

                return instreamAd;

            case 18:
                StateSource passwordHashManager = (StateSource) ((DoubleCheck) owner).get();
                SavedStateRegistry savedStateRegistry1 = ((RegistryModule)provider).stateRegistry();
                return new StateTask(passwordHashManager, savedStateRegistry1);

            case 19:
                SourceFactoryModule sourceModule = (SourceFactoryModule) owner;
                IndexedSource uminusBigInt = IndexedSource.of(sourceModule.factory.create());
                ResultSink resultSink = (ResultSink) ((DoubleCheck) provider).get();
                return new SinkTask(uminusBigInt, resultSink);

            case 20:
                KeySource keySource = (KeySource) ((DoubleCheck) owner).get();
                return new KeyedPair(keySource, (Map) ((dh6) provider).get());

            case 21:
                SessionConfig sessionConfig = (SessionConfig) ((InstanceFactory)owner).a;
                SessionModule sessionModule = (SessionModule) provider;

                SessionSource sessionSource = (SessionSource)sessionModule.sessionFactory.a;
                SessionHolder sessionHolder = new SessionHolder(sessionSource, 13);

                return new SessionTask(sessionConfig, sessionHolder);

            case 22: {
                CoroutineScheduler coroutineScheduler2 = SchedulerHolder.secondary;
                Preconditions.B(coroutineScheduler2);
                CoroutineScheduler coroutineScheduler3 = SchedulerHolder.primary;
                Preconditions.B(coroutineScheduler3);

                AppContextModule contextModule = ((AppContextModule) owner);

                Context context3 = (Context) contextModule.contextProvider.get();

                ContextSchedulerTask contextTask = new ContextSchedulerTask(context3, coroutineScheduler3, 0);

                DeferredProvider deferredProvider = (DeferredProvider) provider;

                Lazy lazy = DoubleCheck.lazy(deferredProvider);

                return new SchedulerBundle(coroutineScheduler2, coroutineScheduler3, contextTask, lazy, 20);
            }

            case 23: {
                eh6 mapFactory = (eh6) owner;
                Map map = mapFactory.a;
                CoroutineScheduler scheduler = SchedulerHolder.primary;
                Preconditions.B(scheduler);
                SetTask setTask = new SetTask((Set) ((SetModule)provider).setProvider.get());

                return new MapSchedulerTask(map, scheduler, setTask);
            }

            case 24: {
                CoroutineScheduler scheduler2 = SchedulerHolder.primary;
                Preconditions.B(scheduler2);
                ContextTaskSource taskSource = ((ContextModule) owner).taskSource();
                Lazy lazy2 = DoubleCheck.lazy((DeferredProvider) provider);
                return new IndexedSource(20, scheduler2, taskSource, lazy2);
            }

            case 25: {
                ConfigPair config = createConfig();
                return config;
            }

            case 26: {
                TargetSourceModule sourceFactory = (TargetSourceModule) owner;
                TargetSource targetSource = sourceFactory.source();

                TaskTarget taskTarget = ((TargetProvider) provider).get();
                return new TargetTask(targetSource, taskTarget);
            }

            case 27: {
                ConfigPair config2 = ((ComponentFactory2)owner).createConfig();
                TaskTarget taskTarget2 = ((TargetProvider) provider).get();
                return new ConfigTargetTask(config2, taskTarget2);
            }

            case 28:
                ResultSource resultSource = (ResultSource) ((DoubleCheck) owner).get();
                ComponentFactory2 nestedFactory = (ComponentFactory2) provider;
                ConfigPair config3 = ((ComponentFactory2) nestedFactory.owner).createConfig();
                TaskTarget taskTarget3 = ((TargetProvider) nestedFactory.provider).get();
                ConfigTargetTask configTargetTask = new ConfigTargetTask(config3, taskTarget3);
                return new KeyedPair(resultSource, configTargetTask);

            default: {
                TaskModule taskModule = (TaskModule) owner;

                CoroutineScheduler scheduler3 = SchedulerHolder.primary;
                Preconditions.B(scheduler3);
                ScopeHandle scopeHandle = taskModule.scopeFactory.create();
                // Resolved for its side effects; the value itself is not used.
                TaskSettings taskSettings = (TaskSettings) taskModule.settingsProvider.get();
                SchedulerScopeTask scopeTask = new SchedulerScopeTask(scheduler3, scopeHandle, 0);

                ScheduledExecutorService defaultExecutorService = (ScheduledExecutorService) provider.get();
                long timeout3 = ((Integer)SettingsRegistry.instance.store.get(FlagKeys.scheduledTaskTimeout)).intValue();
                return new TimeoutTask(scopeTask, timeout3, defaultExecutorService);
            }
        }
    }


    public ConfigPair createConfig() {
        Context context5 = ((ContextHolder)((ContextModule) owner).contextHolder).getContext();
        ContextSource contextSource = new ContextSource(context5);

        CoroutineScheduler coroutineScheduler6 = (CoroutineScheduler) provider.get();
        return new ConfigPair(contextSource, coroutineScheduler6, 17, false);
    }
}
