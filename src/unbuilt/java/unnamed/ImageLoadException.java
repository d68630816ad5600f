/*
 * Image load failure carrying a description, a cause and a numeric code.
 */
package unnamed;

public final class ImageLoadException extends ImageLoadExceptionBase {
    public ImageLoadException(String description, Exception cause, int code) {
        super(description, cause, code);
    }
}
