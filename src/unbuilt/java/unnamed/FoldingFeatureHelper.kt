/*
 * Converts window-extension folding features into f41 values and a whole WindowLayoutInfo into an
 * ib3. For one feature, the type and state are mapped first, and an unknown value rejects the
 * feature. Next, the activity's current window bounds are worked out in a way that depends on the
 * API level. A feature is then accepted only if its bounds form a band that spans the full window
 * width or height. convertWindowLayoutInfo applies this to each folding feature and keeps only the
 * accepted results, in their original order.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.WindowMetrics
import androidx.window.extensions.layout.FoldingFeature
import androidx.window.extensions.layout.WindowLayoutInfo
import java.lang.reflect.InvocationTargetException

object FoldingFeatureHelper {
    fun convertFoldingFeature(activity: Activity, oemFeature: FoldingFeature): f41? {
        val type = when (oemFeature.type) {
            FoldingFeature.TYPE_FOLD -> e41.Z
            FoldingFeature.TYPE_HINGE -> e41.f0
            else -> return null
        }

        val state = when (oemFeature.state) {
            FoldingFeature.STATE_FLAT -> ov0.c
            FoldingFeature.STATE_HALF_OPENED -> ov0.d
            else -> return null
        }

        val oemBounds = oemFeature.bounds
        val left = oemBounds.left
        val top = oemBounds.top
        val right = oemBounds.right
        val bottom = oemBounds.bottom

        // Get the current bounds of the window, in pixels.
        val windowBounds = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val windowMetrics: WindowMetrics =
                    activity.windowManager.currentWindowMetrics
                windowMetrics.bounds
            }

            // On API 29 the hidden windowConfiguration field and its getBounds method are read by
            // reflection. The result is copied into a new Rect. Each of the four reflection
            // failures is logged and falls back to f21.d(activity).
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                val configuration = activity.resources.configuration
                try {
                    val fField =
                        Configuration::class.java.getDeclaredField("windowConfiguration")
                    fField.isAccessible = true
                    val windowConfiguration = fField[configuration]
                    val boundsMethod =
                        windowConfiguration::class.java.getDeclaredMethod("getBounds")

                    Rect(boundsMethod.invoke(windowConfiguration) as Rect)
                } catch (e: NoSuchFieldException) {
                    Log.w("f21", e)
                    f21.d(activity)
                } catch (e: NoSuchMethodException) {
                    Log.w("f21", e)
                    f21.d(activity)
                } catch (e: IllegalAccessException) {
                    Log.w("f21", e)
                    f21.d(activity)
                } catch (e: InvocationTargetException) {
                    Log.w("f21", e)
                    f21.d(activity)
                }
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> {
                f21.d(activity)
            }

            // On API 24 to 27, the display's rect size can leave out the navigation bar. Outside
            // multi-window mode, the bar height is added when that brings the rect to the real
            // display size, with the bottom edge checked first. For example, a bottom of 1794, a
            // bar of 126 and a real height of 1920 give a bottom of 1920.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                val tmpRect = Rect()
                val display = activity.windowManager.defaultDisplay

                display.getRectSize(tmpRect)
                if (!activity.isInMultiWindowMode) {
                    val realSize = Point()
                    display.getRealSize(realSize)
                    val resources = activity.resources
                    val resourceId =
                        resources.getIdentifier(
                            "navigation_bar_height",
                            "dimen",
                            "android"
                        )
                    val navigationBarHeight =
                        if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
                    if (tmpRect.bottom + navigationBarHeight == realSize.y) {
                        tmpRect.bottom = tmpRect.bottom + navigationBarHeight
                    } else if (tmpRect.right + navigationBarHeight == realSize.x) {
                        tmpRect.right = tmpRect.right + navigationBarHeight
                    }
                }
                tmpRect
            }

            else -> {
                val display = activity.windowManager.defaultDisplay

                val displaySize = Point()
                display.getRealSize(displaySize)

                val bounds = Rect()
                // Below API 24 the real size becomes the rect from (0,0). A zero width or height
                // falls back to the display's rect size.
                if (displaySize.x == 0 || displaySize.y == 0) {
                    display.getRectSize(bounds)
                } else {
                    bounds[0, 0, displaySize.x] = displaySize.y
                }
                bounds
            }
        }

        val windowRect = Rect(
            windowBounds.left,
            windowBounds.top,
            windowBounds.right,
            windowBounds.bottom
        )

        // Checks that the FoldingFeature bounds must be either a vertical fold or a horizontal
        // fold.
        val isWidthOrHeightNonZero = (right - left != 0) || (bottom - top != 0)
        // Zero-size bounds are rejected. Otherwise, with a window of 1080x2340, the bounds
        // (540,0,540,2340) pass every check, because the height matches and the width does not.
        // The bounds (0,0,1080,2340) fail the third check, since they cover the whole window. The
        // bounds (100,100,500,500) fail the first check, since they span neither dimension.
        if (isWidthOrHeightNonZero) {
            if ((right - left != windowRect.width()) &&
                (bottom - top != windowRect.height())
            ) {
                return null
            }
            if ((right - left < windowRect.width()) &&
                (bottom - top < windowRect.height())
            ) {
                return null
            }
            if ((right - left == windowRect.width()) &&
                (bottom - top == windowRect.height())
            ) {
                return null
            }
        } else {
            return null
        }
        // The f41 is built from the feature's own bounds, not from windowRect.
        return f41(sn(oemFeature.bounds), type, state)
    }

    fun convertWindowLayoutInfo(activity: Activity, info: WindowLayoutInfo): ib3 {
        // Entries that are not FoldingFeature, and folding features that are rejected, are
        // skipped. An info with no accepted feature gives an ib3 with an empty list.
        val features = ArrayList<f41>()
        info.displayFeatures.forEach { oemFeature ->
            if (oemFeature is FoldingFeature) {
                val feature = convertFoldingFeature(activity, oemFeature)
                if (feature != null) {
                    features.add(feature)
                }
            }
        }
        return ib3(features)
    }
}
