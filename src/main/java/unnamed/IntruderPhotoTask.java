package unnamed;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;

/** Takes a picture with the front camera into the given file, unseen, on a wrong login. */
public final class IntruderPhotoTask {
    public final Activity activity;
    public final String path;

    public IntruderPhotoTask(Activity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    /**
     * The preview goes to a texture that is never drawn, so nothing shows on the screen. The JPEG
     * data is written to path when the camera delivers it; a device without a front camera takes
     * no picture.
     */
    public void capture() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int frontId = -1;
        for (int id = 0; id < Camera.getNumberOfCameras() && frontId == -1; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontId = id;
            }
        }
        if (frontId == -1) {
            return;
        }
        final Camera camera;
        try {
            camera = Camera.open(frontId);
        } catch (RuntimeException e) {
            // The camera is busy, or the permission was taken back.
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }
            return;
        }
        try {
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
            camera.takePicture(null, null, (data, unused) -> {
                try {
                    File file = new File(path);
                    file.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    if (DebugFlags.enabled) {
                        e.printStackTrace();
                    }
                } finally {
                    camera.release();
                }
            });
        } catch (Exception e) {
            camera.release();
            if (DebugFlags.enabled) {
                e.printStackTrace();
            }
        }
    }
}
