/*
 * Wraps a remote full-screen ad loader. The constructor records a load time and creates the loader
 * through hn3 for the given string. loadAd stamps a request with that time and sends it along with
 * a callback, and b shows the ad tied to an activity. A RemoteException from either call is
 * logged, and loadAd also reports an error result to its callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class FullScreenAdWrapper extends gb1 {
    public final ek6 adSize;
    public final Context context;
    public final a94 adLoader;
    public final long loadTime;

    public FullScreenAdWrapper(Context context, String adUri) {
        v94 adapter = new v94();
        this.loadTime = System.currentTimeMillis();
        new AtomicLong();
        this.context = context;
        new AtomicReference<>(adUri);
        this.adSize = ek6.p0;
        // The client API comes from a static holder, and getClass rejects it if it is null before
        // the loader is built.
        hs3 clientApi = vt3.g.b;
        gq6 options = new gq6();
        clientApi.getClass();
        // The cast result can be null; b and loadAd both skip their remote call in that case.
        this.adLoader = (a94) new hn3(clientApi, context, options, adUri, adapter).d(context, false);
    }

    @Override
    public final void b(Activity maybeActivity) {
        // A null activity is allowed. Only a message is logged, and the null is still wrapped in
        // tu1 and passed to the loader.
        if(maybeActivity == null) {
            Logger2.i("The activity for show is null, will proceed with show using the context provided when loading the ad.");
        }
        try {
            if(false) {
                throw (RemoteException) null;
            }
            a94 loader = this.adLoader;
            if(loader != null) {
                loader.F1(new tu1(maybeActivity));
                return;
            }

            return;
        }
        catch(RemoteException e) {
            Logger2.l("#007 Could not call remote method.", e);
            return;
        }
    }

    public final void loadAd(q25 request, MiscUtils callback) {
        try {
            if(false) {
                throw (RemoteException) null;
            }
            a94 loader = this.adLoader;
            if(loader != null) {
                // The request's m field is set to this wrapper's construction time before each
                // load, so every request from one instance carries the same value.
                request.m = this.loadTime;
                ek6 adSize = this.adSize;
                Context context = this.context;
                adSize.getClass();
                // ek6.b turns the context and request into the argument J0 takes, and av5 pairs
                // the callback with this wrapper to receive the result.
                loader.J0(ek6.b(context, request), new av5(callback, this));
            }
        }
        catch(RemoteException e) {
            Logger2.l("#007 Could not call remote method.", e);
            // On failure the callback gets an hg1 with code 0 and the text "Internal Error."
            callback.onResult(new hg1(0, "Internal Error.", "", null, null));
        }
    }
}
