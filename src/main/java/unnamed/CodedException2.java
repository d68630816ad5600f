package unnamed;

/**
 * Checked exception carrying a message plus an integer code that handlers can read from the public
 * field.
 */
public final class CodedException2 extends Exception
{
    public final int code;

    public CodedException2(final String message, final int code) {
        super(message);
        this.code = code;
    }
}
