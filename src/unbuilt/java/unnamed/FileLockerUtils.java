/*
 * Gathers static helpers of several unrelated kinds: theme overlay resolution for views, camera
 * session output setup, bit-level parsing of audio stream headers, XML parser event checks,
 * argument and state checks, and fixed constants. The audio helpers share one BitReader that every
 * read advances, so callers must invoke them in stream order. parseBlockHeader and
 * parseChannelHeader record what they find in a ParseState the caller owns. buildSurfaceMap and
 * createOutputConfigurations both look up surfaces in the outputs map by StreamIdKey of a stream
 * group id, so they agree on which surface belongs to which group. The check helpers differ mainly
 * in how a failure is reported: through CoroutineErrors, through WarningLog, or by throwing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.OutputConfiguration;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import inno.gallerylocker.R;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kk.document.DocChildListHiddenActivity;

import org.xmlpull.v1.XmlPullParser;

/**
 * Out of the build: the library members that share the FileLockerUtils class (nothing in the
 * program calls them). The app part is src/main/java/unnamed/FileLockerUtils.java.
 */
public abstract class FileLockerUtils {

    /**
     * The order matters: applyThemeOverlays reads index 0 as android:theme and index 1 as the
     * app's own theme attribute.
     */
    public static final int[] themeAttrs = new int[]{android.R.attr.theme, R.attr.theme};
    /**
     * Holds a single attribute, so applyThemeOverlays reads the overlay id at index 0 of the
     * resulting TypedArray.
     */
    public static final int[] materialOverlayAttrs = new int[]{R.attr.materialThemeOverlay};

    /**
     * Indexed by a 4-bit field in parseAudioHeader. Only indices 0..13 exist, and the caller
     * guards the range before indexing.
     */
    public static final int[] sampleRateTable = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
    public static final SimpleCache cache = new SimpleCache(12);
    public static final TaskExecutor executor = new TaskExecutor(15);

    /**
     * The class lock is held only while the fixed 2.0 is returned, so a caller first waits for any
     * thread that holds FileLockerUtils.class, as in the other constant getters.
     */
    public static double getDoubleConstant() {
        synchronized (FileLockerUtils.class) {
            return 2.0d;
        }
    }

    /**
     * The empty synchronized block only waits until no other thread holds the class lock. The
     * returned value is fixed.
     */
    public static long getDefaultDelay() {
        synchronized (FileLockerUtils.class) {

        }
        return 60000L;
    }

    /**
     * Writes a 7-byte header at the start of the buffer. The buffer is read only after reserve(7),
     * so the writes go into whatever array reserve leaves.
     */
    public static void writeHeader(int dataSize, ByteWriter out) {
        out.reserve(7);
        byte[] buffer = out.buffer;
        // The first four bytes are the same on every call. Only bytes 4 to 6 depend on dataSize.
        buffer[0] = -84;
        buffer[1] = 64;
        buffer[2] = -1;
        buffer[3] = -1;
        // The size is stored big-endian in 3 bytes, so only its low 24 bits survive. For example,
        // 70000 (0x011170) is written as 0x01, 0x11, 0x70.
        buffer[4] = (byte) ((dataSize >> 16) & 255);
        buffer[5] = (byte) ((dataSize >> 8) & 255);
        buffer[6] = (byte) (dataSize & 255);
    }

    /**
     * Waits for the class lock in the same way as getDefaultDelay, then returns the fixed 100.
     */
    public static long getDefaultTimeout() {
        synchronized (FileLockerUtils.class) {

        }
        return 100L;
    }

    /**
     * Passes an empty extra-overlay array, so only the materialThemeOverlay step and the
     * android:theme or app theme step can apply.
     */
    public static Context createThemedContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return applyThemeOverlays(context, attributeSet, defStyleAttr, defStyleRes, new int[0]);
    }

    /**
     * Wraps the context in a ThemeOverlayContext only when a materialThemeOverlay is set and this
     * exact overlay is not already the wrapper's theme. Nested views therefore do not stack the
     * same overlay twice.
     */
    public static Context applyThemeOverlays(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int[] certainThemeOverlays) {
        // Reading with defStyleAttr and defStyleRes lets the overlay come from the view's default
        // style as well as from its XML attributes.
        TypedArray overlayArray = context.obtainStyledAttributes(attributeSet, materialOverlayAttrs, defStyleAttr, defStyleRes);
        int overlayId = overlayArray.getResourceId(0, 0);
        // Each TypedArray is recycled as soon as its ids are read, before the next
        // obtainStyledAttributes call.
        overlayArray.recycle();
        // A wrapper built for a different overlay id does not count as applied, so that context
        // gets wrapped again with the new overlay.
        boolean isAlreadyApplied = (context instanceof ThemeOverlayContext) && ((ThemeOverlayContext) context).themeResId == overlayId;
        // getResourceId returns the default 0 when the attribute is unset. In that case the
        // context comes back unchanged, and neither the extra overlays nor the theme attributes
        // below are applied.
        if (overlayId == 0 || isAlreadyApplied) {
            return context;
        }
        ThemeOverlayContext themeOverlayableContext = new ThemeOverlayContext(context, overlayId);
        // Unresolved entries stay 0, and the apply loop below skips them.
        int[] overlayIds = new int[certainThemeOverlays.length];
        if (certainThemeOverlays.length > 0) {
            TypedArray extraArray = context.obtainStyledAttributes(attributeSet, certainThemeOverlays, defStyleAttr, defStyleRes);
            for (int index = 0; index < certainThemeOverlays.length; index++) {
                overlayIds[index] = extraArray.getResourceId(index, 0);
            }
            extraArray.recycle();
        }
        // The extra overlays are applied first. The view's own android:theme or theme is applied
        // last with force=true, so it overrides them.
        for (int index = 0; index < certainThemeOverlays.length; index++) {
            if (overlayIds[index] != 0) {
                themeOverlayableContext.getTheme().applyStyle(overlayIds[index], true);
            }
        }
        // This lookup passes no defStyleAttr or defStyleRes, so only attributes written on the
        // view or in its style attribute count here, unlike the overlay lookup above.
        TypedArray themeArray = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int themeId = themeArray.getResourceId(0, 0);
        int appThemeId = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        // android:theme (index 0 of themeAttrs) takes precedence. The app theme attribute is used
        // only when android:theme is unset.
        if (themeId == 0) {
            themeId = appThemeId;
        }
        if (themeId != 0) {
            themeOverlayableContext.getTheme().applyStyle(themeId, true);
        }
        return themeOverlayableContext;
    }

    /**
     * Prints one line per entry, sorted, with the name truncated to 50 characters. Camera keys
     * print by getName(), arrays print as "[a, b]", and an empty map prints "name: (None)".
     */
    public static void dumpMap(StringBuilder builder, String name, Map<?, ?> map) {
        if (map.isEmpty()) {
            builder.append(name.concat(": (None)\n"));
            return;
        }
        builder.append(name.concat("\n"));
        ArrayList entries = new ArrayList(map.size());
        for (Map.Entry entry : map.entrySet()) {
            Object key = entry.getKey();
            // Camera2 keys are printed by their getName() string, for example
            // android.control.aeMode, instead of the key object's own string form. Any other key
            // goes through String.valueOf.
            String keyName = key instanceof CameraCharacteristics.Key ? (String) ((CameraCharacteristics.Key) key).getName() : key instanceof CaptureRequest.Key ? (String) ((CaptureRequest.Key) key).getName() : key instanceof CaptureResult.Key ? (String) ((CaptureResult.Key) key).getName() : String.valueOf(key);
            Object value = entry.getValue();
            String text;
            // Only reference arrays match Object[]. A primitive array such as int[] falls to
            // String.valueOf and is not expanded.
            if (value instanceof Object[]) {
                FormatContext formatContext = new FormatContext(3);
                StringBuilder arrayText = new StringBuilder();
                arrayText.append("[");
                int index = 0;
                for (Object element : (Object[]) value) {
                    int next = index + 1;
                    if (index > 0) {
                        arrayText.append(", ");
                    }
                    // One FormatContext is shared by all elements of this array value, and a new
                    // one is made for each array in the map.
                    ValueFormatter.appendValue(arrayText, element, formatContext);
                    index = next;
                }
                arrayText.append("]");
                text = arrayText.toString();
            } else {
                text = String.valueOf(value);
            }
            entries.add(new CaptureRequestEntry(keyName, text));
        }
        for (CaptureRequestEntry entry : (List<CaptureRequestEntry>) CollectionUtils.sortedCopy(entries, new ComparatorFactory(2))) {
            // Only the name is cut to 50 characters. The value is printed in full after a single
            // space, and each line is indented by two spaces.
            builder.append("  " + StringTruncator.truncate(50, (String) entry.name) + ' ' + ((String) entry.value) + '\n');
        }
    }

    /**
     * Returns 2 when a decoder performance point covers the target, 1 when points exist but none
     * covers it, and 0 when no decoder reports points or the lookup throws.
     */
    public static int getMaxVideoPerformance(boolean secure) {
        // A DecoderException from any lookup becomes the result 0. Other exceptions propagate to
        // the caller.
        try {
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.sampleMimeType = MimeTypeUtils.normalize("video/avc");
            TrackFormat format = new TrackFormat(formatBuilder);
            // When the built format has no codecs string, every lookup is skipped and the result
            // is 0.
            String codecs = format.codecs;
            if (codecs != null) {
                List decoderInfos = DecoderSelector.getDecoderInfos(codecs, secure, false);
                String alternateCodec = DecoderSelector.getAlternateCodec(format);
                List alternateInfos = alternateCodec == null ? CodecInfoList.MISSING : DecoderSelector.getDecoderInfos(alternateCodec, secure, false);
                CodecInfoListBuilder listBuilder = ListBuilders.builder();
                // Primary decoders are listed before those for the alternate codec, and the first
                // decoder with any performance points decides the result.
                listBuilder.addAll(decoderInfos);
                listBuilder.addAll(alternateInfos);
                CodecInfoList decoders = listBuilder.build();
                for (int i = 0; i < decoders.count; i++) {
                    // A decoder without a platform MediaCodecInfo, or without video capabilities,
                    // is passed over, and the scan moves to the next decoder.
                    if (((CodecInfo) decoders.get(i)).mediaCodecInfo != null) {
                        MediaCodecInfo.VideoCapabilities videoCapabilities = ((CodecInfo) decoders.get(i)).mediaCodecInfo.getVideoCapabilities();
                        if (videoCapabilities != null) {
                            List<MediaCodecInfo.VideoCapabilities.PerformancePoint> performancePoints = videoCapabilities.getSupportedPerformancePoints();
                            if (performancePoints != null && !performancePoints.isEmpty()) {
                                // ensureSupported and createTarget run only after a decoder with
                                // points has been found, and then only once, because this branch
                                // always returns.
                                PerformancePoints.ensureSupported();
                                MediaCodecInfo.VideoCapabilities.PerformancePoint target = PerformancePoints.createTarget();
                                for (int index = 0; index < performancePoints.size(); index++) {
                                    if (performancePoints.get(index).covers(target)) {
                                        return 2;
                                    }
                                }
                                // Returns 1 without looking at later decoders, even when a later
                                // decoder might cover the target.
                                return 1;
                            }
                        }
                    }
                }
            }
        } catch (DecoderException e) {
        }
        return 0;
    }

    /**
     * Values exist only for indices 5..12, 14..18, 20 and 30. Every other index, including 13 and
     * 19, returns -2147483647 (Integer.MIN_VALUE + 1).
     */
    public static int getBitrateForIndex(int index) {
        // Indices 30 and 20 are tested before the switch. The inner switch is reached only through
        // the outer default, so index 16 misses every outer case and returns 256000, while 13
        // misses both switches and returns -2147483647.
        if (index == 30) {
            return 2250000;
        }
        if (index == 20) {
            return 63750;
        }
        switch (index) {
            case 5:
                return 80000;
            case 6:
                return 768000;
            case 7:
                return 192000;
            case 8:
                return 2250000;
            case 9:
                return 40000;
            case 10:
                return 100000;
            case 11:
                return 16000;
            case 12:
                return 7000;
            default:
                switch (index) {
                    case 14:
                        return 3062500;
                    case 15:
                        return 8000;
                    case 16:
                        return 256000;
                    case 17:
                        return 336000;
                    case 18:
                        return 768000;
                    default:
                        return -2147483647;
                }
        }
    }

    /**
     * Math.getExponent returns 1024 for NaN and infinities, so only finite values pass.
     */
    public static boolean isNormalDouble(double d) {
        // Zero and subnormal values also pass, because their exponent is reported as -1023.
        return Math.getExponent(d) <= 1023;
    }

    /**
     * Returns the 53-bit significand of a finite double. Normal values get the implicit leading 1
     * at bit 52. For example, 1.0 gives 2^52 = 4503599627370496.
     */
    public static long doubleToMantissaBits(double d) {
        Asserts.check("not a normal value", isNormalDouble(d));
        int exponent = Math.getExponent(d);
        // The mask 4503599627370495 is 2^52 - 1, so only the 52 stored fraction bits remain and
        // the sign is dropped. As a result, -1.0 gives the same value as 1.0. For Double.MIN_VALUE
        // the stored bits are 1, so the result is 2.
        long doubleToRawLongBits = Double.doubleToRawLongBits(d) & 4503599627370495L;
        // Math.getExponent returns -1023 for zero and subnormals. Those have no implicit bit, so
        // the stored 52 bits are shifted left by one instead.
        return exponent == -1023 ? doubleToRawLongBits << 1 : 4503599627370496L | doubleToRawLongBits;
    }

    /**
     * The 6-bit length must be between 2 and 42 inclusive, or the stream is rejected. The tag is
     * then skipped as that many bytes; for example, a length of 5 skips 40 bits.
     */
    public static void skipLanguageTag(BitReader bitReader) throws BitstreamException {
        // Six bits give 0..63, so 0, 1 and 43..63 reach the exception.
        int length = bitReader.readBits(6);
        if (length < 2 || length > 42) {
            throw BitstreamException.create(String.format("Invalid language tag bytes number: %d. Must be between 2 and 42.", Integer.valueOf(length)));
        }
        // The largest accepted length, 42, skips 336 bits, so the product never overflows.
        bitReader.skipBits(length * 8);
    }

    /**
     * Reads a frame header from the bit stream and returns an AudioHeader of (base rate, total
     * frame size, table value, false). The reads must stay in this exact order, because each one
     * consumes bits.
     */
    public static AudioHeader parseAudioHeader(BitReader bitReader) {
        int syncWord = bitReader.readBits(16);
        int frameSize = bitReader.readBits(16);
        int headerSize;
        // A 16-bit size of 65535 is an escape: the real size follows in 24 bits, and the header
        // counts as 7 bytes instead of 4. For example, a 16-bit size of 100 gives 100 + 4 = 104.
        if (frameSize == 65535) {
            // Even the largest 24-bit size, 16777215, plus 7 and 2 still fits in an int.
            frameSize = bitReader.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }
        int totalSize = frameSize + headerSize;
        // When the leading 16-bit word is 44097, two more bytes are added to the size. With the
        // example above, that gives 106.
        if (syncWord == 44097) {
            totalSize += 2;
        }
        // A 2-bit value of 3 starts a variable-length run of 2-bit fields. The run continues while
        // the following flag bit is set.
        if (bitReader.readBits(2) == 3) {
            do {
                // The 2-bit values of the run are read and discarded. Only their effect on the
                // reader position matters.
                bitReader.readBits(2);
            } while (bitReader.readBit());
        }
        // The counter ranges over 0..1023 and is used only for the modulo-5 adjustment below.
        int sequenceCounter = bitReader.readBits(10);
        // The 3-bit value is read only when the preceding bit is set, so this block consumes 1, 4
        // or 6 bits: 1 when the bit is clear, 4 when the value is 0, and 6 otherwise.
        if (bitReader.readBit() && bitReader.readBits(3) > 0) {
            bitReader.skipBits(2);
        }

        // One bit selects the base rate: 48000 when set, 44100 when clear.
        int sampleRate = bitReader.readBit() ? 48000 : 44100;
        // The 4-bit field is read at both rates, so the reader ends at the same position whichever
        // rate bit was set.
        int frameRateIndex = bitReader.readBits(4);
        int sampleCount;
        // At 44100 only field value 13 has a table entry. At 48000, values 0..13 index the table.
        // Every other combination yields 0.
        if (sampleRate == 44100 && frameRateIndex == 13) {
            // For example, at 44100 with field 13 the value is 2048, and the counter never adjusts
            // it.
            sampleCount = sampleRateTable[13];
        } else if (sampleRate == 48000 && frameRateIndex < 14) {
            sampleCount = sampleRateTable[frameRateIndex];
            // The 10-bit count taken modulo 5 adds 1 to certain entries. For example, at 48000
            // with field 8 and count 7: 7 % 5 = 2, so the result is sampleRateTable[8] + 1 = 801.
            int remainder = sequenceCounter % 5;
            // Remainder 0 leaves every entry unchanged. For example, field 3 with count 1 gives 1
            // % 5 = 1, so the result is 1601 + 1 = 1602.
            if (remainder == 1 || remainder == 3) {
                if (frameRateIndex == 3 || frameRateIndex == 8) {
                    sampleCount++;
                }
            } else if (remainder == 2) {
                if (frameRateIndex == 8 || frameRateIndex == 11) {
                    sampleCount++;
                }
            } else if (remainder == 4) {
                if (frameRateIndex == 3 || frameRateIndex == 8 || frameRateIndex == 11) {
                    sampleCount++;
                }
            }
        } else {
            sampleCount = 0;
        }
        // The final argument is always false on this path.
        return new AudioHeader(sampleRate, totalSize, sampleCount, false);
    }

    /**
     * Parses a block header. profileIndex is written once: only while it is still -1, and only
     * when the 3-bit value is 0 or 1. Later blocks therefore cannot overwrite it.
     */
    public static void parseBlockHeader(BitReader bitReader, ParseState syncInfoRef) throws BitstreamException {
        // This 5-bit value drives both the padding decision and the profile index, so it is read
        // first and kept.
        int bits = bitReader.readBits(5);
        bitReader.skipBits(2);
        // A set flag means a 5-bit field follows, which is skipped.
        if (bitReader.readBit()) {
            bitReader.skipBits(5);
        }
        // The padding skip applies only when the 5-bit value is between 7 and 10 inclusive.
        if (bits >= 7 && bits <= 10) {
            bitReader.skipPadding();
        }
        if (bitReader.readBit()) {
            int bits_1 = bitReader.readBits(3);
            // A 5-bit read yields 0..31, so the upper bound rejects 16..31. For example, a value
            // of 20 never sets profileIndex, even when the 3-bit value is 0.
            if (syncInfoRef.profileIndex == -1 && bits >= 0 && bits <= 15 && (bits_1 == 0 || bits_1 == 1)) {
                syncInfoRef.profileIndex = bits;
            }
            // The language tag exists only inside this optional block, and skipLanguageTag can
            // throw for a bad length.
            if (bitReader.readBit()) {
                skipLanguageTag(bitReader);
            }
        }
    }

    /**
     * Checked parser exceptions are rethrown undeclared.
     */
    public static boolean isStartTagNamed(XmlPullParser xmlPullParser, String name) {
        try {
            // The event type is compared first, so getName is called only on a start tag and the
            // short-circuit avoids it otherwise.
            return xmlPullParser.getEventType() == XmlPullParser.START_TAG && xmlPullParser.getName().equals(name);
        } catch (Throwable thrown) {
            // The rethrow lets XmlPullParserException or an IOException leave without a throws
            // clause. The outer throw is never reached, because sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the first attribute whose name matches exactly, case-sensitive, or null if there is
     * none.
     */
    public static String getAttributeValueByName(XmlPullParser xmlPullParser, String name) {
        // getAttributeCount is re-read on each pass and returns -1 when the current event is not a
        // start tag. In that case the loop runs zero times and null is returned.
        for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
            if (xmlPullParser.getAttributeName(i).equals(name)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * Walks up to 255 entries, using the 8-bit count. When the leading flag is set, each entry is
     * a fixed 24-bit skip. Otherwise each entry may carry a channel count.
     */
    public static void parseChannelHeader(BitReader bitReader, ParseState syncInfoRef) throws BitstreamException {
        bitReader.skipBits(2);
        // The flag is read before the count and fixes the layout of every entry in the loop.
        boolean nextBit = bitReader.readBit();
        // The count is up to 255. When it is 0, only the trailing optional block is read.
        int bits = bitReader.readBits(8);
        for (int i = 0; i < bits; i++) {
            bitReader.skipBits(2);
            if (bitReader.readBit()) {
                bitReader.skipBits(5);
            }
            // In the fixed layout, an entry whose first flag is clear uses 2 + 1 + 24 = 27 bits.
            if (nextBit) {
                bitReader.skipBits(24);
            } else {
                if (bitReader.readBit()) {
                    if (!bitReader.readBit()) {
                        bitReader.skipBits(4);
                    }
                    // The 6-bit field is stored plus one, so the count ranges from 1 to 64. A
                    // later entry overwrites an earlier one.
                    syncInfoRef.channelCount = bitReader.readBits(6) + 1;
                }
                // Every entry in this layout ends with a 4-bit skip, whether or not it carried a
                // channel count, so the shortest entry is 2 + 1 + 1 + 4 = 8 bits.
                bitReader.skipBits(4);
            }
        }
        // The trailing block follows the same pattern as the end of parseBlockHeader: an optional
        // 3-bit skip, and then an optional language tag.
        if (bitReader.readBit()) {
            bitReader.skipBits(3);
            if (bitReader.readBit()) {
                skipLanguageTag(bitReader);
            }
        }
    }

    /**
     * On any event other than END_TAG this returns false without calling getName, and parser
     * exceptions are rethrown undeclared as in isStartTagNamed.
     */
    public static boolean isEndTagNamed(XmlPullParser xmlPullParser, String name) {
        try {
            return xmlPullParser.getEventType() == XmlPullParser.END_TAG && xmlPullParser.getName().equals(name);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The mapping depends on the declaration order of DigestType. Reordering that enum silently
     * changes which algorithm each constant names.
     */
    public static String hashAlgorithmName(DigestType hashType) throws GeneralSecurityException {
        switch (hashType.ordinal()) {
            case 0:
                return "SHA-1";
            case 1:
                return "SHA-224";
            case 2:
                return "SHA-256";
            case 3:
                return "SHA-384";
            case 4:
                return "SHA-512";
            default:
                // Ordinals 5 and above reach this branch, and the message includes the constant's
                // toString. The checked exception is declared here, unlike in the XML helpers.
                throw new GeneralSecurityException("Unsupported hash " + hashType.toString());
        }
    }

    /**
     * Waits for the class lock like getDefaultDelay, then returns the fixed 3.
     */
    public static long getLongConstantThree() {
        synchronized (FileLockerUtils.class) {

        }
        return 3L;
    }

    /**
     * Both bounds are inclusive. For example, checkInRange(5, 0, 3, "x") fails with "x is out of
     * range of [0, 3] (too high)".
     */
    public static void checkInRange(int value, int min, int max, String name) {
        // min greater than max is not checked. For example, with min 5 and max 3, the value 4 is
        // reported too low and the value 6 too high, because the too-low test runs first.
        if (value < min) {
            throw new IllegalArgumentException(name + " is out of range of [" + min + ", " + max + "] (too low)");
        } else if (value > max) {
            throw new IllegalArgumentException(name + " is out of range of [" + min + ", " + max + "] (too high)");
        }
    }

    /**
     * A false condition is reported through CoroutineErrors.failNoMessage with no text, unlike
     * ensureValue, which passes a message.
     */
    public static void ensure(boolean condition) {
        if (!condition) {
            CoroutineErrors.failNoMessage();
        }
    }

    /**
     * Failure here goes to WarningLog instead of CoroutineErrors.
     */
    public static void ensureState(boolean condition, String message) {
        if (!condition) {
            WarningLog.warn(message);
        }
    }

    /**
     * The argument order is message first, then condition, which is the reverse of ensureState.
     */
    public static void ensureValue(String message, boolean condition) {
        if (!condition) {
            CoroutineErrors.error(message);
        }
    }

    /**
     * Accepts only 0..255, because any negative value or any value of 256 or more leaves nonzero
     * bits after the shift. The cast keeps the bit pattern, so 200 becomes the byte -56.
     */
    public static byte checkedCastToByte(long value) {
        RangeChecks.checkArgument(value >> 8 == 0L, "out of range: %s", value);
        return (byte) value;
    }

    /**
     * Zero passes. Only negative values are reported.
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            CoroutineErrors.failNoMessage();
        }
    }

    /**
     * Checks only the first length elements and reports just the first null index.
     */
    public static void checkNoNullElements(int length, Object[] elements) {
        // length must not exceed elements.length, or the array access throws
        // ArrayIndexOutOfBoundsException before any report is made.
        for (int i = 0; i < length; i++) {
            if (elements[i] == null) {
                CoroutineErrors.fail("at index " + i);
                return;
            }
        }
    }

    /**
     * Unlike the CoroutineErrors helpers, a false condition here always ends in a thrown checked
     * ValidationException, created with a null first argument and the message.
     */
    public static void checkAllowed(String message, boolean condition) throws ValidationException {
        if (!condition) {
            throw ValidationException.create(null, message);
        }
    }

    /**
     * The context is unwrapped from the DataSource. The sample rate is read from
     * RemoteConfig.sampleRate on every call and narrowed from Double to float.
     */
    public static void logError(DataSource errorReportable, Throwable error, String message) {
        ErrorReporter.getInstance((Context) ContextUtil.unwrap(errorReportable)).report(error, message, ((Double) RemoteConfig.sampleRate.getValue()).floatValue());
    }

    /**
     * A null value is reported through CoroutineErrors.fail with the caller's message.
     */
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            CoroutineErrors.fail(message);
        }
    }

    /**
     * Every stream of a group shares the group's surface. Groups without a surface are skipped.
     */
    public static final SurfaceMap buildSurfaceMap(Map outputs, SessionGraph graph) {
        // The outputs map is keyed by StreamIdKey of the group id, while the result is keyed by
        // OutputKey of each stream id.
        SurfaceMap surfaces = new SurfaceMap();
        for (StreamGroup streamGroup : (List<StreamGroup>) graph.streamGroups) {
            Surface surface = (Surface) outputs.get(new StreamIdKey(streamGroup.id));
            if (surface == null) {
                continue;
            }
            for (StreamInfo streamInfo : (List<StreamInfo>) streamGroup.streams) {
                surfaces.put(new OutputKey(streamInfo.id), surface);
            }
        }
        // build runs once, after every group has been visited.
        return surfaces.build();
    }

    /**
     * Builds the camera session's output configurations from the stream graph. It returns null
     * when validation fails. It throws IllegalStateException when a non-deferred output is missing
     * some of its surfaces. The result carries four things: the configs to pass to the session, a
     * map from stream group to any deferred config, the postview config held apart from the list,
     * and the surface for each stream.
     */
    public static final SessionConfigResult createOutputConfigurations(SessionInput input, SessionGraph graph, Map outputs) {
        // The logical camera id, compared below with each config's physicalCameraId.
        String id = input.id;
        // Maps a StreamInfo to its StreamConfig. The shared-group pass below reads it and returns
        // null on a missing entry.
        LinkedHashMap configMap = graph.configMap;
        ArrayList outputConfigs = new ArrayList();
        // Filled only by the branch that builds from an ImageSource, keyed by the StreamIdKey of
        // each group of that config.
        LinkedHashMap streamToConfigMap = new LinkedHashMap();
        LinkedHashMap streamToSurfaceMap = new LinkedHashMap();
        // Despite its name, this map is keyed by OutputKey of stream ids and becomes the
        // per-stream surface map in the result.
        LinkedHashMap groupToSurfaceMap = new LinkedHashMap();
        // Validation pass over every surfaced stream group. A group id not found in the graph
        // aborts with null. A group with more than one stream aborts with null below API 31 (S).
        for (Object surfaceEntry : graph.surfaceMap.entrySet()) {
            Map.Entry mapEntry = (Map.Entry) surfaceEntry;
            int streamGroupId = ((StreamIdKey) mapEntry.getKey()).id;
            StreamGroup streamGroup = graph.getStreamGroup(streamGroupId);
            if (streamGroup == null) {
                CoroutineErrors.error("Required value was null.");
                return null;
            } else if (streamGroup.streams.size() != 1) {
                if (Build.VERSION.SDK_INT < 31) {
                    WarningLog.warn("Cannot configure multiple outputs pre-S!");
                    return null;
                }
                ConfigGuard.require(MultiSurfaceType.class);
                throw null;
            }
        }
        // Records which surface each stream will draw into. A single-stream group maps its only
        // stream to the group's surface. Streams of a shared group all map to the same group
        // surface. Streams whose group has no surface yet are left out.
        for (StreamGroup streamGroup : (List<StreamGroup>) graph.streamGroups) {
            if (streamGroup.streams.size() == 1) {
                Surface surface = (Surface) outputs.get(new StreamIdKey(streamGroup.id));
                if (surface != null) {
                    // singleElement takes the group's only stream, which the size check on this
                    // branch guarantees.
                    groupToSurfaceMap.put(new OutputKey(((StreamInfo) CollectionUtils.singleElement(streamGroup.streams)).id), surface);
                }
            } else {
                for (StreamInfo streamInfo : (List<StreamInfo>) streamGroup.streams) {
                    StreamConfig streamConfig = (StreamConfig) configMap.get(streamInfo);
                    if (streamConfig == null) {
                        CoroutineErrors.error("Required value was null.");
                        return null;
                    }
                    OutputConfiguration outputConfig = (OutputConfiguration) streamToSurfaceMap.get(streamConfig);
                    // When a pre-created configuration exists for the stream's config, its surface
                    // takes precedence over the surface in outputs.
                    Surface groupSurface = outputConfig != null ? outputConfig.getSurface() : (Surface) outputs.get(new StreamIdKey(streamGroup.id));
                    if (groupSurface != null) {
                        groupToSurfaceMap.put(new OutputKey(streamInfo.id), groupSurface);
                    }
                }
            }
        }
        // Only the first output config that contains the postview stream group is held here. It is
        // returned separately and never added to outputConfigs, so the session list and the
        // postview output stay disjoint.
        AndroidOutputConfig pendingPostviewOutput = null;
        // Configs are handled in graph order, so both outputConfigs and the choice of postview
        // config follow that order.
        for (StreamConfig streamConfig : (List<StreamConfig>) graph.outputConfigs) {
            List<StreamGroup> outputStreamGroups = streamConfig.groups;
            List outputConfiguredSurfaceTypes = streamConfig.surfaceTypes;
            ImageSource imageSourceObj = streamConfig.imageSource;
            Integer groupIdObj = streamConfig.groupId;
            String physicalCameraId = streamConfig.physicalCameraId;
            // Only groups whose surface is present in outputs are collected. Comparing this list's
            // size with the group count below tells whether any surface is missing.
            List availableSurfaces = new ArrayList();
            for (StreamGroup streamGroup : outputStreamGroups) {
                Surface surface = (Surface) outputs.get(new StreamIdKey(streamGroup.id));
                if (surface != null) {
                    availableSurfaces.add(surface);
                }
            }
            OutputConfiguration precreatedOutputConfiguration = (OutputConfiguration) streamToSurfaceMap.get(streamConfig);
            int outputGroupId = -1;
            String physicalId;
            // A pre-created configuration is reused only when every one of its stream groups
            // already has a surface. Otherwise this throws and lists the missing groups.
            if (precreatedOutputConfiguration != null) {
                if (availableSurfaces.size() != outputStreamGroups.size()) {
                    List missingStreamGroups = new ArrayList();
                    for (Object group : outputStreamGroups) {
                        if (!outputs.containsKey(new StreamIdKey(((StreamGroup) group).id))) {
                            missingStreamGroups.add(group);
                        }
                    }
                    throw new IllegalStateException(("Surfaces are not yet available for " + streamConfig + "! Missing surfaces for " + missingStreamGroups + "!").toString());
                }
                // Configs added here or in the ImageSource branch are never held as the postview
                // output. Only the all-surfaces branch makes that choice.
                outputConfigs.add(new AndroidOutputConfig(precreatedOutputConfiguration));
            } else if (imageSourceObj != null && availableSurfaces.size() != outputStreamGroups.size()) {
                Size size = streamConfig.size;
                DataSpaceConfig dataSpace = streamConfig.dataSpace;
                StreamUseCaseConfig streamUseCase = streamConfig.streamUseCase;
                MirrorModeConfig mirrorMode = streamConfig.mirrorMode;
                // True when this config spans more than one stream group. For example, two groups
                // give true and one gives false.
                boolean hasSharedStreams = outputStreamGroups.size() > 1;
                if (groupIdObj != null) {
                    outputGroupId = groupIdObj;
                }
                // A physical camera id is passed only when it differs from the logical camera id
                // of this input. Otherwise null is passed. A missing group id becomes -1.
                if (!Equality.areEqual(physicalCameraId, id)) {
                    physicalId = physicalCameraId;
                } else {
                    physicalId = null;
                }
                AndroidOutputConfig config = OutputConfigFactory.create(null, null, imageSourceObj, dataSpace, streamUseCase, mirrorMode, outputConfiguredSurfaceTypes, size, hasSharedStreams, outputGroupId, physicalId, 2);
                // A null from the factory is only logged. This stream config is dropped, and the
                // loop continues with the next one.
                if (config == null) {
                    Log.w("CXCP", "Failed to create AndroidOutputConfiguration for " + streamConfig);
                } else {
                    outputConfigs.add(config);
                    for (Object group : outputStreamGroups) {
                        streamToConfigMap.put(new StreamIdKey(((StreamGroup) group).id), config);
                    }
                }
            } else if (availableSurfaces.size() != outputStreamGroups.size()) {
                List missingStreamGroups = new ArrayList();
                for (Object group : outputStreamGroups) {
                    if (!outputs.containsKey(new StreamIdKey(((StreamGroup) group).id))) {
                        missingStreamGroups.add(group);
                    }
                }
                throw new IllegalStateException(("Surfaces are not yet available for " + streamConfig + "! Missing surfaces for " + missingStreamGroups + "!").toString());
            } else {
                // All surfaces are present. The config is created on the first surface (mode 6),
                // and then every available surface is added to it.
                Surface firstSurface = (Surface) CollectionUtils.firstElement(availableSurfaces);
                DataSpaceConfig dataSpace = streamConfig.dataSpace;
                StreamUseCaseConfig streamUseCase = streamConfig.streamUseCase;
                MirrorModeConfig mirrorMode = streamConfig.mirrorMode;
                Size size = streamConfig.size;
                boolean hasSharedStreams = outputStreamGroups.size() > 1;
                if (groupIdObj != null) {
                    outputGroupId = groupIdObj;
                }
                if (!Equality.areEqual(physicalCameraId, id)) {
                    physicalId = physicalCameraId;
                } else {
                    physicalId = null;
                }
                AndroidOutputConfig config = OutputConfigFactory.create(firstSurface, null, null, dataSpace, streamUseCase, mirrorMode, outputConfiguredSurfaceTypes, size, hasSharedStreams, outputGroupId, physicalId, 6);
                if (config == null) {
                    Log.w("CXCP", "Failed to create AndroidOutputConfiguration for " + streamConfig);
                } else {
                    for (Surface surface : (List<Surface>) CollectionUtils.asIterable(availableSurfaces)) {
                        config.addSurface(surface);
                    }
                    // For a reprocessing input the postview group must exist in the graph, or the
                    // whole call returns null.
                    if (input.postviewKey != null) {
                        // The postview group is looked up again for every config that reaches this
                        // point, so a missing entry fails on the first such config.
                        StreamGroup postviewGroup = (StreamGroup) graph.postviewMap.get(input.postviewKey);
                        if (postviewGroup == null) {
                            CoroutineErrors.error("Postview Stream in StreamGraph cannot be null for reprocessing request");
                            return null;
                        } else if (pendingPostviewOutput == null && outputStreamGroups.contains(postviewGroup)) {
                            pendingPostviewOutput = config;
                        } else {
                            outputConfigs.add(config);
                        }
                    } else {
                        outputConfigs.add(config);
                    }
                }
            }
        }
        // outputConfigs excludes the held postview config. streamToConfigMap stays empty when no
        // ImageSource config was created.
        return new SessionConfigResult(outputConfigs, streamToConfigMap, pendingPostviewOutput, groupToSurfaceMap);
    }

    /**
     * Returns a FileLockerUtils, so calls can be chained. What the key and callback do is left to
     * subclasses.
     */
    public abstract FileLockerUtils withEntry(String key, ResultCallback callback);

    public abstract Object getValue();

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs and the original
        // throwable propagates unchanged. The RuntimeException return type lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }

}
