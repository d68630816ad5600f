/*
 * Holds four maps taken from the qj5 builder's fields Y, Z, f0 and g0. Each is copied into a new
 * HashMap, so later changes to the builder's maps do not reach the registry.
 */
package unnamed;

import java.util.HashMap;

public final class HandlerRegistry {
    public final HashMap operations;
    public final HashMap parsers;
    public final HashMap serializers;
    public final HashMap validators;

    public HandlerRegistry(final qj5 registryBuilder) {
        // Each builder field must hold a HashMap, or the cast throws ClassCastException; a null
        // field makes the HashMap constructor throw NullPointerException.
        this.operations = new HashMap((HashMap) registryBuilder.Y);
        this.parsers = new HashMap((HashMap) registryBuilder.Z);
        this.serializers = new HashMap((HashMap) registryBuilder.f0);
        this.validators = new HashMap((HashMap) registryBuilder.g0);
    }
}
