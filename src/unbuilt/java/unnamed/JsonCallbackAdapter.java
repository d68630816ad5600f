package unnamed;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCallbackAdapter implements q74 {
    public final SettableFutureWrapper callback;
    public final int kind;

    public JsonCallbackAdapter(e74 callback, SettableFutureWrapper future) {
        super();
        this.kind = 0;
        this.callback = future;
        Objects.requireNonNull(callback);
    }

    public JsonCallbackAdapter(s94 callback, SettableFutureWrapper future) {
        super();
        this.kind = 1;
        this.callback = future;
    }

    @Override
    public final void B(String msg) {
        switch(this.kind) {
            case 0: {
                this.callback.setException(new CameraException(msg));
                return;
            }
            default: {
                try {
                    if(msg == null) {
                        this.callback.setException(new CameraException());
                        return;
                    }

                    this.callback.setException(new CameraException(msg));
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
                this.callback.setValue(result);
                return;
            }
            default: {
                try {
                    if(false) {
                        throw (JSONException) null;
                    }
                    this.callback.setValue(result);
                }
                catch(IllegalStateException ex) {
                }
                catch(JSONException e) {
                    this.callback.setException(e);
                }
                return;
            }
        }
    }
}
