/*
 * Builds an object on every c() call, choosing the type by caseId: case 0 builds a v45, and every
 * other case builds an l55. Each call pulls fresh values from the injected providers, so whether
 * results are shared depends on those providers. The two constructors take the same nine providers
 * in different orders. The first fixes caseId at 0, and the second takes it as its last argument.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ModuleProviderFactory implements ah6 {

    public final bh6 appProvider;
    public final zg6 contextProvider;
    public final fh6 executorProvider;
    public final zg6 settingsProvider;
    public final jr4 clockProvider;
    public final fh6 coroutineProvider;
    public final fh6 logProvider;
    public final zg6 storageProvider;
    public final fh6 configProvider;
    // selects which object c() builds
    public final int caseId;

    /**
     * Sets caseId to 0. coroutineProvider must be an el4, because c() casts it to one in that
     * case.
     */
    public ModuleProviderFactory(bh6 appProvider, zg6 contextProvider, zg6 executorProvider, zg6 settingsProvider, jr4 clockProvider, el4 coroutineProvider, zg6 logProvider, zg6 storageProvider, zg6 configProvider) {
        this.caseId = 0;
        this.appProvider = appProvider;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.coroutineProvider = coroutineProvider;
        this.logProvider = logProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
    }

    /**
     * For any caseId other than 0, executorProvider must be an el4 because c() casts it, and
     * coroutineProvider must supply an Executor.
     */
    public ModuleProviderFactory(zg6 contextProvider, fh6 executorProvider, jr4 clockProvider, fh6 coroutineProvider, bh6 appProvider, zg6 settingsProvider, fh6 logProvider, zg6 storageProvider, fh6 configProvider, int i ) {
        this.caseId = i;
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.coroutineProvider = coroutineProvider;
        this.appProvider = appProvider;
        this.settingsProvider = settingsProvider;
        this.logProvider = logProvider;
        this.storageProvider = storageProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object c() {
        switch (caseId) {
            case 0:
                // appProvider.a is read directly as a field, not through a provider call. It is
                // cast to ll4 here but to sl4 or vl4 in the other cases, so the instance must
                // match caseId or a ClassCastException follows.
                final ll4 appModule = (ll4) appProvider.a;
                final Context context =  (Context) contextProvider.c();
                final Executor executor  = (Executor) executorProvider.c();
                final ty4 settings = (ty4)  settingsProvider.c();
                final kd5 owner = clockProvider.a();
                // Case 0 takes the r33 from coroutineProvider and the Executor from
                // executorProvider. Cases 1 and up swap these two sources.
                final r33 coroutine =  ((el4)coroutineProvider).a();
                // A new j74 is created on each call rather than taken from a provider.
                final j74 helper = new j74();
                final d45 log = (d45) logProvider.c();
                final d05 storage = (d05)  storageProvider.c();
                final f05 config = (f05)  configProvider.c();
                return new v45(appModule, executor, settings, owner, coroutine, helper, log, storage, config);
            case 1:
                Context context1 = (Context) contextProvider.c();
                r33 coroutine1 = ((el4)executorProvider).a();
                kd5 owner1 = clockProvider.a();
                Executor executor1 = (Executor) coroutineProvider.c();
                sl4 appModule1 = (sl4) appProvider.a;
                ty4 settings1 = (ty4) settingsProvider.c();
                j74 helper1 = new j74();
                d45 log1 = (d45) logProvider.c();
                d05 storage1 = (d05) storageProvider.c();
                f05 config1 = (f05) configProvider.c();
                return new l55(context1, coroutine1, owner1, executor1, appModule1, settings1, helper1, log1, storage1, config1);
            // Covers every caseId other than 0 and 1. It differs from case 1 only by casting
            // appProvider.a to vl4 instead of sl4.
            default:
                // Reuses the locals declared in case 1, which share the switch block's scope.
                context1 = (Context) contextProvider.c();
                coroutine1 = ((el4) executorProvider).a();
                owner1 = clockProvider.a();
                executor1 = (Executor) coroutineProvider.c();
                vl4 appModule2 = (vl4) appProvider.a;
                ty4 settings2 = (ty4) settingsProvider.c();
                helper1 = new j74();
                log1 = (d45) logProvider.c();
                storage1 = (d05) storageProvider.c();
                config1 = (f05) configProvider.c();
                return new l55(context1, coroutine1, owner1, executor1, appModule2, settings2, helper1, log1, storage1, config1);
        }
    }
}
