/*
 * Routes a navigation URL either to a NavigationTarget or, when there is no target and the config
 * is enabled, to each configured URL template, which is filled in and requested through a
 * UrlPinger. shouldNavigate and navigate share one gate: an active target or an enabled config.
 * The config starts with an empty URL list and is disabled.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public final class NavigationHandler
{
    public final Context context;
    public final NavigationConfig config;
    public final NavigationTarget webView;
    public boolean forceNavigate;

    public NavigationHandler(final Context context, final NavigationTarget webView) {
        this.context = context;
        this.webView = webView;
        this.config = new NavigationConfig(Collections.EMPTY_LIST, false);
    }

    /**
     * Returns true when there is neither an active target nor an enabled config; otherwise it
     * returns forceNavigate. For example, with an active target and forceNavigate false, the
     * result is false.
     */
    public final boolean shouldNavigate() {
        final NavigationTarget webView = this.webView;
        Label_0049: {
            if (!(webView != null && webView.state.active)) {
                if (!this.config.isEnabled) {
                    break Label_0049;
                }
            }
            if (!this.forceNavigate) {
                return false;
            }
        }
        return true;
    }

    public final void navigate(final String s) {
        final NavigationConfig config = this.config;
        final NavigationTarget webView = this.webView;
        if ((webView == null || !webView.state.active) && !config.isEnabled) {
            return;
        }
        String navigationUrl;
        // A null URL becomes an empty string, so the target and the encoding step below always
        // receive a string.
        if ((navigationUrl = s) == null) {
            navigationUrl = "";
        }
        // A non-null target wins even when it is inactive, provided the config is enabled; the
        // templates are then skipped.
        if (webView != null) {
            webView.handleNavigation(navigationUrl, null, 3);
            return;
        }
        if (config.isEnabled) {
            final List urls = config.urls;
            if (urls != null) {
                for (final String next : (List<String>) urls) {
                    if (!TextUtils.isEmpty((CharSequence)next)) {
                        // The {NAVIGATION_URL} placeholder is replaced with the URL-encoded value;
                        // for example, a space becomes %20 in the requested address.
                        final String url = next.replace("{NAVIGATION_URL}", Uri.encode(navigationUrl));
                        final ServiceUtils utils = ServiceLocator.instance.utils;
                        new UrlPinger(this.context, "", url, null).start();
                    }
                }
            }
        }
    }
}
