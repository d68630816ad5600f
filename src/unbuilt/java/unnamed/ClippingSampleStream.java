/*
 * Wraps another sample stream and clips its reads to the end time held in clipper.k0, where
 * Long.MIN_VALUE turns the end check off. Calls a(), c() and f() first ask clipper.q(), and while
 * it returns true they never reach the inner stream. When a format is read, its delay and padding
 * values are zeroed where clipping applies. Once a read passes the end, readingEnded latches, and
 * every later read sets Y to 4 and returns -4 without touching the inner stream.
 */
package unnamed;

public final class ClippingSampleStream implements ed2 {
    public final boolean relativeToDefault;
    public boolean readingEnded;
    public final ed2 stream;
    public final z20 clipper;

    public ClippingSampleStream(final z20 clipper, final ed2 stream, final boolean relativeToDefault) {
        this.clipper = clipper;
        this.stream = stream;
        this.relativeToDefault = relativeToDefault;
    }

    @Override
    public final boolean a() {
        return !this.clipper.q() && this.stream.a();
    }

    @Override
    public final int b() {
        // Example: the inner flags are 2, k0 is set and relativeToDefault is true, so 2|1 gives 3,
        // clearing bit 2 gives 1, and setting bit 4 gives 5.
        int flags = this.stream.b();
        if (this.clipper.k0 != Long.MIN_VALUE) {
            flags |= 1;
        }
        if (this.relativeToDefault) {
            flags = (flags & ~0x2);
            flags |= 4;
        }
        return flags;
    }

    @Override
    public final int c(final co0 formatHolder, final fd0 decoderInputBuffer, final int readFlags) {
        final z20 clipper = this.clipper;
        if (clipper.q()) {
            return -3;
        }
        if (this.readingEnded) {
            decoderInputBuffer.Y = 4;
            return -4;
        }
        // Taken before the inner read, so the end check below sees the buffered position as it was
        // before this read.
        final long bufferedPositionUs = clipper.o();
        final int readData = this.stream.c(formatHolder, decoderInputBuffer, readFlags);
        final long pendingSeekUs = clipper.i0;
        final long timeUs = -9223372036854775807L;
        // The pending value i0 is reset to -9223372036854775807 (Long.MIN_VALUE + 1) by any read
        // whose result is not -3.
        if (pendingSeekUs != timeUs && readData != -3) {
            clipper.i0 = timeUs;
        }
        if (readData == -5) {
            final long startUs = clipper.j0;
            final long endUs = clipper.k0;
            final lw0 format = (lw0) formatHolder.Z;
            format.getClass();
            final int padding = format.O;
            final int delay = format.N;
            // A format whose delay and padding are both zero is passed through untouched.
            if (delay == 0) {
                if (padding == 0) {
                    return -5;
                }
            }
            int newDelay;
            // Example: delay 100, padding 50, j0 of 0 and k0 set give delay 100 and padding 0; a
            // nonzero j0 would also zero the delay.
            if (startUs != 0L) {
                newDelay = 0;
            }
            else {
                newDelay = delay;
            }
            int newPadding = padding;
            if (endUs != Long.MIN_VALUE) {
                newPadding = 0;
            }
            final kw0 buildUpon = format.a();
            buildUpon.M = newDelay;
            buildUpon.N = newPadding;
            formatHolder.Z = new lw0(buildUpon);
            return -5;
        }
        final long endUs = this.clipper.k0;
        // With k0 of 5000, a read buffer whose time i0 is 5000 or more ends the stream. So does a
        // -3 read when the buffered position taken earlier was Long.MIN_VALUE and the buffer's h0
        // is false.
        if (endUs != Long.MIN_VALUE && ((readData == -4 && decoderInputBuffer.i0 >= endUs) || (readData == -3 && bufferedPositionUs == Long.MIN_VALUE && !decoderInputBuffer.h0))) {
            // The buffer is cleared by n() before it is flagged, and readingEnded then sends all
            // later reads through the early return above.
            decoderInputBuffer.n();
            decoderInputBuffer.Y = 4;
            this.readingEnded = true;
            return -4;
        }
        return readData;
    }

    @Override
    public final void d() {
        this.stream.d();
    }

    @Override
    public final int f(final long positionUs) {
        if (this.clipper.q()) {
            return -3;
        }
        return this.stream.f(positionUs);
    }
}
