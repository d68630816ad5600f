/*
 * Value type naming a URL with an optional label. Equality and hashing both use name, label and
 * url, and only label may be null.
 */
package unnamed;

import java.util.Objects;

public final class UrlKey extends NamedResponse {
    public final String label;
    public final String url;

    public UrlKey(String name, String label, String url) {
        super(name);
        this.label = label;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires exactly this class, so objects of other NamedResponse types are never equal to
        // a UrlKey.
        if (obj == null || UrlKey.class != obj.getClass()) {
            return false;
        }
        UrlKey urlKey = (UrlKey) obj;
        return this.name.equals(urlKey.name) && Objects.equals(this.label, urlKey.label) && this.url.equals(urlKey.url);
    }

    @Override
    public final int hashCode() {
        // A null label adds 0 to the hash, which matches Objects.equals treating two null labels
        // as equal.
        return this.url.hashCode() + ((StringUtils.hashCombine(this.name, 527, 31) + (this.label != null ? this.label.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // The label is left out of the text.
        return this.name + ": url=" + this.url;
    }
}
