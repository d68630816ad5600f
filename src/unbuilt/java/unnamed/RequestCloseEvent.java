/*
 * Event carrying the camera to close, with value equality on that camera, so two events for the
 * same camera compare and hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RequestCloseEvent extends CameraEvent {

    public final CameraHandle activeCamera;

    public RequestCloseEvent(CameraHandle activeCamera) {
        // This throws NullPointerException for a null camera, which lets hashCode call it
        // unguarded.
        activeCamera.getClass();
        this.activeCamera = activeCamera;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RequestCloseEvent)) {
            return false;
        }
        RequestCloseEvent that = (RequestCloseEvent) other;
        // areEqual compares with equals, consistent with hashCode below.
        if (!Intrinsics.areEqual(this.activeCamera, that.activeCamera)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.activeCamera.hashCode();
    }

    @Override
    public final String toString() {
        return "RequestClose(activeCamera=" + this.activeCamera + ")";
    }
}
