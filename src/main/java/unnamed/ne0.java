package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Dispatchers.IO under its shrunk name. */
public final class ne0 {
    public static final CoroutineDispatcher Z = Dispatchers.getIO();
}
