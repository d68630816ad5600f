package unnamed;

import kotlin.Unit;

/** kotlin.Unit under its shrunk name. */
public final class l03 {
    public static final Unit a = Unit.INSTANCE;
}
