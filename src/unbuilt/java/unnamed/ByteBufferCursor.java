/*
 * Mutable cursor over a data object whose public int fields (position, limit, start, end and mark)
 * are set by the full constructor. The no-argument constructor leaves them at zero and creates its
 * own be5 data.
 */
package unnamed;

public final class ByteBufferCursor {
    public int position;
    public int limit;
    public int start;
    public int end;
    /**
     * Typed as Cloneable so it can hold either a byte array or a be5 instance.
     */
    public final Cloneable data;
    public int mark;

    public ByteBufferCursor(int zero, int position, int limit, int start, int end, int mark, byte[] data) {
        super();
        this.position = position;
        this.limit = limit;
        this.start = start;
        this.end = end;
        this.data = data;
        this.mark = mark;
    }

    public ByteBufferCursor() {
        super();
        this.data = new be5();
    }
}
