/*
 * A j60 that can also return another j60 as its parent.
 */
package unnamed;

public interface ParentContextProvider extends j60 {
    j60 getParentContext();
}
