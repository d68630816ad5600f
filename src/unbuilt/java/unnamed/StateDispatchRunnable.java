/*
 * When run, reports one fixed event through the dispatcher reached via source.Z, choosing the
 * event code and payload by caseId. Each constructor fixes caseId by its parameter types: (int,
 * long) gives 2, (long, int) gives 3, (lw0, hd0) gives 6, (String, long, long) gives 0, and
 * (Object, int) uses the int itself. Codes by case: 0 posts 1016, 1 posts 1019, 2 posts 1018, 3
 * posts 1021, 4 posts 1030, 5 posts 1015, and any other value posts 1017.
 */
package unnamed;

public final class StateDispatchRunnable implements Runnable {

    // selects which event run() reports
    public final int caseId;

    public final co0 source;

    public StateDispatchRunnable(co0 source, int count, long time) {
        this.caseId = 2;
        this.source = source;
    }

    public StateDispatchRunnable(co0 source, long time, int count) {
        this.caseId = 3;
        this.source = source;
    }

    public StateDispatchRunnable(co0 source, lw0 value, hd0 extra) {
        this.caseId = 6;
        this.source = source;
    }

    /**
     * The int becomes caseId directly, so any value outside 0 to 5 takes the default branch, like
     * 6.
     */
    public StateDispatchRunnable(co0 source, Object obj, int index) {
        this.caseId = index;
        this.source = source;
    }

    public StateDispatchRunnable(co0 source, String name, long first, long second) {
        this.caseId = 0;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                // source.Z must be a cr0, or the cast throws ClassCastException.
                cr0 holder = (cr0) source.Z;
                String tag = w23.a;
                od0 dispatcher = holder.X.s;
                // Takes the position from K(). Cases 2 and 3 instead derive it with o() from the
                // period id held in f0.g0.
                dispatcher.L(dispatcher.K(), 1016, new ld0(6));
                return;
            case 1:
                holder = (cr0) source.Z;
                tag = w23.a;
                dispatcher = holder.X.s;
                dispatcher.L(dispatcher.K(), 1019, new sb0(27));
                return;
            case 2:
                holder = (cr0) source.Z;
                tag = w23.a;
                dispatcher = holder.X.s;
                // f0.g0 must be an um1 for this cast to succeed.
                dispatcher.L(dispatcher.o((um1) dispatcher.f0.g0), 1018, new sb0(28));
                return;
            case 3:
                holder = (cr0) source.Z;
                tag = w23.a;
                dispatcher = holder.X.s;
                dispatcher.L(dispatcher.o((um1) dispatcher.f0.g0), 1021, new sb0(29));
                return;
            case 4:
                holder = (cr0) source.Z;
                tag = w23.a;
                dispatcher = holder.X.s;
                dispatcher.L(dispatcher.K(), 1030, new sb0(26));
                return;
            case 5:
                holder = (cr0) source.Z;
                tag = w23.a;
                dispatcher = holder.X.s;
                dispatcher.L(dispatcher.K(), 1015, new ld0(5));
                return;
            // Reached for caseId 6 and every unlisted value.
            default:
                holder = (cr0) source.Z;
                tag = w23.a;
                dispatcher = holder.X.s;
                dispatcher.L(dispatcher.K(), 1017, new ld0(1));
                return;
        }
    }
}
