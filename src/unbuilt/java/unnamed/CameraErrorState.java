/*
 * Immutable state value wrapping one CameraError, with equality that delegates to the wrapped
 * error.
 */
package unnamed;

public final class CameraErrorState implements ErrorState {
    public final CameraError cameraError;

    public CameraErrorState(CameraError cameraError) {
        this.cameraError = cameraError;
    }

    @Override
    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        } else {
            if(!(object instanceof CameraErrorState)) {
                return false;
            } else {
                CameraErrorState cameraErrorState = (CameraErrorState)object;
                if(!Preconditions.areEqual(this.cameraError, cameraErrorState.cameraError)) {
                    return false;
                }
            }

            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Uses the error's code as the hash and 0 for a null error, so two errors that compare
        // equal must share a code for hashing to stay consistent with equals.
        int count = this.cameraError == null ? 0 : this.cameraError.code;
        return count;
    }

    @Override
    public final String toString() {
        // The wrapped error prints through its own toString, or as "null".
        return "Error(lastCameraError=" + this.cameraError + ")";
    }
}
