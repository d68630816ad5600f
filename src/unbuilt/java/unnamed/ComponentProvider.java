/*
 * Builds one of four kinds of objects on each get() call, picked by type and built from a context
 * and one dependency value. Type 0 looks up PackageInfo for an application's package name, 1 makes
 * a ProfileStore from a name, 2 makes a SessionHolder around an EventReporter, and any other value
 * makes a SettingsStore with the shared scheduler. The dependency's value is cast to the type each
 * branch needs, so it must match type.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class ComponentProvider implements ValueProvider {
    public final int type;
    public final DependencyProvider dependencyProvider;
    public final ContextHolder contextProvider;

    /**
     * Without an explicit type, the provider builds a SessionHolder.
     */
    public ComponentProvider(ContextHolder contextHolder, DependencyProvider dependencyProvider) {
        this.type = 2;
        this.dependencyProvider = dependencyProvider;
        this.contextProvider = contextHolder;
    }

    public ComponentProvider(ContextHolder contextHolder, DependencyProvider dependencyProvider, int type) {
        this.type = type;
        this.contextProvider = contextHolder;
        this.dependencyProvider = dependencyProvider;
    }

    public SessionHolder createSessionHolder() {
        EventReporter eventReporter = (EventReporter) this.dependencyProvider.get();
        this.contextProvider.getContext();
        return new SessionHolder(eventReporter, 20);
    }

    /**
     * Nothing is cached: every call asks the holders again and returns a new object, apart from
     * the PackageInfo lookup result.
     */
    @Override
    public final Object get() {
        int i = this.type;
        DependencyProvider dependencyProvider = this.dependencyProvider;
        ContextHolder contextHolder = this.contextProvider;
        if (i != 0) {
            if (i == 1) {
                Context context = contextHolder.getContext();
                String name = (String) dependencyProvider.get();
                return new ProfileStore(context, name);
            } else if (i == 2) {
                return createSessionHolder();
            } else {
                Context context = contextHolder.getContext();
                ConfigSource config = (ConfigSource) dependencyProvider.get();
                // The shared scheduler is checked before use, so the SettingsStore branch fails at
                // once if it was never set.
                TaskScheduler scheduler = SchedulerHolder.scheduler;
                Validation.checkNotNull(scheduler);
                return new SettingsStore(context, config, scheduler);
            }
        }
        Context context = contextHolder.getContext();
        ApplicationInfo applicationInfo = (ApplicationInfo) dependencyProvider.get();
        PackageInfo packageInfo = null;
        try {
            packageInfo = PackageWrappers.from(context).getPackageInfo(0, applicationInfo.packageName);
        } catch (PackageManager.NameNotFoundException unused) {
        }
        return packageInfo;
    }
}
