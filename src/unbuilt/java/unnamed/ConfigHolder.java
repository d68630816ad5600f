/*
 * Abstract base holding one mutable, unsynchronized state field for subclasses.
 */
package unnamed;

public abstract class ConfigHolder {
    public v7 state;
}
