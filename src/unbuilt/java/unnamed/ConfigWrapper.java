/*
 * Marker interface that adds no members of its own to ConfigBase.
 */
package unnamed;

public interface ConfigWrapper extends ConfigBase {
}
