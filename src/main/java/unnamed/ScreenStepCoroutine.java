/*
 * A hand-written suspend lambda: create makes a copy for each run, invoke starts it, and
 * invokeSuspend switches on kind to do one screen step and return its value. No branch suspends,
 * so each one finishes in a single pass. Kind 8 returns the sorted album list and kind 18 the
 * pattern text. Kind 10 does blocking network I/O and must therefore run off the main thread; it
 * returns Unit after posting the answer to the UI thread.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import com.andrognito.patternlockview.PatternLockView;

import inno.gallerylocker.R;

import kk.imagelocker.ImageFragment;
import kk.lock.PasswordRecoverySendActivity;
import kk.lock.PatternChangesActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine bodies of the screens' steps, by kind; receiver is the screen. 8: the albums of a
 * main-screen tab, with the tab's cover map, in the order of pref sort_order_new (0 as stored,
 * 1 newest first, 2 name A-Z, 3 name Z-A). 10: sends the stored
 * password to the recovery address through the mail service (R.string.mail_service_url) and hands
 * its answer to Callback2 11 on the main thread. 18: the pattern drawn on PatternChangesActivity's
 * view, as text.
 */
public final class ScreenStepCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * receiver is cast per kind: ImageFragment for 8, PasswordRecoverySendActivity for 10,
     * PatternChangesActivity for 18; a wrong type throws ClassCastException.
     */
    public final Object receiver;
    public final int kind;

    public ScreenStepCoroutine(Object receiver, Continuation continuation, int kind) {
        // Arity 2 matches Function2: scope plus continuation.
        super(2, continuation);
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a fresh instance with the same receiver and kind, so runs share no
        // state.
        return new ScreenStepCoroutine(receiver, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ScreenStepCoroutine) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure; on a first start result is Unit.
        ResultKt.throwOnFailure(result);
        switch (kind) {
            case 8: {
                ImageFragment fragment = (ImageFragment) receiver;
                // The cover map is read before the hidden files are loaded; isImage picks the
                // image map or the video map.
                fragment.albumFiles = fragment.isImage ? FileLockerUtils.readCoverMap(fragment.mainActivity) : FileLockerUtils.readVideoCoverMap(fragment.mainActivity);
                fragment.loadHiddenFilesFromDB();
                // Copies allImages so the sorting below never reorders the fragment's own list.
                ArrayList<AlbumItem> albums = new ArrayList<>(fragment.allImages);
                // Any value other than 1 to 3, including the default 0, keeps the loaded order.
                // Example: names b, A, c sort to A, b, c for 2 and to c, b, A for 3.
                switch (AppHelpers.getPreferences(fragment.mainActivity).getInt("sort_order_new", 0)) {
                    case 1:
                        Collections.reverse(albums);
                        break;
                    case 2:
                        Collections.sort(albums, (a, b) -> a.name.compareToIgnoreCase(b.name));
                        break;
                    case 3:
                        Collections.sort(albums, (a, b) -> b.name.compareToIgnoreCase(a.name));
                        break;
                }
                return albums;
            }
            case 10: {
                final PasswordRecoverySendActivity activity = (PasswordRecoverySendActivity) receiver;
                String answer;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(activity.getString(R.string.mail_service_url)).openConnection();
                    // Both timeouts are 15 s, so a silent service ends in SocketTimeoutException,
                    // an IOException caught below.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // With output enabled, HttpURLConnection sends a POST with the form as its
                    // body.
                    connection.setDoOutput(true);
                    // Each value is URL-encoded in UTF-8 so an & or = inside it can't break the
                    // form.
                    String form = "email=" + URLEncoder.encode(StorageUtils.getUserEmail(activity), "UTF-8")
                            + "&password=" + URLEncoder.encode(FileLockerUtils.readLoginInfo(activity), "UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(form.getBytes("UTF-8"));
                    out.close();
                    // The service answers one line: "success", or what went wrong.
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    // readLine gives null on an empty body, and valueOf turns that into the text
                    // null instead of failing.
                    answer = String.valueOf(in.readLine());
                    in.close();
                } catch (IOException e) {
                    // A failed send passes the exception text to the callback in place of the
                    // service's answer.
                    answer = e.toString();
                }
                final String sendResult = answer;
                // The answer is handed over on the UI thread; this branch itself then returns
                // Unit.
                activity.runOnUiThread(() -> new Callback2(sendResult, 11, activity).invoke());
                break;
            }
            case 18: {
                PatternLockView patternLockView = ((PatternChangesActivity) receiver).binding.patternLockView;
                // Reads the pattern the view holds at this moment, so it must run before the view
                // is cleared.
                return patternLockView.asString(patternLockView.getPattern());
            }
        }
        return Unit.INSTANCE;
    }
}
