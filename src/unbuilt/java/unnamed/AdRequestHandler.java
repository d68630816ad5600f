/*
 * Each c() call writes the owner, the bundle and a new wrapper of context, registry and listener
 * into the shared request parameters, and may attach the view holder. It then builds a builder
 * from the loader module and settings and returns what the built root produces. requestParams is
 * changed in place, so each call overwrites the previous call's values.
 */
package unnamed;

import android.os.Bundle;

public final class AdRequestHandler extends v55 {
    public final il4 loaderFactory;
    public final r26 requestParams;
    public final nt4 settingsProvider;
    public final b65 adListener;
    public final r45 viewHolder;

    public AdRequestHandler(il4 loaderFactory, r26 requestParams, nt4 settingsProvider, b65 adListener, r45 viewHolder) {
        this.loaderFactory = loaderFactory;
        this.requestParams = requestParams;
        this.settingsProvider = settingsProvider;
        this.adListener = adListener;
        this.viewHolder = viewHolder;
    }

    @Override
    public final ve5 c(kd5 owner, Bundle bundle, ad5 registry, gd5 context) {
        final r26 host = requestParams;
        host.Y = owner;
        host.Z = bundle;
        host.g0 = new wk6(context, registry, adListener, 18, false);
        final v24 key = c34.v4;
        // The view holder is attached only when the flag read through key v4 is true; otherwise h0
        // keeps whatever it already held.
        final boolean enabled = (Boolean) tv3.e.c.a(key);
        if (enabled) {
            final r45 viewHolder = this.viewHolder;
            host.h0 = viewHolder;
        }
        final il4 module = this.loaderFactory.b;
        final er4 requestParamsHolder = new er4(host);
        final nt4 settingsProvider = this.settingsProvider;
        zc0.D(settingsProvider, nt4.class);
        final au4 builderOptions = new au4(8, (byte) 0);
        final rl3 delegateFactory = new rl3(23);
        final ll4 builder = new ll4(module, builderOptions, settingsProvider, requestParamsHolder, delegateFactory, null, null);
        final qp4 root = builder.a();
        // root.b() is computed first and passed back into root.c, whose result is returned.
        return root.c(root.b());
    }
}
