/*
 * Declares ten configuration entries keyed by gads: names with a v3 suffix. All are built once in
 * the static initializer when the class loads. Eight are switches created through er3.u with the
 * default false. The other two are count entries created through er3.y with the default -1L.
 */
package unnamed;

public abstract class CrashLoopFlags {
    public static final er3 alwaysEnableCrashLoopCounter;
    public static final er3 crashLoopStatsSignal;
    public static final er3 crashWithoutFlagWriteCount;
    public static final er3 crashWithoutWriteResetCount;
    public static final er3 initWithoutFlagWriteCount;
    public static final er3 initWithoutWriteResetCount;
    public static final er3 resetAppSettings;
    public static final er3 resetCountsOnFailureService;
    public static final er3 resetCountsOnLocalFlagSave;
    public static final er3 resetCountsOnSuccessfulService;

    static {
        alwaysEnableCrashLoopCounter = er3.u("gads:always_enable_crash_loop_counter_v3:enabled", false);
        crashLoopStatsSignal = er3.u("gads:crash_loop_stats_signal_v3:enabled", false);
        crashWithoutFlagWriteCount = er3.u("gads:crash_without_flag_write_count_v3:enabled", false);
        // Of the two -1L count entries, this one and initWithoutWriteResetCount, the keys end in
        // :count instead of :enabled. This key omits the word count after reset.
        crashWithoutWriteResetCount = er3.y("gads:crash_without_write_reset_v3:count", -1L);
        initWithoutFlagWriteCount = er3.u("gads:init_without_flag_write_count_v3:enabled", false);
        initWithoutWriteResetCount = er3.y("gads:init_without_write_reset_v3:count", -1L);
        resetAppSettings = er3.u("gads:reset_app_settings_v3:enabled", false);
        resetCountsOnFailureService = er3.u("gads:reset_counts_on_failure_service_v3:enabled", false);
        resetCountsOnLocalFlagSave = er3.u("gads:reset_counts_on_local_flag_save_v3:enabled", false);
        resetCountsOnSuccessfulService = er3.u("gads:reset_counts_on_successful_service_v3:enabled", false);
    }
}
