package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParametersRegistry {
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();
    public final HashMap parameters = new HashMap();

    public final synchronized void addAllParameters(Map map) throws GeneralSecurityException {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            addParameters((String) entry.getKey(), (ky5) entry.getValue());
        }
    }

    public final synchronized void addParameters(String str, ky5 parameters) throws GeneralSecurityException {
        if (this.parameters.containsKey(str)) {
            if (!((ky5) this.parameters.get(str)).equals(parameters)) {
                String valueOf = String.valueOf(this.parameters.get(str));
                String valueOf2 = String.valueOf(parameters);
                StringBuilder sb = new StringBuilder();
                sb.append("Parameters object with name ");
                sb.append(str);
                sb.append(" already exists (");
                sb.append(valueOf);
                sb.append("), cannot insert ");
                sb.append(valueOf2);
                throw new GeneralSecurityException(sb.toString());
            }
            return;
        }
        this.parameters.put(str, parameters);
    }
}
