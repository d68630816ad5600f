/*
 * Reports the outcome of an open-intent request once: h0 records the boolean under the event id
 * and sends the params to the channel as "openIntentAsync".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class OpenIntentCallback implements lf3
{
    public final boolean useAsync;
    public final jf3 channel;
    public final HashMap params;
    public final Map eventData;
    public boolean completed;
    
    public OpenIntentCallback(final o74 o74, final boolean useAsync, final jf3 channel, final HashMap params, final Map eventData) {
        this.useAsync = useAsync;
        this.channel = channel;
        this.params = params;
        this.eventData = eventData;
        // o74 is checked for null but not kept.
        Objects.requireNonNull(o74);
        this.completed = false;
    }
    
    @Override
    public final void t(final int n) {
    }
    
    @Override
    public final void h0(final boolean b) {
        // Every call after the first is ignored.
        if (!this.completed) {
            // B0 runs only for a true outcome with useAsync set; channel must be an iu4 here and a
            // q84 below, or the casts throw ClassCastException.
            if (b && this.useAsync) {
                ((iu4)channel).B0();
            }
            this.completed = true;
            // completed is set before sending, so a nested call made during g is ignored.
            params.put((String)this.eventData.get("event_id"), b);
            ((q84)channel).g("openIntentAsync", params);
        }
    }
}
