/*
 * Abstract base that joins AbstractDataHolder with DataHolderInterface and sets the default flags
 * to zero.
 */
package unnamed;

public abstract class BaseDataHolder extends AbstractDataHolder implements DataHolderInterface {
    public static final int DEFAULT_FLAGS = 0;
}
