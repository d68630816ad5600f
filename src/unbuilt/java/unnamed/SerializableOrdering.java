/*
 * Serializable q62 whose a method delegates to the shared q62.X instance.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableOrdering extends q62 implements Serializable {
    @Override
    public final int a(int initial) {
        return q62.X.a(initial);
    }
}
