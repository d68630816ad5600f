/*
 * The start method must run before any queue or parameter call, because it starts the thread and
 * creates the handler those calls post to. Each queue call first rethrows any stored pending
 * error, then fills a pooled QueuedBufferParams and sends it as message 1 for plain buffers or 2
 * for secure ones; setParameters sends message 4. flush drops queued messages, closes the
 * condition, sends message 3 and waits for the condition to open. shutdown flushes and quits the
 * thread, with started guarding repeated start calls.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

/**
 * {@link InputBufferEnqueuer} which posts queued input buffers and parameters to a handler on a
 * dedicated thread.
 */
public final class CodecAdapter implements InputBufferEnqueuer {

    /**
     * Holder pool shared by all instances; obtainHolder takes from its front, or creates a holder
     * when it is empty, while holding POOL's own monitor.
     */
    public static final ArrayDeque<QueuedBufferParams> POOL = new ArrayDeque<>();
    public static final Object POOL_LOCK = new Object();

    public final MediaCodec codec;
    public final HandlerThread thread;
    public final OpenCondition condition;
    /**
     * Holds an error for the calling thread; maybeThrowException takes and clears it atomically,
     * so each stored error is thrown at most once.
     */
    public final AtomicReference<RuntimeException> pendingError;

    /**
     * Assigned by start; the queue and parameter methods post to it, so start has to run first.
     */
    public CodecHandler handler;
    public boolean started;

    /**
     * Creates a new instance.
     *
     * @param codec The {@link MediaCodec} to wrap.
     * @param thread The {@link HandlerThread} on which the queued work is handled.
     * @param condition The {@link OpenCondition} that is waited on while flushing.
     */
    public CodecAdapter(
            MediaCodec codec,
            HandlerThread thread,
            OpenCondition condition) {
        this.codec = codec;
        this.thread = thread;
        this.condition = condition;
        pendingError = new AtomicReference<>();
    }

    // Reuses a pooled holder when one is available.
    public static QueuedBufferParams obtainHolder() {
        QueuedBufferParams holder;
        synchronized (POOL) {
            if (!POOL.isEmpty()) {
                return POOL.removeFirst();
            }
            holder = new QueuedBufferParams();
        }
        return holder;
    }

    @Override
    public final void start() {
        if (!started) {
            thread.start();
            // The handler is bound to the thread's looper, which is why the thread is started on
            // the line before.
            handler = new CodecHandler(this, thread.getLooper(), 3);
            started = true;
        }
    }

    /** Discards pending work and blocks until the handler thread has processed the flush. */
    @Override
    public final void flush() {
        if (!started) {
            return;
        }
        try {
            // Removing every pending callback and message first discards queued buffers that were
            // not yet handled.
            handler.removeCallbacksAndMessages(null);
            // Closing before sending means the wait below ends only once the condition is opened
            // again after this point.
            condition.close();
            handler.obtainMessage(3).sendToTarget();
            synchronized (condition) {
                // Re-checking isOpen in a loop guards against spurious wakeups of wait.
                while (!condition.isOpen) {
                    condition.wait();
                }
            }
        } catch (InterruptedException e) {
            // The interrupt flag is restored before the exception is passed to
            // ExceptionThrower.throwIllegalState.
            Thread.currentThread().interrupt();
            ExceptionThrower.throwIllegalState(e);
        }
    }

    @Override
    public final void shutdown() {
        if (started) {
            flush();
            thread.quit();
        }
        // started is reset in both branches, so a shutdown with no prior start leaves it false.
        started = false;
    }

    /** Queues the input buffer with {@code index} together with the crypto data from {@code info}. */
    @Override
    public final void queueSecureInputBuffer(
            int index, SampleCryptoInfo info, long presentationTimeUs, int flags) {
        maybeThrowException();
        QueuedBufferParams holder = obtainHolder();
        holder.index = index;
        // Secure buffers are always queued from offset 0.
        holder.offset = 0;
        holder.presentationTimeUs = presentationTimeUs;
        holder.flags = flags;
        MediaCodec.CryptoInfo cryptoInfo = holder.cryptoInfo;
        cryptoInfo.numSubSamples = info.numSubSamples;
        // The subsample counts, key and iv are copied into the holder's own arrays, reusing them
        // when large enough, so a pooled holder keeps no reference to the caller's arrays.
        cryptoInfo.numBytesOfClearData = copy(info.numBytesOfClearData, cryptoInfo.numBytesOfClearData);
        cryptoInfo.numBytesOfEncryptedData = copy(info.numBytesOfEncryptedData, cryptoInfo.numBytesOfEncryptedData);
        // A null key or iv with no reusable array in the holder fails here with
        // NullPointerException.
        cryptoInfo.key = Objects.requireNonNull(copy(info.key, cryptoInfo.key));
        cryptoInfo.iv = Objects.requireNonNull(copy(info.iv, cryptoInfo.iv));
        cryptoInfo.mode = info.mode;
        // The encryption pattern is only set from API 24, the level at which CryptoInfo.setPattern
        // is available.
        if (Build.VERSION.SDK_INT >= 24) {
            CryptoPatterns.prepare();
            cryptoInfo.setPattern(
                    CryptoPatterns.create(info.encryptedBlocks, info.clearBlocks));
        }
        String debugInfo = DeviceInfo.debugInfo;
        handler.obtainMessage(2, holder).sendToTarget();
    }

    @Override
    public final void maybeThrowException() {
        RuntimeException error = pendingError.getAndSet(null);
        if (error != null) {
            throw error;
        }
    }

    @Override
    public final void setParameters(Bundle parameters) {
        maybeThrowException();
        String debugInfo = DeviceInfo.debugInfo;
        handler.obtainMessage(4, parameters).sendToTarget();
    }

    @Override
    public final void queueInputBuffer(
            int index,
            int offset,
            int flags,
            long presentationTimeUs) {
        maybeThrowException();
        QueuedBufferParams holder = obtainHolder();
        holder.index = index;
        holder.offset = offset;
        holder.presentationTimeUs = presentationTimeUs;
        holder.flags = flags;
        String debugInfo = DeviceInfo.debugInfo;
        handler.obtainMessage(1, holder).sendToTarget();
    }

    // Keeps mayReuse when there is nothing to copy, reuses it when it is large enough.
    private static byte[] copy(byte[] original, byte[] mayReuse) {
        if (original == null) {
            return mayReuse;
        }
        // For example, a 16-byte source with a 32-byte reusable array is copied into its first 16
        // bytes and the 32-byte array is returned; the trailing bytes keep their old values.
        if (mayReuse == null || mayReuse.length < original.length) {
            return Arrays.copyOf(original, original.length);
        }
        System.arraycopy(original, 0, mayReuse, 0, original.length);
        return mayReuse;
    }

    /**
     * Same reuse rules as the byte version, applied to the subsample byte counts.
     */
    private static int[] copy(int[] original, int[] mayReuse) {
        if (original == null) {
            return mayReuse;
        }
        if (mayReuse == null || mayReuse.length < original.length) {
            return Arrays.copyOf(original, original.length);
        }
        System.arraycopy(original, 0, mayReuse, 0, original.length);
        return mayReuse;
    }
}
