/*
 * Base ResponseProvider identified only by its name: the final getFrame and getData return null,
 * setContext ignores the sink, and toString returns the name.
 */
package unnamed;

public abstract class NamedResponse implements ResponseProvider {
    public final String name;

    public NamedResponse(String name) {
        this.name = name;
    }

    @Override
    public final FrameInfo getFrame() {
        return null;
    }

    @Override
    public final byte[] getData() {
        return null;
    }

    @Override
    public void setContext(ErrorSink errorSink) {
    }

    @Override
    public String toString() {
        return this.name;
    }
}
