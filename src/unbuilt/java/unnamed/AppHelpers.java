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

public abstract class AppHelpers {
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
            FileLockerUtils.checkStateWithMessage("Unable to post to main thread", new Handler(Looper.getMainLooper()).post(runnable));
        }
    }

    public static void writeBundleField(Parcel parcel, int i, Bundle bundle) {
        // A null value writes nothing at all, not even a header, so the field reads as absent
        // rather than empty. The other field writers follow the same rule.
        if (bundle == null) {
            return;
        }
        int writeFieldHeader = writeFieldHeader(parcel, i);
        parcel.writeBundle(bundle);
        writeFieldSize(parcel, writeFieldHeader);
    }

    public static void writeByteArrayField(Parcel parcel, int i, byte[] bArr) {
        if (bArr == null) {
            return;
        }
        int writeFieldHeader = writeFieldHeader(parcel, i);
        parcel.writeByteArray(bArr);
        writeFieldSize(parcel, writeFieldHeader);
    }

    public static void writeBinderField(Parcel parcel, int i, IBinder iBinder) {
        if (iBinder == null) {
            return;
        }
        int writeFieldHeader = writeFieldHeader(parcel, i);
        parcel.writeStrongBinder(iBinder);
        writeFieldSize(parcel, writeFieldHeader);
    }

    public static final Object loadInBackground(GalleryMainActivity galleryMainActivity, String str, c51 continuation) {
        Object r = BuildersKt.withContext(Dispatchers.getIO(), new SuspendingJob(galleryMainActivity, str, null, 0), continuation);
        // Returns the suspension marker when the job suspends, otherwise Unit.INSTANCE.
        if (r == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return r;
        }
        return Unit.INSTANCE;
    }

    public static void writeParcelableField(Parcel parcel, int i, Parcelable parcelable, int i2) {
        if (parcelable == null) {
            return;
        }
        int writeFieldHeader = writeFieldHeader(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        writeFieldSize(parcel, writeFieldHeader);
    }

    public static void writeStringField(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int writeFieldHeader = writeFieldHeader(parcel, i);
        parcel.writeString(str);
        writeFieldSize(parcel, writeFieldHeader);
    }

    public static void writeStringArrayField(Parcel parcel, int i, String[] strArr) {
        if (strArr == null) {
            return;
        }
        int writeFieldHeader = writeFieldHeader(parcel, i);
        parcel.writeStringArray(strArr);
        writeFieldSize(parcel, writeFieldHeader);
    }

    public static void writeStringListField(Parcel parcel, List<String> list, int i) {
        if (list == null) {
            return;
        }
        int writeFieldHeader = writeFieldHeader(parcel, i);
        parcel.writeStringList(list);
        writeFieldSize(parcel, writeFieldHeader);
    }

    public static void writeParcelableArrayField(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int writeFieldHeader = writeFieldHeader(parcel, i);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // A non-null element gets a 1 as a placeholder, which is overwritten with the
                // element's byte length once the element is written. A null element is just a 0.
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, i2);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        writeFieldSize(parcel, writeFieldHeader);
    }

    public static void writeParcelableListField(Parcel parcel, List list, int i) {
        if (list == null) {
            return;
        }
        int writeFieldHeader = writeFieldHeader(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // This uses the same per-element framing as the array writer, but the flags passed
                // to each element are always 0.
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        writeFieldSize(parcel, writeFieldHeader);
    }

    /**
     * Hashes the UTF-8 bytes in 4-byte little-endian blocks, then mixes in the 1 to 3 leftover
     * bytes and the byte length. Non-ASCII characters are hashed by their multi-byte encoding, not
     * by char.
     */
    public static int murmurHash3(String str) {
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        // Rounds the length down to a multiple of 4. Example: 7 bytes gives a blockEnd of 4 and a
        // tail of 3.
        int blockEnd = length & (~3);
        int i2 = 0;
        for (int i = 0; i < blockEnd; i += 4) {
            // The top byte needs no 255 mask, because shifting left by 24 drops the sign-extended
            // bits.
            int i3 = ((bytes[i] & 255) | ((bytes[i + 1] & 255) << 8) | ((bytes[i + 2] & 255) << 16) | (bytes[i + 3] << 24)) * (-862048943);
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
            i2 ^= ((i5 >>> 17) | (i5 << 15)) * 461845907;
        }
        // The byte length is folded in before the final shift-and-multiply rounds.
        int length4 = i2 ^ length;
        int i7 = (length4 ^ (length4 >>> 16)) * (-2048144789);
        int i8 = (i7 ^ (i7 >>> 13)) * (-1028477387);
        return (i8 >>> 16) ^ i8;
    }

    public static final jm2 wrapNullable(Object obj) {
        if (obj == null) {
            obj = ed.Z;
        }
        return new jm2(obj);
    }

    /**
     * Reads exactly the first two pairs. Fewer than two throws ArrayIndexOutOfBoundsException, and
     * extra pairs are ignored. Nothing is added unless the flag is on.
     */
    public static Bundle buildBundle(Pair... pairArr) {
        Bundle bundle = new Bundle();
        v24 flag = c34.J2;
        if (((Boolean) tv3.e.c.a(flag)).booleanValue()) {
            for (int i = 0; i < 2; i++) {
                Pair pair = pairArr[i];
                String str = (String) pair.first;
                Long l = (Long) pair.second;
                // Empty keys and values of 0 or less are skipped. A null value with a non-empty
                // key throws on unboxing.
                if (!TextUtils.isEmpty(str) && l.longValue() > 0) {
                    bundle.putLong(str, l.longValue());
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
    public static void writeIntPair(Parcel parcel, int i, int i2) {
        parcel.writeInt((i2 << 16) | i);
    }

    public static void setTextureDefaults(int i, int i2) throws q11 {
        GLES20.glBindTexture(i, i2);
        // Checking after every call makes the method throw at the first failing call. The
        // remaining parameters are then left unset.
        checkGlError();
        GLES20.glTexParameteri(i, 10240, 9729);
        checkGlError();
        GLES20.glTexParameteri(i, 10241, 9729);
        checkGlError();
        GLES20.glTexParameteri(i, 10242, 33071);
        checkGlError();
        GLES20.glTexParameteri(i, 10243, 33071);
        checkGlError();
    }

    public static boolean bundlesEqual(Bundle bundle, Bundle bundle2) {
        // Two null bundles are equal. One null and one non-null are not.
        if (bundle == null || bundle2 == null) {
            return bundle == null && bundle2 == null;
        } else if (bundle.size() != bundle2.size()) {
            return false;
        } else {
            // The sizes already match, so finding every key of the first bundle in the second is
            // enough. Key order is not compared.
            for (String str : bundle.keySet()) {
                if (!bundle2.containsKey(str)) {
                    return false;
                }
                Object obj = bundle.get(str);
                Object obj2 = bundle2.get(str);
                if (obj != null && obj2 != null) {
                    if (obj instanceof Bundle) {
                        if (!(obj2 instanceof Bundle) || !bundlesEqual((Bundle) obj, (Bundle) obj2)) {
                            return false;
                        }
                    } else if (obj.getClass().isArray()) {
                        int length = Array.getLength(obj);
                        if (obj2.getClass().isArray() && length == Array.getLength(obj2)) {
                            for (int i = 0; i < length; i++) {
                                if (!vi1.c(Array.get(obj, i), Array.get(obj2, i))) {
                                    return false;
                                }
                            }
                        } else {
                            return false;
                        }
                    } else if (!obj.equals(obj2)) {
                        return false;
                    }
                } else {
                    // A null value on either side decides the result at once.
                    return obj == null && obj2 == null;
                }
            }
            return true;
        }
    }

    public static final void deliverElement(Function1<Object, Object> onUndeliveredElement, Object obj, t90 context) {
        // A handler failure is reported through fv3.j with the context and is never thrown to the
        // caller.
        e50 deliverOrReport = deliverOrReport(onUndeliveredElement, obj, null);
        if (deliverOrReport != null) {
            fv3.j(context, deliverOrReport);
        }
    }

    /**
     * Starts a length-prefixed field. It writes the id with the upper 16 bits all set, then a 0
     * placeholder for the size, and returns the position just past the placeholder. Only the low
     * 16 bits of the id survive the OR, so ids must fit in 16 bits.
     */
    public static int writeFieldHeader(Parcel parcel, int i) {
        parcel.writeInt(i | (-65536));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static final e50 deliverOrReport(Function1<Object, Object> handler, Object obj, e50 undeliveredException) {
        try {
            handler.a(obj);
            // On success the earlier exception, possibly null, is returned unchanged.
            return undeliveredException;
        } catch (Throwable th) {
            // A new e50 is made when there is no earlier one, or when the handler threw the very
            // throwable the earlier one wraps. Otherwise the new throwable is passed to gv3.c with
            // the earlier exception, which is then returned.
            if (undeliveredException == null || undeliveredException.getCause() == th) {
                return new e50("Exception in undelivered element handler for " + obj, th);
            }
            gv3.c(undeliveredException, th);
            return undeliveredException;
        }
    }

    public static HashMap bundleToMap(Bundle bundle) {
        HashMap hashMap = new HashMap();
        if (bundle != null) {
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String next = it.next();
                String string = bundle.getString(next);
                if (string != null) {
                    hashMap.put(next, string);
                }
            }
        }
        return hashMap;
    }

    public static void checkGlError() throws q11 {
        StringBuilder sb = new StringBuilder();
        tg6.e(4, "initialCapacity");
        Object[] errorCodes = new Object[4];
        boolean z = false;
        int count = 0;
        // Loops until glGetError returns 0, so every pending error is reported and cleared in one
        // throw instead of being left for the next check.
        while (true) {
            int glGetError = GLES20.glGetError();
            if (glGetError == 0) {
                break;
            }
            if (z) {
                sb.append('\n');
            }
            String gluErrorString = GLU.gluErrorString(glGetError);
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
            z = true;
            count = newCount;
        }
        if (z) {
            // The message lines are joined by newlines, and the exception also carries the first
            // count codes in the order they were read.
            throw new q11(sb.toString(), r91.i(count, errorCodes));
        }
    }

    /**
     * Null input gives null. An empty string or one made only of separators gives an empty array.
     */
    public static String[] splitWords(String str, boolean z) {
        if (str == null) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        int i = 0;
        char[] charArray = str.toCharArray();
        boolean z2 = false;
        int i2 = 0;
        int i3 = 0;
        int charCount;
        // Steps by code point, so a surrogate pair stays together in one word.
        for (; i3 < str.length(); i3 += charCount) {
            int codePoint = Character.codePointAt(charArray, i3);
            charCount = Character.charCount(codePoint);
            if (Character.isLetter(codePoint)) {
                Character.UnicodeBlock of = Character.UnicodeBlock.of(codePoint);
                if (of.equals(Character.UnicodeBlock.BOPOMOFO) || of.equals(Character.UnicodeBlock.BOPOMOFO_EXTENDED) || of.equals(Character.UnicodeBlock.CJK_COMPATIBILITY) || of.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || of.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) || of.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) || of.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) || of.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) || of.equals(Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS) || of.equals(Character.UnicodeBlock.HANGUL_JAMO) || of.equals(Character.UnicodeBlock.HANGUL_SYLLABLES) || of.equals(Character.UnicodeBlock.HIRAGANA) || of.equals(Character.UnicodeBlock.KATAKANA) || of.equals(Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS) || (codePoint >= 65382 && codePoint <= 65437) || (codePoint >= 65441 && codePoint <= 65500)) {
                    // Each CJK character is a word of its own.
                    if (z2) {
                        arrayList.add(new String(charArray, i2, i3 - i2));
                    }
                    arrayList.add(new String(charArray, i3, charCount));
                    z2 = false;
                    continue;
                }
            }
            // Letters, digits and the two listed character types extend a word. Anything else ends
            // it.
            if (Character.isLetterOrDigit(codePoint) || Character.getType(codePoint) == 6 || Character.getType(codePoint) == 8) {
                if (false == z2) {
                    i2 = i3;
                }
                z2 = true;
            } else if (z && Character.charCount(codePoint) == 1 && Character.toChars(codePoint)[0] == '\'') {
                if (false == z2) {
                    i2 = i3;
                }
                z2 = true;
            } else {
                if (z2) {
                    arrayList.add(new String(charArray, i2, i3 - i2));
                }
                z2 = false;
            }
        }
        // Flushes a word that runs to the end of the string.
        if (z2) {
            arrayList.add(new String(charArray, i2, i3 - i2));
        }
        String[] strArr = new String[arrayList.size()];
        while (i < arrayList.size()) {
            strArr[i] = (String) arrayList.get(i);
            i++;
        }
        return strArr;
    }

    public static void checkState(String str, boolean z) throws q11 {
        if (!z) {
            p91 ignored = r91.Y;
            throw new q11(str, n82.g0);
        }
    }

    /**
     * Seeks back 4 bytes to the placeholder left by writeFieldHeader, writes the payload byte
     * count there, then returns to the end. Example: a header starting at 100 returns 108, and a
     * payload ending at 128 stores 20 at 104.
     */
    public static void writeFieldSize(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    public static void assertMainThread() {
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

    public static void logDebug(String str, String str2, Object obj) {
        String tagFor = tagFor(str);
        // Logs only when the tag from tagFor is loggable at debug level. logError applies the same
        // check at error level.
        if (Log.isLoggable(tagFor, 3)) {
            Log.d(tagFor, String.format(str2, obj));
        }
    }

    public static void logError(String str, String str2, Exception exc) {
        String tagFor = tagFor(str);
        if (Log.isLoggable(tagFor, 6)) {
            Log.e(tagFor, str2, exc);
        }
    }

    public static final tb3 fromConfig(fc3 spec) {
        spec.getClass();
        return new tb3(spec.a, spec.t);
    }

    public static String tagFor(String str) {
        String str2;
        // Before API 26 the tag is cut to 23 characters. The 9-character prefix leaves 14
        // characters for the name.
        if (Build.VERSION.SDK_INT < 26) {
            str2 = "TRuntime.".concat(str);
            if (str2.length() > 23) {
                str2 = str2.substring(0, 23);
            }
        } else {
            str2 = "TRuntime.".concat(str);
        }
        return str2;
    }

    public static final boolean isBackwardCompatible(bt cameraDevices, String str) throws ma1 {
        str.getClass();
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
            wt.a(str);
            iu metadata = o90.e(cameraDevices, str);
            CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
            key.getClass();
            int[] iArr = (int[]) ((qq) metadata).c(key);
            // A camera that reports no capabilities counts as not backward compatible.
            if (iArr == null) {
                return false;
            }
            return cd.F(iArr, 0);
        } catch (CameraAccessException e) {
            if (wi1.y()) {
                Log.e("CXCP", "Error while accessing metadata for cameraID: ".concat(str), e);
            }
            throw new ma1(e);
        }
    }

    public static boolean hasEglExtension(String str) throws q11 {
        EGLDisplay eGLDisplay = EGL14.eglGetDisplay(0);
        // The display must exist and initialize before the extension string is queried. Any EGL
        // error after that is thrown with its hex code.
        checkState("No EGL display.", !eGLDisplay.equals(EGL14.EGL_NO_DISPLAY));
        checkState("Error in eglInitialize.", EGL14.eglInitialize(eGLDisplay, new int[1], 0, new int[1], 0));
        int eglGetError = EGL14.eglGetError();
        if (eglGetError != 12288) {
            throw new q11("Error in getDefaultEglDisplay, error code: 0x" + Integer.toHexString(eglGetError), r91.o(eglGetError));
        }
        String eglQueryString = EGL14.eglQueryString(eGLDisplay, 12373);
        // Matching is by substring over the whole extension string, and a null string gives false.
        return eglQueryString != null && eglQueryString.contains(str);
    }

    public static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static final Object launchCoroutine(BaseActivity baseActivity, SuspendLambda continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new PinStorage(baseActivity, null, 0), continuation);
    }

    public abstract void onFailure(Throwable th);

    public abstract void onResult(rf4 result);

    public abstract void onPosition(kh2 target, float f, float f2);
}
