/*
 * Plays one of several roles chosen by the constructor, keeping that role's objects in the four
 * shared fields helper, store, flag and payload. It can track the platform Spatializer through a
 * listener on the creating thread's looper. It can wrap track and media outputs so that type 3
 * tracks get a cached transcoding wrapper, build a Custom Tabs launch from an ACTION_VIEW intent,
 * or build track entries for one renderer. Each overridden method casts the fields to the types of
 * the role it serves. computeRotationMatrix is a standalone static helper.
 */
package unnamed

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.opengl.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.lifecycleScope
import inno.gallerylocker.R
import kk.gallerylock.GalleryMainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Arrays
import java.util.Objects

class PurchaseManager : MediaOutputSink, TrackEntryFactory, TrackOutputSink {

    /**
     * Holds the spatializer Handler, the subtitle parser source, the ValueObserver, a 16-float
     * matrix, a ColorSchemeBuilder, or the SelectionParams read by buildSequence.
     */
    @JvmField
    var helper: Any? = null

    /**
     * Holds the spatializer listener, the StateHolder, the per-id SparseArray of wrappers, a
     * MatrixQueue, the lazily made ActivityOptions, or the per-renderer IntArray.
     */
    @JvmField
    var store: Any? = null

    /**
     * Depending on the role, it means that immersive audio is available, that a track of a type
     * other than 3 or 5 was created, or that instant apps are enabled for the custom tab.
     * buildSequence passes it to every entry.
     */
    @JvmField
    var flag = false

    /**
     * Holds the Spatializer, the wrapped output sink, the observed target, a 16-float matrix, the
     * ACTION_VIEW intent, or the TrackSelectorHost.
     */
    @JvmField
    var payload: Any? = null

    constructor(context: Context?, runnable: Runnable?, disableSpatializer: Boolean?, variant: Int) {
        // Variant 9 and every other value differ only in the AudioManager lookup, the listener's
        // constructor and the executor wrapper.
        when (variant) {
            9 -> {
                val manager: AudioManager? =
                    if (context == null) null else AudioManagerSource.getAudioManager(context)
                // A null context or manager, or disableSpatializer set to true, leaves the object
                // fields null and flag false.
                if (manager != null && (disableSpatializer == null || !disableSpatializer)) {
                    val spatializer = manager.spatializer
                    this.payload = spatializer
                    this.flag = spatializer.immersiveAudioLevel != 0
                    // requireNonNull throws when the calling thread has no Looper. The listener's
                    // callbacks are posted to this thread's looper.
                    val handler = Handler(Objects.requireNonNull(Looper.myLooper()))
                    this.helper = handler
                    val listener = SpatializerStateListener(this, runnable)
                    this.store = listener
                    spatializer.addOnSpatializerStateChangedListener(HandlerExecutor(handler, 7), listener)
                } else {
                    this.payload = null
                    this.flag = false
                    this.helper = null
                    this.store = null
                }
            }
            else -> {
                val manager: AudioManager? =
                    if (context == null) null else AudioServiceLookup.getAudioManager(context)
                if (manager != null && (disableSpatializer == null || !disableSpatializer)) {
                    val spatializer = manager.spatializer
                    this.payload = spatializer
                    this.flag = spatializer.immersiveAudioLevel != 0
                    val handler = Handler(Objects.requireNonNull(Looper.myLooper()))
                    this.helper = handler
                    val listener = SpatializerStateListener(runnable)
                    this.store = listener
                    spatializer.addOnSpatializerStateChangedListener(HandlerPostExecutor(handler, 0), listener)
                } else {
                    this.payload = null
                    this.flag = false
                    this.helper = null
                    this.store = null
                }
            }
        }
    }

    constructor(state: StateHolder) {
        this.flag = false
        this.payload = null
        this.helper = null
        this.store = state
    }

    /**
     * Starts with an empty per-id wrapper cache and flag false.
     */
    constructor(output: TrackOutputSink, parserSource: SinkSubtitleParserSource) {
        this.payload = output
        this.helper = parserSource
        this.store = SparseArray<Any>()
    }

    constructor(output: MediaOutputSink, parserSource: SubtitleParserSource) {
        this.payload = output
        this.helper = parserSource
        this.store = SparseArray<Any>()
    }

    constructor(target: Any?, observer: ValueObserver) {
        this.flag = false
        this.payload = target
        this.helper = observer
        this.store = null
    }

    /**
     * Variant 3 sets up two 16-float arrays, the 4 by 4 layout android.opengl.Matrix uses, plus a
     * MatrixQueue. Any other value starts a Custom Tabs intent with no session and instant apps
     * enabled.
     */
    constructor(variant: Int, option: Boolean) {
        when (variant) {
            3 -> {
                this.payload = FloatArray(16)
                this.helper = FloatArray(16)
                this.store = MatrixQueue(0)
            }
            else -> {
                this.payload = Intent(Intent.ACTION_VIEW)
                this.helper = ColorSchemeBuilder()
                this.flag = true
            }
        }
    }

    constructor(session: CustomTabSession?) {
        val intent = Intent(Intent.ACTION_VIEW)
        this.payload = intent
        this.helper = ColorSchemeBuilder()
        this.flag = true
        // With a session, the intent is pinned to the session's package and carries its callback
        // binder under the session extra. Without one, buildCustomTabIntent adds a null binder
        // later.
        if (session != null) {
            intent.setPackage(session.componentName.packageName)
            val binder = session.callback.asBinder()
            val extras = Bundle()
            extras.putBinder("android.support.customtabs.extra.SESSION", binder)
            intent.putExtras(extras)
        }
    }

    /**
     * Leaves every field null or false. buildSequence needs payload, helper and store to be a
     * TrackSelectorHost, SelectionParams and an IntArray, which no other constructor here assigns.
     * They must be set through the public fields first.
     */
    constructor()

    /**
     * Forwards to the wrapped sink first. Then, once any track of a type other than 3 or 5 exists,
     * it marks every cached transcoding track as ended.
     */
    override fun onPause() {
        (payload as TrackOutputSink).onPause()
        if (this.flag) {
            val sparseArray = this.store as SparseArray<TranscodingSinkTrack>
            for (index in 0 until sparseArray.size()) sparseArray.valueAt(index).tracksEnded = true
        }
    }

    /**
     * Type 3 is cached by id, so calling createWrappedTrack(2, 3) twice creates the inner track
     * once and returns the same TranscodingSinkTrack. Type 5 passes through without setting flag,
     * and every other type passes through and sets it.
     */
    override fun createWrappedTrack(id: Int, trackType: Int): SinkTrack {
        val output = this.payload as TrackOutputSink
        if (trackType != 3 && trackType != 5) {
            this.flag = true
        }
        if (trackType != 3) {
            return output.createWrappedTrack(id, trackType)
        } else {
            val sparseArray = this.store as SparseArray<TranscodingSinkTrack>
            var trackOutput = sparseArray.get(id)
            return if (trackOutput != null) trackOutput else {
                trackOutput =
                TranscodingSinkTrack(
                    output.createWrappedTrack(id, 3),
                    this.helper as SinkSubtitleParserSource
                )
                sparseArray.put(id, trackOutput)
                trackOutput
            }
        }
    }

    /**
     * Mirrors createWrappedTrack for a MediaOutputSink, using the same per-id cache in store.
     */
    override fun createWrappedOutput(id: Int, trackType: Int): OutputTrack {
        val sparseArray = this.store as SparseArray<TranscodingOutputTrack>
        val output = this.payload as MediaOutputSink
        if (trackType != 3 && trackType != 5) {
            this.flag = true
        }
        if (trackType != 3) {
            return output.createWrappedOutput(id, trackType)
        } else {
            var outputTrack = sparseArray.get(id)
            return if (outputTrack != null) outputTrack else {
                outputTrack =
                TranscodingOutputTrack(
                    output.createWrappedOutput(id, trackType),
                    this.helper as SubtitleParserSource
                )
                sparseArray.put(id, outputTrack)
                outputTrack
            }
        }
    }

    /**
     * Creates one AudioTrackEntry per track of group, in track order. All entries share one
     * ChannelCountFilter and the current flag.
     */
    override fun buildSequence(rendererIndex: Int, group: MediaTrackGroup, trackSupport: IntArray): FrozenSequence {
        val host = this.payload as TrackSelectorHost
        val params = this.helper as SelectionParams
        val channelFilter = ChannelCountFilter(host, params)
        val rendererSupport = (this.store as IntArray)[rendererIndex]
        Checks.checkNonnegative(4, "initialCapacity")
        var entries = arrayOfNulls<Any>(4)
        var count = 0
        var trackIndex = 0
        while (trackIndex < group.length) {
            val entry = AudioTrackEntry(
                rendererIndex,
                group,
                trackIndex,
                params,
                trackSupport[trackIndex],
                this.flag,
                channelFilter
            )
            val newCount = count + 1
            // The array starts with 4 slots and grows only when the next count exceeds its size.
            // With a 6-track group, the fifth entry triggers a copy to whatever capacity
            // expandedCapacity returns.
            val capacity = CapacityPolicy.expandedCapacity(entries.size, newCount)
            if (capacity > entries.size) {
                entries = Arrays.copyOf(entries, capacity)
            }
            entries[count] = entry
            trackIndex++
            count = newCount
        }
        // count tells fromArray how many leading slots hold entries.
        return SequenceFactory.fromArray(count, entries)
    }

    /**
     * Does the same as onPause, for the MediaOutputSink role.
     */
    override fun onResume() {
        val sparseArray = this.store as SparseArray<TranscodingOutputTrack>
        (this.payload as MediaOutputSink).onResume()
        if (this.flag) {
            for (index in 0 until sparseArray.size()) sparseArray.valueAt(index).tracksEnded = true
        }
    }

    override fun setListener(seekIndex: SinkSeekIndex) {
        (this.payload as TrackOutputSink).setListener(seekIndex)
    }

    override fun setCallback(seekIndex: SeekIndex) {
        (this.payload as MediaOutputSink).setCallback(seekIndex)
    }

    fun buildCustomTabIntent(): CustomTabLaunch {
        val intent = this.payload as Intent
        // After this step a session extra is always present, and it is null when the constructor
        // had no session.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            val extras = Bundle()
            extras.putBinder("android.support.customtabs.extra.SESSION", null as IBinder?)
            intent.putExtras(extras)
        }
        // flag starts as true in the Custom Tabs constructors, so instant apps stay enabled unless
        // the field is changed.
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.flag)
        intent.putExtras(Bundle())
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0)
        if (Build.VERSION.SDK_INT >= 24) {
            val languages =
                BrowserLocales.defaultLocaleList()
            // The header is added only when the locale list is non-empty and the caller's headers
            // bundle lacks Accept-Language, so an explicit header wins.
            if (!TextUtils.isEmpty(languages)) {

                val headers: Bundle
                if (intent.hasExtra("com.android.browser.headers")) {
                    headers = intent.getBundleExtra("com.android.browser.headers")!!
                } else headers = Bundle()
                if (!headers.containsKey("Accept-Language")) {
                    headers.putString("Accept-Language", languages)
                    intent.putExtra("com.android.browser.headers", headers)
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 34) {
            // ActivityOptions is made once and kept in store. The API 34 and API 36 steps
            // therefore configure the same object, and repeated calls reuse it.
            if ((this.store as ActivityOptions?) == null) {
                this.store = ActivityOptions.makeBasic()
            }
            val activityOptions = this.store as ActivityOptions
            ActivityOptionsApi34.configure(activityOptions)
        }
        if (Build.VERSION.SDK_INT >= 36) {
            if ((this.store as ActivityOptions?) == null) {
                this.store = ActivityOptions.makeBasic()
            }
            val activityOptions = this.store as ActivityOptions
            val backgroundInteractionAllowed = !intent.getBooleanExtra(
                "androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION",
                false
            )
            ActivityOptionsApi36.setBackgroundInteraction(activityOptions, backgroundInteractionAllowed)
        }
        // Below API 34 store is still null, so startBundle is null. On API 33, for example, only
        // the intent carries the settings.
        val activityOptions = this.store as ActivityOptions?
        val startBundle = activityOptions?.toBundle()
        return CustomTabLaunch(intent, 7, startBundle)
    }

    companion object {
        /**
         * Writes a rotation about the Y axis into finArr in column-major order, using entries 8
         * and 10 of otr. For otr[8] = 3 and otr[10] = 4, length is 5, so finArr[0] and finArr[10]
         * become 0.8 and finArr[2] becomes 0.6. If both entries are 0, the four written values
         * become NaN.
         */
        @JvmStatic
        fun computeRotationMatrix(finArr: FloatArray, otr: FloatArray) {
            Matrix.setIdentityM(finArr, 0)
            val w = otr[10]
            val u = otr[8]
            val length = Math.sqrt((u * u + w * w).toDouble()).toFloat()
            finArr[0] = otr[10] / length
            val cos = finArr[0]
            val sin = otr[8]
            finArr[2] = sin / length
            finArr[8] = -sin / length
            finArr[10] = cos
        }
    }
}
