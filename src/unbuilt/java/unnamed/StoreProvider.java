/*
 * Interface extending StoreOwner that adds one accessor returning the a23 store.
 */
package unnamed;

public interface StoreProvider extends StoreOwner {
    a23 getStore();
}
