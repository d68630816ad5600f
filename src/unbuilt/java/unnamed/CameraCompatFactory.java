/*
 * Static one-line wrappers that build camera2 output and session configurations, create loudness
 * codec controllers and set a job trace tag. Each forwards its arguments to a single platform call
 * and adds no checks of its own.
 */
package unnamed;

import android.app.job.JobInfo;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.LoudnessCodecController;
import android.util.Size;

import java.util.List;

public abstract class CameraCompatFactory {
    public static OutputConfiguration createOutputConfiguration(int surfaceGroupId, Size surfaceSize) {
        return new OutputConfiguration(surfaceGroupId, surfaceSize);
    }

    public static SessionConfiguration createSessionConfiguration(int sessionType, List outputConfigs) {
        return new SessionConfiguration(sessionType, outputConfigs);
    }

    /**
     * Both loudness factories pass a shared INSTANCE as the second argument to
     * LoudnessCodecController.create and the caller's object as the third. They differ only in
     * which INSTANCE they use.
     */
    public static LoudnessCodecController createLoudnessController(int streamType, ObserverCallback callback) {
        return LoudnessCodecController.create(streamType, ObserverCallbackImpl.INSTANCE, callback);
    }

    public static LoudnessCodecController createLoudnessControllerForTrack(int audioTrackPort, TrackCallback audioTrackCallback) {
        return LoudnessCodecController.create(audioTrackPort, TrackCallbackImpl.INSTANCE, audioTrackCallback);
    }

    public static void setJobTraceTag(JobInfo.Builder jobInfoBuilder, String tag) {
        jobInfoBuilder.setTraceTag(tag);
    }
}
