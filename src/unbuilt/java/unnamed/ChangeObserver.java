package unnamed;

/**
 * Marker interface that adds no members to BaseObserver, giving it a distinct type.
 */
public interface ChangeObserver extends BaseObserver {
}
