/*
 * Gathers static helpers used across the program. The Parcel writers share one framing:
 * writeFieldHeader writes a tagged id and a size placeholder, the typed writer adds its payload,
 * and writeFieldSize goes back and fills in the payload length. Each writer must make these calls
 * in that order, with nothing else written between them. The GL and EGL helpers report failures as
 * q11 through checkGlError and checkState, and the thread helpers compare the current thread with
 * the main looper's thread. The other helpers compare and convert Bundles, hash and split strings,
 * build log tags, check camera capabilities and run suspending jobs on the IO dispatcher.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.GLES20;
import android.opengl.GLU;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import inno.gallerylocker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kk.gallerylock.GalleryMainActivity;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Only the three abstract callbacks at the end need an instance. Every helper is static and reads
 * no instance state, and the static fields are created once, when the class is first loaded, and
 * shared by all callers.
 */
public abstract class AppHelpers {
    /**
     * The arguments passed to these constructors are kept as they stand. stateNone and
     * statePending differ only in their label strings.
     */
    public static final ComparatorFactory pool = new ComparatorFactory(3);
    public static final ov0 stateNone = new ov0("NONE", 5);
    public static final ov0 statePending = new ov0("PENDING", 5);
    public static final iz3 cache = new iz3(16);
    public static final ea5 queue = new ea5(4);

    /**
     * When already on the main thread, the task runs inline and finishes before this method
     * returns. Otherwise it is posted, and the result of post goes to checkStateWithMessage.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
        } else {
            // A new Handler on the main looper is made for each call. Handler.post returns false
            // when that looper is quitting, and that result goes to checkStateWithMessage as the
            // condition, together with the message.
            FileLockerUtils.checkStateWithMessage("Unable to post to main thread", new Handler(Looper.getMainLooper()).post(runnable));
        }
    }

    public static void writeBundleField(Parcel parcel, int id, Bundle bundle) {
        // A null value writes nothing at all, not even a header, so the field reads as absent
        // rather than empty. The other field writers follow the same rule.
        if (bundle == null) {
            return;
        }
        // writeFieldHeader returns where the payload starts, and writeFieldSize measures from
        // there to the current position. Nothing else may be written to the parcel between these
        // three calls, or it would be counted in this field's size.
        int start = writeFieldHeader(parcel, id);
        parcel.writeBundle(bundle);
        writeFieldSize(parcel, start);
    }

    public static void writeByteArrayField(Parcel parcel, int id, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        int start = writeFieldHeader(parcel, id);
        // The recorded size covers whatever Parcel writes for the array, including any length
        // prefix or padding it adds, because only positions are compared.
        parcel.writeByteArray(bytes);
        writeFieldSize(parcel, start);
    }

    public static void writeBinderField(Parcel parcel, int id, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = writeFieldHeader(parcel, id);
        // As in the other writers, the field size comes from the parcel positions after the binder
        // is written, not from the binder itself.
        parcel.writeStrongBinder(binder);
        writeFieldSize(parcel, start);
    }

    public static final Object saveInBackground(GalleryMainActivity activity, String text, c51 continuation) {
        // The job is built with the activity and the text, plus null and 0 as its last two
        // arguments, and runs on the IO dispatcher. The caller's continuation is passed on, so the
        // caller resumes with the job's outcome once it finishes.
        Object result = BuildersKt.withContext(Dispatchers.getIO(), new SuspendingJob(activity, text, null, 0), continuation);
        // Returns the suspension marker when the job suspends, otherwise Unit.INSTANCE.
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public static void writeParcelableField(Parcel parcel, int id, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = writeFieldHeader(parcel, id);
        // The flags reach the parcelable unchanged, unlike writeParcelableListField, which always
        // passes 0.
        parcelable.writeToParcel(parcel, flags);
        writeFieldSize(parcel, start);
    }

    public static void writeStringField(Parcel parcel, int id, String value) {
        if (value == null) {
            return;
        }
        int start = writeFieldHeader(parcel, id);
        parcel.writeString(value);
        writeFieldSize(parcel, start);
    }

    public static void writeStringArrayField(Parcel parcel, int id, String[] values) {
        if (values == null) {
            return;
        }
        int start = writeFieldHeader(parcel, id);
        parcel.writeStringArray(values);
        writeFieldSize(parcel, start);
    }

    /**
     * Here and in writeParcelableListField the list comes before the id, the reverse of the other
     * field writers.
     */
    public static void writeStringListField(Parcel parcel, List<String> list, int id) {
        if (list == null) {
            return;
        }
        int start = writeFieldHeader(parcel, id);
        parcel.writeStringList(list);
        writeFieldSize(parcel, start);
    }

    public static void writeParcelableArrayField(Parcel parcel, int id, Parcelable[] parcelables, int flags) {
        if (parcelables == null) {
            return;
        }
        int start = writeFieldHeader(parcel, id);
        int length = parcelables.length;
        // The element count comes first so a reader knows how many framed entries follow. An empty
        // array writes a count of 0 and no entries.
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // A non-null element gets a 1 as a placeholder, which is overwritten with the
                // element's byte length once the element is written. A null element is just a 0.
                int lengthPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int startPosition = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int endPosition = parcel.dataPosition();
                // Example: with the placeholder at 40, the element starts at 44. A 12-byte element
                // ends at 56, so 12 is written at 40 and writing resumes at 56.
                parcel.setDataPosition(lengthPosition);
                parcel.writeInt(endPosition - startPosition);
                parcel.setDataPosition(endPosition);
            }
        }
        writeFieldSize(parcel, start);
    }

    public static void writeParcelableListField(Parcel parcel, List list, int id) {
        if (list == null) {
            return;
        }
        int start = writeFieldHeader(parcel, id);
        int size = list.size();
        parcel.writeInt(size);
        for (int index = 0; index < size; index++) {
            // The raw List is cast one element at a time, so an element that is not Parcelable
            // throws ClassCastException after the header and the earlier elements are already in
            // the parcel, and the field's size is never patched.
            Parcelable parcelable = (Parcelable) list.get(index);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // This uses the same per-element framing as the array writer, but the flags passed
                // to each element are always 0.
                int lengthPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int startPosition = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int endPosition = parcel.dataPosition();
                parcel.setDataPosition(lengthPosition);
                parcel.writeInt(endPosition - startPosition);
                parcel.setDataPosition(endPosition);
            }
        }
        writeFieldSize(parcel, start);
    }

    /**
     * Hashes the UTF-8 bytes in 4-byte little-endian blocks, then mixes in the 1 to 3 leftover
     * bytes and the byte length. Non-ASCII characters are hashed by their multi-byte encoding, not
     * by char.
     */
    public static int murmurHash3(String str) {
        // A null str throws NullPointerException here.
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        // Rounds the length down to a multiple of 4. Example: 7 bytes gives a blockEnd of 4 and a
        // tail of 3.
        int blockEnd = length & (~3);
        // i2 holds the running hash and starts at 0, so the result depends only on the bytes.
        int i2 = 0;
        for (int i = 0; i < blockEnd; i += 4) {
            // The top byte needs no 255 mask, because shifting left by 24 drops the sign-extended
            // bits.
            int i3 = ((bytes[i] & 255) | ((bytes[i + 1] & 255) << 8) | ((bytes[i + 2] & 255) << 16) | (bytes[i + 3] << 24)) * (-862048943);
            // Each paired shift is a rotation. A block is multiplied, rotated left by 15,
            // multiplied again and XORed into the state, and then the state is rotated left by 13
            // and put through a multiply-add.
            int i4 = (((i3 >>> 17) | (i3 << 15)) * 461845907) ^ i2;
            i2 = (((i4 << 13) | (i4 >>> 19)) * 5) - 430675100;
        }
        int tail = length & 3;
        if (tail > 0) {
            int k = 0;
            if (tail == 3) {
                k = (bytes[blockEnd + 2] & 255) << 16;
            }
            if (tail >= 2) {
                k |= (bytes[blockEnd + 1] & 255) << 8;
            }
            int i5 = ((bytes[blockEnd] & 255) | k) * (-862048943);
            // Unlike a full block, the tail is XORed into the state without the 13-bit rotation
            // and multiply-add that follow each block.
            i2 ^= ((i5 >>> 17) | (i5 << 15)) * 461845907;
        }
        // The byte length is folded in before the final shift-and-multiply rounds.
        int length4 = i2 ^ length;
        // Example: an empty string skips the block loop and the tail, so the state and the length
        // are both 0. Every later step keeps the value at 0, and the hash is 0.
        int i7 = (length4 ^ (length4 >>> 16)) * (-2048144789);
        int i8 = (i7 ^ (i7 >>> 13)) * (-1028477387);
        return (i8 >>> 16) ^ i8;
    }

    public static final jm2 wrapNullable(Object obj) {
        if (obj == null) {
            // A null obj is replaced with ed.Z before wrapping, so jm2 is never built with null.
            obj = ed.Z;
        }
        return new jm2(obj);
    }

    /**
     * Reads exactly the first two pairs. Fewer than two throws ArrayIndexOutOfBoundsException, and
     * extra pairs are ignored. Nothing is added unless the flag is on.
     */
    public static Bundle buildBundle(Pair... pairs) {
        Bundle bundle = new Bundle();
        v24 flag = c34.J2;
        if (((Boolean) tv3.e.c.a(flag)).booleanValue()) {
            for (int i = 0; i < 2; i++) {
                Pair pair = pairs[i];
                String key = (String) pair.first;
                // A pair whose first is not a String, or whose second is not a Long, throws
                // ClassCastException here.
                Long value = (Long) pair.second;
                // Empty keys and values of 0 or less are skipped. A null value with a non-empty
                // key throws on unboxing.
                if (!TextUtils.isEmpty(key) && value.longValue() > 0) {
                    bundle.putLong(key, value.longValue());
                }
            }
        }
        return bundle;
    }

    /**
     * Suppliers that are already ns5 or ms5 are returned as is, so wrapping twice changes nothing.
     * Other suppliers go to ms5 if they are Serializable, else to ns5.
     */
    public static ls5 toSerializableSafe(ls5 supplier) {
        if (supplier instanceof ns5) {
            return supplier;
        }
        if (!(supplier instanceof ms5)) {
            return supplier instanceof Serializable ? new ms5(supplier) : new ns5(supplier);
        }
        return supplier;
    }

    /**
     * The exception is created and caught here, so callers never see it. It only reaches z62.i.
     */
    public static void checkFipsCompatibility() {
        try {
            if (c16.a()) {
                throw new GeneralSecurityException("Cannot use non-FIPS-compliant AeadConfigurationV1 in FIPS mode");
            }
        } catch (GeneralSecurityException e) {
            z62.i(e);
        }
    }

    /**
     * The second value goes to the upper 16 bits. The first value must fit in 16 unsigned bits or
     * it spills into them. Example: (3, 2) gives 0x00020003.
     */
    public static void writeIntPair(Parcel parcel, int id, int size) {
        parcel.writeInt((size << 16) | id);
    }

    public static void setTextureDefaults(int target, int texture) throws q11 {
        // checkGlError drains every pending error, so an error left by an earlier, unrelated GL
        // call is also reported here, at the bind.
        GLES20.glBindTexture(target, texture);
        // Checking after every call makes the method throw at the first failing call. The
        // remaining parameters are then left unset.
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        checkGlError();
        // GL_LINEAR as the minification filter samples no mipmap levels, so the texture needs none
        // for sampling to work.
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError();
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        checkGlError();
    }

    public static boolean bundlesEqual(Bundle bundle, Bundle other) {
        // Two null bundles are equal. One null and one non-null are not.
        if (bundle == null || other == null) {
            return bundle == null && other == null;
        } else if (bundle.size() != other.size()) {
            return false;
        } else {
            // The sizes already match, so finding every key of the first bundle in the second is
            // enough. Key order is not compared.
            for (String key : bundle.keySet()) {
                if (!other.containsKey(key)) {
                    return false;
                }
                Object value = bundle.get(key);
                Object otherValue = other.get(key);
                if (value != null && otherValue != null) {
                    // Nested bundles are compared by recursion, and the other value must also be a
                    // Bundle.
                    if (value instanceof Bundle) {
                        if (!(otherValue instanceof Bundle) || !bundlesEqual((Bundle) value, (Bundle) otherValue)) {
                            return false;
                        }
                    } else if (value.getClass().isArray()) {
                        // Arrays of any component type are compared element by element, with the
                        // boxed values from Array.get passed to vi1.c. A length mismatch, or a
                        // non-array on the other side, counts as unequal.
                        int length = Array.getLength(value);
                        if (otherValue.getClass().isArray() && length == Array.getLength(otherValue)) {
                            for (int i = 0; i < length; i++) {
                                if (!vi1.c(Array.get(value, i), Array.get(otherValue, i))) {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    } else if (!value.equals(otherValue)) {
                        return false;
                    }
                } else {
                    // A null value on either side decides the result at once.
                    return value == null && otherValue == null;
                }
            }
            return true;
        }
    }

    public static final void deliverElement(Function1<Object, Object> onUndeliveredElement, Object element, t90 context) {
        // A handler failure is reported through fv3.j with the context and is never thrown to the
        // caller.
        e50 exception = deliverOrReport(onUndeliveredElement, element, null);
        if (exception != null) {
            fv3.j(context, exception);
        }
    }

    /**
     * Starts a length-prefixed field. It writes the id with the upper 16 bits all set, then a 0
     * placeholder for the size, and returns the position just past the placeholder. Only the low
     * 16 bits of the id survive the OR, so ids must fit in 16 bits.
     */
    public static int writeFieldHeader(Parcel parcel, int id) {
        // Example: id 5 is written as 0xFFFF0005, and ids 5 and 0x10005 produce the same header.
        parcel.writeInt(id | (-65536));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static final e50 deliverOrReport(Function1<Object, Object> handler, Object element, e50 undeliveredException) {
        // Catching Throwable means that Errors thrown by the handler are also folded into the
        // returned e50 instead of propagating.
        try {
            handler.invoke(element);
            // On success the earlier exception, possibly null, is returned unchanged.
            return undeliveredException;
        } catch (Throwable thrown) {
            // A new e50 is made when there is no earlier one, or when the handler threw the very
            // throwable the earlier one wraps. Otherwise the new throwable is passed to gv3.c with
            // the earlier exception, which is then returned.
            if (undeliveredException == null || undeliveredException.getCause() == thrown) {
                return new e50("Exception in undelivered element handler for " + element, thrown);
            }
            gv3.c(undeliveredException, thrown);
            return undeliveredException;
        }
    }

    public static HashMap bundleToMap(Bundle bundle) {
        HashMap hashMap = new HashMap();
        // A null bundle gives an empty map, never null.
        if (bundle != null) {
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only String values are kept. getString gives null for a missing key or for a
                // value of another type, and such keys are left out.
                String value = bundle.getString(key);
                if (value != null) {
                    hashMap.put(key, value);
                }
            }
        }
        return hashMap;
    }

    public static void checkGlError() throws q11 {
        StringBuilder sb = new StringBuilder();
        tg6.e(4, "initialCapacity");
        Object[] errorCodes = new Object[4];
        boolean hasError = false;
        int count = 0;
        // Loops until glGetError returns 0, so every pending error is reported and cleared in one
        // throw instead of being left for the next check.
        while (true) {
            int glGetError = GLES20.glGetError();
            if (glGetError == 0) {
                break;
            }
            if (hasError) {
                sb.append('\n');
            }
            String gluErrorString = GLU.gluErrorString(glGetError);
            // A code that GLU cannot name falls back to its hex value. Example: a code of 4660
            // becomes error code: 0x1234.
            if (gluErrorString == null) {
                gluErrorString = "error code: 0x" + Integer.toHexString(glGetError);
            }
            sb.append("glError: ");
            sb.append(gluErrorString);
            int newCount = count + 1;
            // errorCodes starts with room for 4 codes and grows when more errors are pending.
            int capacity = l91.e(errorCodes.length, newCount);
            if (capacity > errorCodes.length) {
                errorCodes = Arrays.copyOf(errorCodes, capacity);
            }
            errorCodes[count] = Integer.valueOf(glGetError);
            hasError = true;
            count = newCount;
        }
        if (hasError) {
            // The message lines are joined by newlines, and the exception also carries the first
            // count codes in the order they were read.
            throw new q11(sb.toString(), r91.i(count, errorCodes));
        }
    }

    /**
     * Null input gives null. An empty string or one made only of separators gives an empty array.
     */
    public static String[] splitWords(String text, boolean keepApostrophes) {
        if (text == null) {
            return null;
        }
        ArrayList words = new ArrayList();
        int index = 0;
        char[] charArray = text.toCharArray();
        boolean inWord = false;
        int wordStart = 0;
        int offset = 0;
        int charCount;
        // Steps by code point, so a surrogate pair stays together in one word.
        for (; offset < text.length(); offset += charCount) {
            int codePoint = Character.codePointAt(charArray, offset);
            charCount = Character.charCount(codePoint);
            // Letters in the listed CJK, kana and Hangul blocks, and in the two explicit code
            // point ranges, are split one per character. All other letters follow the general rule
            // below.
            if (Character.isLetter(codePoint)) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(codePoint);
                if (block.equals(Character.UnicodeBlock.BOPOMOFO) || block.equals(Character.UnicodeBlock.BOPOMOFO_EXTENDED) || block.equals(Character.UnicodeBlock.CJK_COMPATIBILITY) || block.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || block.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) || block.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || block.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || block.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) || block.equals(Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS) || block.equals(Character.UnicodeBlock.HANGUL_JAMO) || block.equals(Character.UnicodeBlock.HANGUL_SYLLABLES) || block.equals(Character.UnicodeBlock.HIRAGANA) || block.equals(Character.UnicodeBlock.KATAKANA) || block.equals(Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) || (codePoint >= 65382 && codePoint <= 65437) || (codePoint >= 65441 && codePoint <= 65500)) {
                    // Each CJK character is a word of its own.
                    if (inWord) {
                        words.add(new String(charArray, wordStart, offset - wordStart));
                    }
                    words.add(new String(charArray, offset, charCount));
                    inWord = false;
                    continue;
                }
            }
            // Letters, digits and the two listed character types extend a word. Anything else ends
            // it.
            if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == Character.NON_SPACING_MARK || Character.getType(codePoint) == Character.COMBINING_SPACING_MARK) {
                if (false == inWord) {
                    wordStart = offset;
                }
                inWord = true;
            } else if (keepApostrophes && Character.charCount(codePoint) == 1 && Character.toChars(codePoint)[0] == '\'') {
                if (false == inWord) {
                    wordStart = offset;
                }
                inWord = true;
            } else {
                if (inWord) {
                    words.add(new String(charArray, wordStart, offset - wordStart));
                }
                inWord = false;
            }
        }
        // Flushes a word that runs to the end of the string.
        if (inWord) {
            words.add(new String(charArray, wordStart, offset - wordStart));
        }
        String[] result = new String[words.size()];
        while (index < words.size()) {
            result[index] = (String) words.get(index);
            index++;
        }
        return result;
    }

    /**
     * Returns with no effect when condition is true. Otherwise it throws q11 carrying the message
     * and n82.g0.
     */
    public static void checkState(String message, boolean condition) throws q11 {
        if (!condition) {
            p91 ignored = r91.Y;
            throw new q11(message, n82.g0);
        }
    }

    /**
     * Seeks back 4 bytes to the placeholder left by writeFieldHeader, writes the payload byte
     * count there, then returns to the end. Example: a header starting at 100 returns 108, and a
     * payload ending at 128 stores 20 at 104.
     */
    public static void writeFieldSize(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void assertMainThread() {
        // The check is the same thread comparison as isOnMainThread, and a failure is handled by
        // checkStateWithMessage with this message.
        FileLockerUtils.checkStateWithMessage("Not in application's main thread", isOnMainThread());
    }

    public static FloatBuffer createFloatBuffer(float[] fArr) {
        // Uses a direct buffer in native byte order with 4 bytes per float, so 8 floats take 32
        // bytes. flip sets the position to 0 and the limit to the float count, so reading starts
        // at the first value.
        FloatBuffer asFloatBuffer = ByteBuffer.allocateDirect(fArr.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        asFloatBuffer.put(fArr);
        asFloatBuffer.flip();
        return asFloatBuffer;
    }

    public static void logDebug(String name, String message, Object arg) {
        String tag = tagFor(name);
        // Logs only when the tag from tagFor is loggable at debug level. logError applies the same
        // check at error level.
        if (Log.isLoggable(tag, Log.DEBUG)) {
            // Formatting runs only after the loggability check, so a disabled tag costs no
            // formatting. Only one argument is given, so a message that needs more than one throws
            // MissingFormatArgumentException.
            Log.d(tag, String.format(message, arg));
        }
    }

    public static void logError(String name, String message, Exception exception) {
        String tag = tagFor(name);
        if (Log.isLoggable(tag, Log.ERROR)) {
            Log.e(tag, message, exception);
        }
    }

    public static final tb3 fromConfig(fc3 spec) {
        // getClass serves as a null check: a null spec throws NullPointerException before any of
        // its fields are read.
        spec.getClass();
        return new tb3(spec.a, spec.t);
    }

    public static String tagFor(String name) {
        String tag;
        // Before API 26 the tag is cut to 23 characters. The 9-character prefix leaves 14
        // characters for the name.
        if (Build.VERSION.SDK_INT < 26) {
            tag = "TRuntime.".concat(name);
            // Example: the 15-character name ThisIsALongName gives a 24-character tag, which is
            // cut to TRuntime.ThisIsALongNam.
            if (tag.length() > 23) {
                tag = tag.substring(0, 23);
            }
        } else {
            tag = "TRuntime.".concat(name);
        }
        return tag;
    }

    public static final boolean isBackwardCompatible(bt cameraDevices, String cameraId) throws ma1 {
        // Both arguments are null-checked through getClass before the build check.
        cameraId.getClass();
        cameraDevices.getClass();
        // On Robolectric builds the camera metadata is never read and the result is always true.
        if (Intrinsics.areEqual(Build.FINGERPRINT, "robolectric")) {
            if (wi1.x("CXCP")) {
                Log.d("CXCP", "isBackwardCompatible method returns true because robolectric build detected.");
            }
            return true;
        }
        try {
            // The calls below declare no checked exceptions; this keeps the catch clause legal.
            if (false) {
                throw (CameraAccessException) null;
            }
            wt.a(cameraId);
            iu metadata = o90.e(cameraDevices, cameraId);
            CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
            key.getClass();
            int[] capabilities = (int[]) ((qq) metadata).c(key);
            // A camera that reports no capabilities counts as not backward compatible.
            if (capabilities == null) {
                return false;
            }
            return cd.F(capabilities, 0);
        } catch (CameraAccessException e) {
            if (wi1.y()) {
                Log.e("CXCP", "Error while accessing metadata for cameraID: ".concat(cameraId), e);
            }
            throw new ma1(e);
        }
    }

    public static boolean hasEglExtension(String extension) throws q11 {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        // The display must exist and initialize before the extension string is queried. Any EGL
        // error after that is thrown with its hex code.
        checkState("No EGL display.", !display.equals(EGL14.EGL_NO_DISPLAY));
        checkState("Error in eglInitialize.", EGL14.eglInitialize(display, new int[1], 0, new int[1], 0));
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            throw new q11("Error in getDefaultEglDisplay, error code: 0x" + Integer.toHexString(error), r91.o(error));
        }
        // Because matching is by substring, asking for foo also returns true when only foobar is
        // listed.
        String extensions = EGL14.eglQueryString(display, EGL14.EGL_EXTENSIONS);
        // Matching is by substring over the whole extension string, and a null string gives false.
        return extensions != null && extensions.contains(extension);
    }

    public static boolean isOnMainThread() {
        // Compares thread identity with the main looper's thread, so a Looper prepared on a
        // background thread does not count.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static final Object launchCoroutine(BaseActivity baseActivity, SuspendLambda continuation) {
        // Runs PinStorage, built with the activity plus null and 0, on the IO dispatcher. The
        // value returned is withContext's, which can be the suspension marker instead of a result.
        return BuildersKt.withContext(Dispatchers.getIO(), new PinStorage(baseActivity, null, 0), continuation);
    }

    /**
     * No helper in this class calls the three abstract callbacks; subclasses supply them for their
     * own callers.
     */
    public abstract void onFailure(Throwable th);

    public abstract void onResult(rf4 result);

    public abstract void onPosition(kh2 target, float f, float f2);
}
