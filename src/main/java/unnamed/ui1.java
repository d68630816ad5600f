package unnamed;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** Dispatchers.Main under its shrunk name. */
public final class ui1 {
    public static final MainCoroutineDispatcher a = Dispatchers.getMain();
}
