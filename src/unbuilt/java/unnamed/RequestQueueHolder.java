/*
 * Sends network requests through one process-wide queue. The first constructor call builds that
 * queue under a static lock; a flag decides between NetworkRequestQueues.create and a locally
 * assembled PatternActivityBinding. Later instances reuse the same queue. sendRequest wraps each
 * call in a RequestHolder, may log it to the tracer, enqueues it, and returns right away a
 * ResponseHolder that was also handed to the request and its error callback.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class RequestQueueHolder {

    public static PatternActivityBinding requestQueue;
    public static final Object lock = new Object();

    public RequestQueueHolder(Context context) {
        // Using the application context keeps the static queue from holding on to a short-lived
        // context.
        if (context.getApplicationContext() != null) {
            context = context.getApplicationContext();
        }

        // The null check and the assignment both run under the lock, so concurrent constructors
        // build only one queue.
        synchronized (lock) {
            if (requestQueue == null) {

                PatternActivityBinding queue;
                // Initialised before the flag is read below.
                FlagKeys.init(context);

                if ((Boolean) SettingsRegistry.instance.flags.getValue(FlagKeys.useNetworkFlag)) {
                    queue = NetworkRequestQueues.create(context);
                } else {
                    NetworkCache cache = new NetworkCache(new wn2(22));
                    if3 stack = new if3(context.getApplicationContext(), 4);
                    NetworkAdapter adapter = new NetworkAdapter(stack);
                    queue = new PatternActivityBinding(adapter, cache);

                    // Only the locally built queue is started here; the other branch uses its
                    // queue as returned.
                    queue.start();
                }

                requestQueue = queue;
            }
        }
    }

    public final ResponseHolder sendRequest(int method, String targetUrl, HashMap headers, byte[] body) {

        ResponseHolder response = new ResponseHolder();
        ErrorCallback errorCallback = new ErrorCallback(this, targetUrl, response);

        BaseTracer tracer = new BaseTracer();

        RequestHolder request = new RequestHolder(this, method, targetUrl, response, errorCallback, body, headers, tracer);

        // A RequestException while reading headers is only logged, and the request is still
        // queued.
        if (BaseTracer.isEnabled()) {
            try {
                Map headerMap = request.getHeaders();
                byte[] bodyBytes = body == null ? null : body;

                if (BaseTracer.isEnabled()) {
                    tracer.log("onNetworkRequest", new NetworkEvent(targetUrl, "GET", headerMap, bodyBytes, 9));
                }

            } catch (RequestException e) {
                String msg = e.getMessage();

                int logLevel = Logger2.level;
                Logger2.log(msg);
            }
        }

        // Non-null here because constructing this instance set it.
        requestQueue.add(request);

        return response;
    }
}
