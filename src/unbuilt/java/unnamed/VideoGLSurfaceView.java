/*
 * A GLSurfaceView that draws decoded video buffers through its x33 renderer and redraws only when
 * a new buffer arrives. setOutputBuffer swaps the newest buffer into the renderer, releases the
 * one it replaces, and requests one frame.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class VideoGLSurfaceView extends GLSurfaceView implements a43 {
    public static final int RENDER_MODE_FLAG;
    public final x33 renderer;

    static {
        RENDER_MODE_FLAG = 0;
    }

    public VideoGLSurfaceView(final Context context) {
        super(context, null);
        this.renderer = new x33(this);
        this.setPreserveEGLContextOnPause(true);
        // GLSurfaceView requires the client version to be set before setRenderer and the render
        // mode after it, so these calls must stay in this order.
        this.setEGLContextClientVersion(2);
        this.setRenderer((GLSurfaceView.Renderer) this.renderer);
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Deprecated
    public a43 getVideoDecoderOutputBufferRenderer() {
        return this;
    }

    public void setOutputBuffer(final z33 outputBuffer) {
        final x33 renderer = this.renderer;
        // An earlier buffer that was still pending will never be drawn, so it is released.
        final z33 oldBuffer = renderer.h0.getAndSet(outputBuffer);
        if (oldBuffer != null) {
            oldBuffer.release();
        }
        renderer.X.requestRender();
    }
}
