/*
 * Process-wide, synchronized map from names to parameter objects, which only grows.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParametersRegistry {
    public final HashMap parameters = new HashMap();
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();

    /**
     * Registering a name again with an equal object does nothing. An unequal object throws
     * GeneralSecurityException and keeps the existing entry, so the first registration wins.
     */
    public final synchronized void register(String name, BooleanSource booleanSource) throws GeneralSecurityException {
        if (this.parameters.containsKey(name)) {
            if (!this.parameters.get(name).equals(booleanSource)) {
                throw new GeneralSecurityException("Parameters object with name " + name + " already exists (" + String.valueOf(this.parameters.get(name)) + "), cannot insert " + String.valueOf(booleanSource));
            }
            return;
        }
        this.parameters.put(name, booleanSource);
    }

    /**
     * Entries are added one at a time, so when a later entry clashes, the entries before it stay
     * registered.
     */
    public final synchronized void registerAll(Map map) throws GeneralSecurityException {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            register((String) entry.getKey(), (BooleanSource) entry.getValue());
        }
    }
}
