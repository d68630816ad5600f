/*
 * Keeps one process-wide map from names to ky5 parameter objects, where a name can be registered
 * again only with an equal value. Both methods lock the same instance, so a bulk add cannot
 * interleave with single additions.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParametersRegistry {
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();
    public final HashMap parameters = new HashMap();

    /**
     * Entries are added one by one. If one conflicts, the exception stops the loop and the entries
     * added before it stay registered.
     */
    public final synchronized void addAllParameters(Map map) throws GeneralSecurityException {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            addParameters((String) entry.getKey(), (ky5) entry.getValue());
        }
    }

    public final synchronized void addParameters(String name, ky5 parameters) throws GeneralSecurityException {
        // Adding an equal object again is accepted silently and keeps the stored one.
        if (this.parameters.containsKey(name)) {
            if (!((ky5) this.parameters.get(name)).equals(parameters)) {
                String existing = String.valueOf(this.parameters.get(name));
                String added = String.valueOf(parameters);
                StringBuilder sb = new StringBuilder();
                sb.append("Parameters object with name ");
                sb.append(name);
                sb.append(" already exists (");
                sb.append(existing);
                sb.append("), cannot insert ");
                sb.append(added);
                throw new GeneralSecurityException(sb.toString());
            }
            return;
        }
        this.parameters.put(name, parameters);
    }
}
