/*
 * Settles a SettableFutureWrapper from a q74 callback. B fails the future with a CameraException
 * carrying the message, and b completes it with the JSONObject. The constructor sets kind: 0 for
 * an e74 owner and 1 for an s94 owner. Kind 1 also handles a null message and ignores
 * IllegalStateException raised by the future.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallbackAdapter implements q74 {
    public final SettableFutureWrapper future;
    public final int kind;

    public JsonCallbackAdapter(e74 owner, SettableFutureWrapper future) {
        super();
        this.kind = 0;
        this.future = future;
        // The e74 owner is only checked for null; it is not stored.
        Objects.requireNonNull(owner);
    }

    public JsonCallbackAdapter(s94 owner, SettableFutureWrapper future) {
        super();
        this.kind = 1;
        this.future = future;
    }

    @Override
    public final void B(String msg) {
        switch(this.kind) {
            case 0: {
                this.future.setException(new CameraException(msg));
                return;
            }
            default: {
                try {
                    // A null message gives a CameraException without a message, rather than
                    // passing null into the message constructor.
                    if(msg == null) {
                        this.future.setException(new CameraException());
                        return;
                    }

                    this.future.setException(new CameraException(msg));
                }
                catch(IllegalStateException ex) {
                }
                return;
            }
        }
    }

    @Override
    public final void b(JSONObject result) {
        switch(this.kind) {
            case 0: {
                this.future.setValue(result);
                return;
            }
            default: {
                try {
                    if(false) {
                        throw (JSONException) null;
                    }
                    this.future.setValue(result);
                }
                catch(IllegalStateException ex) {
                }
                catch(JSONException e) {
                    // A JSONException fails the future instead of reaching the caller.
                    this.future.setException(e);
                }
                return;
            }
        }
    }
}
