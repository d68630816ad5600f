/*
 * Contract for driving a video codec through its lifecycle, feeding it input frames, rendering its
 * output to a Surface and changing its configuration.
 */
package unnamed;

import android.view.Surface;

import java.util.List;

public interface VideoCodecControl {
    boolean flushPending(boolean arg1);

    Surface getInputSurface();

    void flush();

    boolean isFormatSupported(FrameInfo arg1);

    boolean isInitialized();

    boolean isRunning();

    void prepare();

    /**
     * The only method here that declares a checked exception, so callers must handle
     * CodecException.
     */
    void process(long arg1, long arg2) throws CodecException;

    void queueInputBuffer(FrameInfo arg1, long arg2, int arg3, List arg4);

    void release();

    void reset();

    void resetDecoder();

    boolean renderOutputBuffer(long arg1, BufferInfo arg2);

    void seek(long arg1);

    void setDrmSession(ql5 arg1);

    void setCodecConfig(List arg1);

    void setEnabled(boolean arg1);

    void setListener(Listener arg1);

    void setMode(int arg1);

    void setOutputSurface(Surface arg1, SurfaceCallback arg2);

    void setSecure(boolean arg1);

    void setVolume(float arg1);

    void signalEndOfInput();

    void start();
}
