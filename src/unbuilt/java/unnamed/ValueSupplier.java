/*
 * Provider that returns one field of a ComponentHolder chosen by its type code. Code 0 gives the
 * JSON config and 1 the request info, both passed through Checks.checkNotNull. Code 2 gives the
 * navigation handler, and any other code gives the navigation target, neither of them checked.
 */
package unnamed;

import org.json.JSONObject;

public final class ValueSupplier implements ValueProvider
{
    public final int type;
    public final ComponentHolder module;

    public ValueSupplier(final ComponentHolder module, final int type) {
        this.type = type;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (type) {
            default: {
                return (NavigationTarget) module.navigationTarget;
            }
            case 2: {
                return (NavigationHandler) module.navigationHandler;
            }
            case 1: {
                final RequestInfo requestInfo = (RequestInfo) module.requestInfo;
                Checks.checkNotNull(requestInfo);
                return requestInfo;
            }
            case 0: {
                final JSONObject jsonConfig = (JSONObject) module.jsonConfig;
                Checks.checkNotNull(jsonConfig);
                return jsonConfig;
            }
        }
    }
}
