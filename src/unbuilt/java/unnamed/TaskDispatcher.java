/*
 * Gathers many unrelated single-method callbacks behind one class: each instance pairs a target
 * object with a kind number, and each callback casts target to the type it expects. Only
 * shutdownInternal and accept branch on kind. The other callbacks use target as one fixed type
 * whatever the kind, so an instance must be built with a target matching the interface it is
 * handed to, or a ClassCastException appears only when the callback runs. The camera shutdown
 * paths return a label string at once and leave the sink to a later completion callback or to the
 * registry. sendRequest makes a blocking HTTP POST of a gzipped JSON batch and turns connection
 * and encoding failures into status codes.
 */
package unnamed;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.AppCompatEditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.GlideSuppliers;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kk.imagelocker.ImageChildListHiddenActivity;
import kk.imagelocker.ImageCropActivity;
import kk.imagelocker.ImageViewerActivity;

import kotlin.Unit;

/**
 * Shared implementation of several callback interfaces; {@code kind} selects the behaviour
 * and {@code target} holds the object the callback works on.
 */
public final class TaskDispatcher implements ActivityResultCallback, CompleterResolver, ListenerEvent, AsyncTransform, CloseListener, ZoomListener, ImageAvailableListener, TrackInfoFactory, GlideSuppliers.GlideSupplier, CropImageView.OnSetImageUriCompleteListener, CancelAction, FrameClamp, VoidFunction {
    /**
     * Cast to a different type in each callback, so a target that does not match the interface in
     * use fails only at call time.
     */
    public final Object target;
    /**
     * Read only by shutdownInternal and accept; every other callback ignores it.
     */
    public final int kind;



    public TaskDispatcher(Object obj, int i){

        this.kind = i;

        this.target = obj;

    }

    /**
     * The marker is not read; this constructor behaves the same as the two-argument one.
     */
    public TaskDispatcher(SyntheticMarker marker, Object obj,  int kind){

        this.kind = kind;

        this.target = obj;


    }

    /**
     * The long argument is ignored, and the marker only sets this overload apart; kind is always
     * 10, which accept treats as a bare null check of its argument.
     */
    public TaskDispatcher(SyntheticMarker marker, Object obj, long j) {

        this.kind = 10;

        this.target = obj;

    }



    /**
     * Reached from shutdownInternal for kind 3. The sink is only stored for later use, and the
     * returned string is a label, not a result.
     */
    private final Object deinitCameraRepository(SinkTarget sink) {
        CameraRegistry registry =  ((CameraRegistry)target) ;


        // The sink is stored under the registry's lock, so code reading deinitCompleter under that
        // lock never sees a half-set value.
        synchronized (registry.lock) {
            registry.deinitCompleter = sink;

            return "CameraRepository-deinit";

        }
    }

    /**
     * Kind 0 waits on a job and kind 3 hands the sink to the registry; every other kind, including
     * 1 and 2, runs the full host shutdown. In each case the string returned is only a label.
     */
    @Override
    public Object shutdownInternal(SinkTarget sink) {

        switch(kind){

            case 0:

              CaptureTaskResult captureTaskResult =  (CaptureTaskResult) target;
              // The sink is completed from the job's completion callback, not here.
              CallbackAdapter callback = new CallbackAdapter(sink,1);

                captureTaskResult.invokeOnCompletion(callback);

                return "Job.asListenableFuture";


            case 3:

                return deinitCameraRepository(sink);

            default:

                CameraHost host = (CameraHost) target;

                host.activityTracker.release();
                // The monitor is only touched if it was already created, so shutdown never builds
                // one just to disable it.
                if (host.orientationSource.isInitialized()) {
                    OrientationMonitor monitor = (OrientationMonitor) host.orientationSource.getValue();
                    // Disabling, clearing and resetting happen under one lock, so code that also
                    // holds monitor.lock sees either the old state or all three changes together.
                    synchronized (monitor.lock) {
                        monitor.eventListener.disable();
                        monitor.listeners.clear();
                        monitor.lastRotation = -1;
                    }
                }
                // Repository deinit comes last; the sink is completed from its listener on the
                // host's executor, after the tracker and orientation monitor are already stopped.
                host.repository.deinit().addListener(new DispatchRunnable(host, 14, sink), host.executor);
                return "CameraX shutdownInternal";



        }



    }

    /**
     * obj is a PlaybackStats for kinds 8, 9 and 10 and a PlayerListener for the rest. Kinds 8 and
     * 9 change the stats, and the others pass target to a single listener method.
     */
    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 8:
                StatsListener statsListener = (StatsListener) target;
                ((PlaybackStats) obj).listener = statsListener;
                break;
            case 9:
                FrameCounters counters = (FrameCounters) target;
                ((PlaybackStats) obj).droppedFrames += counters.droppedCount;
                ((PlaybackStats) obj).skippedFrames += counters.skippedCount;
                break;
            // Any kind not listed here treats the target as a list of cues.
            default:
                List list = (List) target;
                PlayerListener cuesListener = (PlayerListener) obj;
                cuesListener.onCues(list);
                break;
            case 15:
                CueBatch cueBatch = (CueBatch) target;
                PlayerListener cueBatchListener = (PlayerListener) obj;
                cueBatchListener.onCueBatch(cueBatch);
                break;
            case 17:
                PlaybackSettings settings = (PlaybackSettings) target;
                PlayerListener settingsListener = (PlayerListener) obj;
                settingsListener.onSettingsChanged(settings);
                break;
            case 16:
                PlayerStateHolder stateHolder = (PlayerStateHolder) target;
                ((PlayerListener) obj).onMediaInfoChanged(stateHolder.state.mediaInfo);
                break;
            case 13:
                MediaInfo mediaInfo = (MediaInfo) target;
                ((PlayerListener) obj).onMediaInfoChanged(mediaInfo);
                break;
            case 14:
                TrackState trackState = (TrackState) target;
                ((PlayerListener) obj).onTracksChanged(trackState);
                break;
            case 10:
                ((PlaybackStats) obj).getClass();
        }
    }

    @Override
    public kf1 apply(Object obj) {


        // Ignores kind; delegates to the adapter in target and casts whatever it returns to kf1.
        return (kf1) ((CallbackAdapter) target).invoke(obj);

    }

    @Override
    public void onClose() {

        // Ignores kind; target must be the viewer activity to close.
        ImageViewerActivity.closeViewer((ImageViewerActivity) target);

    }

    @Override
    public void setZoom(float zoom) {

        // The ratio is stored before update(false) is called, so update sees the new value.
        ZoomStateHolder zoomState = ((ZoomController)target).zoomState;
        // Exact float comparison: an equal ratio skips the update call entirely.
        if (zoomState.zoomRatio == zoom) {
        } else {
            zoomState.zoomRatio = zoom;
            zoomState.update(false);
        }

    }

    @Override
    public void onImageAvailable(ImageSource image) {

        // Ignores kind; the outcome, an image or a failure, goes to this reference's callbacks.
        ComponentRef componentRef = (ComponentRef) target;

        try {

            // A null image or an IllegalStateException here are both reported as failure code 2
            // against the current request; with no pending request, nothing is reported.
            CapturedImage latest = image.acquireLatestImage();

            StringBuilder sb = new StringBuilder("OnImageAvailableListener: mCurrentRequest ID = ");

            // currentRequest is read separately for logging and for the failure path below.
            PendingCapture request = (PendingCapture) componentRef.currentRequest;

            EdgeToEdgeController.logDebug("CaptureNode", sb.append(request == null ? null : Integer.valueOf(request.requestId)).append(", image.isNull = ").append(latest == null).toString());

            if (latest != null) {
                componentRef.onImage(latest);
                return;
            }

            PendingCapture pending = (PendingCapture) componentRef.currentRequest;

            if (pending != null) {
                int requestId = pending.requestId;
                CaptureError error = new CaptureError("Failed to acquire latest image", 2, null);

                componentRef.onRequestFailed(new FailedCapture(requestId, error));
            }
        } catch (IllegalStateException e) {

            PendingCapture pending = (PendingCapture) componentRef.currentRequest;
            if (pending != null) {
                int requestId = pending.requestId;
                CaptureError error = new CaptureError("Failed to acquire latest image", 2, e);

                componentRef.onRequestFailed(new FailedCapture(requestId, error));
            }

        }

    }

    /**
     * Posts the gzipped JSON batch; failures while opening or writing the request are
     * reported as status 500 or 400, failures while reading the response are thrown.
     */
    public TransportResponse sendRequest(TransportRequest request) throws IOException {

        CctBackend backend = (CctBackend) target;

        URL url = (URL) request.url;

        String tag = AppHelpers.tagFor("CctTransportBackend");

        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        // openConnection does not connect yet. The connection opens when the output stream is
        // requested inside the try below, which is why ConnectException and UnknownHostException
        // are caught there.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();


        // The connect timeout is fixed at 30 s; only the read timeout comes from the backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed, so 301, 302 and 307 reach the caller with the Location URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8" + " android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");

        String apiKey = (String) request.apiKey;
        // The key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The nested try blocks close the gzip stream and then the connection stream, adding any
        // close failure as suppressed to the original error, the same as try-with-resources.
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
                try {

                    EncoderWrapper encoder = backend.dataEncoder;
                    LogBatch batch = (LogBatch) request.body;

                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));

                    EncoderConfig config = (EncoderConfig) encoder.config;
                    JsonStreamWriter jsonWriter = new JsonStreamWriter(bufferedWriter, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);


                    jsonWriter.add(batch);
                    jsonWriter.finish();
                    // The writer is flushed but never closed, so without this flush buffered
                    // characters would not reach the gzip stream before it is closed.
                    jsonWriter.writer.flush();
                } catch (Throwable error) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable suppressed) {
                        error.addSuppressed(suppressed);
                    }
                    throw error;
                }
                // Closing the gzip stream writes its trailer, so it must close before the
                // connection's output stream.
                gzipOutputStream.close();
            } catch (Throwable error) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable suppressed) {
                        error.addSuppressed(suppressed);
                    }
                }
                throw error;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {

            AppHelpers.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);

            return new TransportResponse(500, null, 0L);
        }catch (EncodeFailure | IOException e) {

            AppHelpers.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);

            return new TransportResponse(400, null, 0L);

        }

        // Everything from here on is outside the catch blocks above, so I/O errors while reading
        // the status or body reach the caller as IOException.
        int responseCode = connection.getResponseCode();
        Integer num = responseCode;
        String statusTag = AppHelpers.tagFor("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", num));
        }
        AppHelpers.logDebug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        AppHelpers.logDebug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));

        boolean gzipEncoded = false;

        // Example: a 302 with a Location header returns status 302, that URL and a wait of 0, and
        // the body is never read.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = connection.getHeaderField("Location");


            return new TransportResponse(responseCode, new URL(headerField), 0L);

        }
        // Non-200 responses are returned without reading the body, with a wait of 0.
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0L);
        }
        // The response streams are closed in the same nested pattern as the request streams: the
        // decoding stream first, then the raw one.
        InputStream inputStream = connection.getInputStream();
        TransportResponse response;
        try {


            // Only an exact "gzip" header value switches to a GZIPInputStream; any other value is
            // read as plain text.
            if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                gzipEncoded = true;

            }

            // Wrapping happens before parsing, so a gzip header on a body that is not gzipped
            // fails in the GZIPInputStream constructor and the error is thrown.
            InputStream responseStream = gzipEncoded ? new GZIPInputStream(inputStream) : inputStream;
            try {
                // nextRequestMillis from the parsed body becomes the response's wait time.
                long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestMillis;
                response = new TransportResponse(responseCode, null, waitMillis);
            } catch (Throwable error) {
                if (responseStream != null) {
                    try {
                        responseStream.close();
                    } catch (Throwable suppressed) {
                        error.addSuppressed(suppressed);
                    }
                }
                throw error;
            }
            if (responseStream != null) {
                responseStream.close();
            }
        } catch (Throwable error) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable suppressed) {
                    error.addSuppressed(suppressed);
                }
            }
            throw error;
        }
        if (inputStream != null) {
            inputStream.close();
        }
        return response;
    }

    @Override
    public TrackInfoList createBatch(int audioChannels, TrackGroupInfo splitIndices, int[] mask) {

        // Ignores kind; every entry shares the parameters in target.
        SelectionParameters parameters = (SelectionParameters) target;

        ListBuilder builder = TrackLists.builder();
        // One entry per index; mask must hold at least splitIndices.length values.
        for (int i = 0; i < splitIndices.length; i++) {

            // Each entry gets the same channel count, group and parameters, plus its own index and
            // mask value. Example: a group of length 3 with mask {4, 0, 7} gives three entries,
            // the second built with index 1 and mask value 0.
            AudioTrackInfo task = new AudioTrackInfo(audioChannels, splitIndices, i, parameters, mask[i]);

            builder.add(task);
        }


        return builder.build();
    }

    @Override
    public void cancel() {

        ((a50)target).R(Unit.INSTANCE);

    }

    @Override
    public Object get() {

        // Ignores kind; target must be a Glide instance.
        return Glide.a((Glide) target);
    }

    @Override
    public long clampFrame(long j) {

        StreamMetadata metadata = (StreamMetadata) target;

        // Converts microseconds to a sample index and clamps it to [0, totalSamples - 1]. Example:
        // 2,000,000 µs at 44100 Hz gives 88200.
        return NumberUtil.constrainValue((j * metadata.sampleRate) / 1000000, 0L, metadata.totalSamples - 1);

    }

    /**
     * Ignores kind. It handles content committed by an input method to the edit text in target,
     * and returns false either when the permission request fails or when the receive call hands
     * something back.
     */
    public boolean onCommitContent(CommittedContent content, int flags, Bundle extras) {
        Bundle contentExtras = extras;

        AppCompatEditText appCompatEditText = (AppCompatEditText) target;

        // Below API 25 the flags are not checked and the caller's extras are passed on unchanged.
        if (Build.VERSION.SDK_INT >= 25) {
            // Flag bit 1 asks for a read-permission grant before the content is used; if the grant
            // fails, the content is rejected.
            if ((flags & 1) != 0) {
                try {
                    ((CommittedContentImpl) content.impl).requestPermission();
                } catch (Exception e) {
                    Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                    return false;
                }
                // The unwrapped content info is stored in the extras under the androidx key, so
                // whoever receives the content can reach the original object.
                Parcelable parcelable = (Parcelable) ((CommittedContentImpl) content.impl).unwrap();
                if (contentExtras == null) {
                    contentExtras = new Bundle();
                } else {
                    // The caller's Bundle is copied rather than modified.
                    contentExtras = new Bundle(extras);
                }
                contentExtras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
            }
        }
        CommittedContentImpl info = (CommittedContentImpl) content.impl;

        Uri linkUri = info.getLinkUri();
        IntentBuilder builder=null;
        // The clip holds one item with the content URI, labelled with the content's description.
        ClipData clipData = new ClipData(info.getDescription(), new ClipData.Item(info.getContentUri()));
        // API 31 and later use one builder and older versions the other; both are given the same
        // clip and source value 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new ActivityOptions2(clipData, 2);
        } else {

            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }


        // Both API paths get the link URI and the possibly copied extras after the clip and source
        // are set.
        builder.setData(linkUri);
        builder.setExtras(contentExtras);
        // True only when performReceiveContent returns null.
        return WeakViewTags.performReceiveContent(appCompatEditText, builder.build()) == null;
    }

    @Override
    public Object applyVoid(Object obj) {
        // Ignores kind; the cast to Void means any non-null result from the adapter throws
        // ClassCastException.
        return (Void) ((FunctionAdapter) target).invoke(obj);
    }

}
