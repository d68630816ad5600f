/*
 * Contract for a named collection of qs0 items that reports readiness and state, takes a listener
 * and callbacks, and can be reset or applied through an f51 accessor.
 */
package unnamed;

import java.util.Set;

public interface ItemStore {
    Set getTags();

    void setTitle(String title);

    boolean isEnabled();

    void reset();

    void register(vk callback);

    int getCount();

    boolean isReady();

    qs0[] getItems();

    void setListener(ml5 listener);

    String getName();

    boolean isActive();

    void apply(f51 accessor, Set items);
}
