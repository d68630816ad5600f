/*
 * Holds static helpers: StringBuilder appenders and concatenators, a merge of two j60 option sets
 * into a ww1, one-line readers of the option config returned by a w62's e(), and closeResource,
 * which closes or releases an object by its runtime type. mergeOptions calls mergeOption once per
 * key of its first argument, on a tr1 built from the second. closeResource routes every failure
 * through sneakyThrow, so checked exceptions leave without being declared.
 */
package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public abstract class StringUtils {

    /**
     * Appends in argument order, and ints go through append(int). For example, (1, "x", 2, "y")
     * adds "1x2y".
     */
    public static void appendMixed(final StringBuilder sb, final int n, final String s, final int n2, final String s2) {
        sb.append(n);
        sb.append(s);
        sb.append(n2);
        sb.append(s2);
    }

    /**
     * Same as appendMixed with strings first. For example, ("a", 1, "b", 2) adds "a1b2".
     */
    public static void appendInterleaved(final StringBuilder sb, final String s, final int n, final String s2, final int n2) {
        sb.append(s);
        sb.append(n);
        sb.append(s2);
        sb.append(n2);
    }

    /**
     * StringBuilder appends a null argument as the text "null".
     */
    public static void appendStrings(final StringBuilder sb, final String s, final String s2, final String s3, final String s4) {
        sb.append(s);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    /**
     * n2 is boxed to an Integer. If s equals s2, the second put replaces the first and the map
     * keeps n2.
     */
    public static void putBoth(final HashMap hashMap, final String s, final Integer n, final int n2, final String s2) {
        hashMap.put(s, n);
        hashMap.put(s2, n2);
    }

    public static boolean isNotNull(final Object o) {
        return o != null;
    }

    /**
     * For d81.y, the two ba2 values are merged field by field. options2's fields are preferred,
     * and options' fields fill in where options2 has null or 0. For example, (null, X, 0) over (T,
     * Y, 5) gives (T, X, 5). Every other key simply takes options2's value and priority.
     */
    public static void mergeOption(final tr1 optionsBuilder, final j60 options, final j60 options2, final qh optionKey) {
        // Objects.equals also tolerates a null key.
        if (Objects.equals(optionKey, d81.y)) {
            final ba2 preferred = (ba2) options2.g(optionKey, null);
            final ba2 fallback = (ba2) options.g(optionKey, null);
            // The priority info always comes from options2, even when the value falls back to
            // options.
            final i60 optionInfo = options2.N(optionKey);
            ba2 merged;
            if (preferred == null) {
                merged = fallback;
            }
            else if ((merged = preferred) != null) {
                if (fallback != null) {
                    final f21 target = fallback.a;
                    final pn0 owner = fallback.b;
                    final int flags = fallback.c;
                    f21 mergedTarget;
                    if ((mergedTarget = preferred.a) == null) {
                        mergedTarget = target;
                    }
                    pn0 mergedOwner;
                    if ((mergedOwner = preferred.b) == null) {
                        mergedOwner = owner;
                    }
                    int mergedFlags;
                    if ((mergedFlags = preferred.c) == 0) {
                        mergedFlags = flags;
                    }
                    merged = new ba2(mergedTarget, mergedOwner, mergedFlags);
                }
                else {
                    merged = preferred;
                }
            }
            optionsBuilder.G(optionKey, optionInfo, merged);
            return;
        }
        // For any other key, options is never read.
        optionsBuilder.G(optionKey, options2.N(optionKey), options2.l(optionKey));
    }

    /** Fails when the given object is not null. */
    public static void requireNull(final Object o) {
        if (o == null) {
            return;
        }
        ThrowHelper.fail();
    }

    /**
     * Maps 1 to 9 to names. For example, 4 gives "RIGHT".
     */
    public static String describeAlignment(final int n) {
        switch (n) {
            default: {
                // Any value outside 1 to 9 throws NullPointerException.
                throw null;
            }
            case 1: {
                return "NONE";
            }
            case 2: {
                return "LEFT";
            }
            case 3: {
                return "TOP";
            }
            case 4: {
                return "RIGHT";
            }
            case 5: {
                return "BOTTOM";
            }
            case 6: {
                return "BASELINE";
            }
            case 7: {
                return "CENTER";
            }
            case 8: {
                return "CENTER_X";
            }
            case 9: {
                return "CENTER_Y";
            }
        }
    }

    public static float lerp(final float n, final float n2, final float n3, final float n4) {
        // Returns (n - n2) * n3 + n4. For example, (5 - 1) * 2 + 3 = 11.
        return (n - n2) * n3 + n4;
    }

    /**
     * This and the w62 helpers below call source.e() afresh on each call and return its result
     * unchanged.
     */
    public static boolean isOptionSet(final w62 source, final qh optionKey) {
        return source.e().B(optionKey);
    }

    public static void setOptionListener(final w62 source, final fz optionListener) {
        source.e().y(optionListener);
    }

    public static xm0 getOptionPriority(final a23 optionsSource) {
        // Falls back to xm0.c when unset.
        final xm0 optionPriority = (xm0) optionsSource.g(w71.p, xm0.c);
        // If g returns null, getClass() throws NullPointerException, so this method never returns
        // null.
        optionPriority.getClass();
        return optionPriority;
    }

    public static i60 getOptionInfo(final w62 source, final qh optionKey) {
        return source.e().N(optionKey);
    }

    public static Set getOptionKeys(final w62 source, final qh optionKey) {
        return source.e().p(optionKey);
    }

    /**
     * The value is unboxed on return, so a stored null throws NullPointerException.
     */
    public static int getOptionIndex(final a23 optionsSource) {
        // Falls back to 0 when unset.
        return (Integer) optionsSource.g(w71.o, 0);
    }

    public static Set getOptionNames(final w62 source) {
        return source.e().k();
    }

    public static Object getOptionValue(final w62 source, final qh optionKey) {
        return source.e().l(optionKey);
    }

    public static Object getOptionOrDefault(final w62 source, final qh optionKey, final Object o) {
        return source.e().g(optionKey, o);
    }

    public static Object getOptionWithCallback(final w62 source, final qh optionKey, final i60 optionInfo) {
        return source.e().t(optionKey, optionInfo);
    }

    /**
     * For example, "a".hashCode() is 97, so ("a", 3, 2) gives (97 + 3) * 2 = 200.
     */
    public static int hashCombine(final String s, final int n, final int n2) {
        // Plain int arithmetic, so large results wrap around silently.
        return (s.hashCode() + n) * n2;
    }

    public static u42 createTransform(final yb0 first, final zb0 second, final int n) {
        return ok0.a(new er3(first, n, 3, second));
    }

    public static u42 createSource(final ec0 source, final int n) {
        return ok0.a(new am4(source, n, 2));
    }

    /**
     * Stores the finished combination and returns a fresh empty one for the caller to fill next.
     */
    public static vq2 addAndCreate(final ArrayList list, final vq2 combination) {
        list.add(combination);
        return new vq2();
    }

    public static ClassCastException newClassCastException(final Object o) {
        // A null argument throws NullPointerException here, before the ClassCastException is
        // built.
        o.getClass();
        return new ClassCastException();
    }

    /**
     * s is appended before i. For example, (7, "n=", sb) adds "n=7" and returns all of the
     * builder's text, including anything it held before.
     */
    public static String appendAndGet(final int i, final String s, final StringBuilder sb) {
        sb.append(s);
        sb.append(i);
        return sb.toString();
    }

    /**
     * For example, ("id=", 4, ";") returns "id=4;".
     */
    public static String concatInt(final String s, final int i, final String s2) {
        return new StringBuilder(s).append(i).append(s2).toString();
    }

    /**
     * The fragment is appended through String.valueOf, which uses its toString, or "null" for a
     * null fragment.
     */
    public static String concatFragment(final String s, final androidx.fragment.app.l fragment, final String s2) {
        return new StringBuilder(s).append(fragment).append(s2).toString();
    }

    /**
     * Returns the builder's whole text, not just the four appended parts.
     */
    public static String appendAllAndGet(final StringBuilder sb, final String s, final String s2, final String s3, final String s4) {
        sb.append(s);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }

    /**
     * Returns the builder itself, so the caller can keep appending.
     */
    public static StringBuilder newBuilderWith(final String s, final int n, final String s2) {
        return new StringBuilder(s).append(n).append(s2);
    }

    /**
     * Adds first, then the entry that wn2.o builds from the other three arguments, in that order.
     */
    public static void addPair(final vq2 combination, final zq2 first, final yq2 type, final wq2 size, final co2 extra) {
        combination.a(first);
        combination.a(wn2.o(type, size, extra));
    }

    /** Closes or releases the resource according to its runtime type. */
    public static void closeResource(final Cursor cursor) {
        // A null cursor matches no branch and reaches ResourceErrors.notCloseable(). Any
        // throwable, checked ones included, is rethrown as is without wrapping.
        try {
            // The checks run in order, and the first matching type decides which call is made.
            if (cursor instanceof AutoCloseable) {
                cursor.close();
                return;
            }
            if (cursor instanceof ExecutorService) {
                ExecutorCloser.shutdown((ExecutorService) cursor);
                return;
            }
            if (cursor instanceof TypedArray) {
                ((TypedArray) cursor).recycle();
                return;
            }
            if (cursor instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) cursor).release();
                return;
            }
            if ((Object) cursor instanceof MediaDrm) {
                ((MediaDrm) (Object) cursor).release();
                return;
            }
            if (cursor instanceof DrmManagerClient) {
                ((DrmManagerClient) cursor).release();
                return;
            }
            if (cursor instanceof ContentProviderClient) {
                ((ContentProviderClient) cursor).release();
                return;
            }
            ResourceErrors.notCloseable();
        }
        catch (final Throwable thrown) {
            // sneakyThrow always throws. The throw keyword is only there to satisfy the compiler.
            throw sneakyThrow(thrown);
        }
    }

    public static ww1 mergeOptions(final j60 options, final j60 options2) {
        // Returns ww1.Z when both are null. The builder starts from options2, and each key of
        // options is merged with the arguments swapped. As a result, options wins on conflicts,
        // with d81.y merged field by field.
        if (options == null && options2 == null) {
            return ww1.Z;
        }
        tr1 optionsBuilder;
        if (options2 != null) {
            optionsBuilder = tr1.z(options2);
        }
        else {
            optionsBuilder = tr1.v();
        }
        if (options != null) {
            for (final qh optionKey : (Set<qh>) options.k()) {
                mergeOption(optionsBuilder, options2, options, optionKey);
            }
        }
        return ww1.b(optionsBuilder);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked after erasure, and T is inferred as an unchecked type at the call
        // site, so checked throwables pass through undeclared.
        throw (T) thrown;
    }
}
