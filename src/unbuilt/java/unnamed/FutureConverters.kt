/*
 * Collects static helpers on a companion object, exposed to Java through @JvmStatic and @JvmField,
 * in several independent groups: modular hashing of word shingles, fixed-width byte encoding of
 * BigIntegers, stream decoding of stored tables, coroutine timeout and future bridging, theme
 * checks, and a layout pass that places widgets by walking anchor dependencies. The two solve
 * passes recurse through the dependents of resolved anchors and call the chain layout methods,
 * which call back into the opposite solve pass. The per-widget flags n and m stop most widgets
 * from being walked twice. Theme checks always run before styled attributes are returned, so an
 * unsuitable theme fails first. The int-to-enum converters must stay the inverse of stateToInt.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import inno.gallerylocker.R
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Collections
import java.util.LinkedHashSet
import java.util.PriorityQueue
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.SecretKeySpec
import kk.dialogs.LoadingDialog
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.max
import kotlin.math.min
import kotlin.random.asKotlinRandom
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only static helpers in its companion object. Subclasses supply the two abstract callbacks
 * declared at the end.
 */
abstract class FutureConverters() {
    companion object {

        @JvmField
        val sharedState = jl()

        /**
         * Lists the attributes that checkThemeAttributes requires for the AppCompat check. A theme
         * that lacks any of them makes checkMaterialTheme throw.
         */
        @JvmField
        val appCompatThemeAttrs: IntArray = intArrayOf(R.attr.colorPrimary)

        /**
         * Lists the attributes required only when the styled attributes ask for a Material theme
         * and the theme does not declare itself as one.
         */
        @JvmField
        val materialThemeAttrs: IntArray = intArrayOf(R.attr.colorPrimaryVariant)

        @JvmField
        val hashCache: iz3 = iz3(17)

        @JvmField
        val smallCache: ea5 = ea5(5)

        /**
         * Computes base raised to exponent, modulo 1073807359, by repeated squaring. For example,
         * exponent 3 and base 2 give half 1 and intermediate 4; the odd branch returns modPow(1,
         * 4) = 4, then 4 * 2 = 8. The recursion ends only at exponent 1, so callers must pass an
         * exponent of at least 1.
         */
        @JvmStatic
        fun modPow(
            exponent: Int,
            base: Long,
        ): Long {
            if (exponent == 1) {
                return base
            }
            val half: Int = exponent shr 1
            // With base below the modulus, the square stays under 2^61, so the Long product cannot
            // overflow before the reduction.
            val intermediate: Long = base * base % 1073807359L
            // The low bit picks the branch. An odd exponent needs one extra factor of base after
            // squaring, and it is reduced again so the result stays below the modulus.
            return if (exponent and 1 == 0) {
                modPow(half, intermediate) % 1073807359L
            } else modPow(half, intermediate) % 1073807359L * base % 1073807359L
        }

        @JvmStatic
        fun toListenableFuture(
            backgroundContextDeferred: ug0,
        ): rp {
            // The completer and the future are linked to each other before the callback is
            // registered, so both links already exist when the deferred's L call receives the l90
            // built from the completer.
            val completer = op()
            completer.c = fa2()
            val future = rp(completer)
            completer.b = future
            completer.a = o90::class.java
            try {
                backgroundContextDeferred.L(l90(completer, 0, backgroundContextDeferred))
                // The tag on completer.a changes from the class object to this string only after
                // registration returns without throwing.
                completer.a = "Deferred.asListenableFuture"
            } catch (t: Exception) {
                // A failure during registration is handed to the future through a(t), and the
                // future is still returned, so the caller always gets a future and never a thrown
                // exception.
                future.a(t)
            }
            return future
        }

        @JvmStatic
        fun checkNonNullEntry(keyOf: Any?, value: Any?) {
            if (keyOf == null) {
                throw NullPointerException("null key in entry: null=$value")
            } else if (value == null) {
                val keyString = keyOf.toString()
                throw NullPointerException("null value in entry: $keyString=null")
            }
        }

        // Starts the timeout coroutine and returns its result, or COROUTINE_SUSPENDED
        @JvmStatic
        fun setupTimeout(
            coroutine: tv2,
            block: suspend CoroutineScope.() -> Any?,
        ): Any? {
            // Builds a handle from the coroutine context's q call with the coroutine's g0 and Z
            // fields. It then registers an ij0 wrapper of that handle on the coroutine through
            // cr6.j before the block starts.
            val handle = ic6.l(coroutine.f0.context).q(coroutine.g0, coroutine, coroutine.Z)
            cr6.j(coroutine, true, ij0(handle, 0))
            var result: Any? = try {
                // Runs the block directly on this coroutine, without a dispatcher. A synchronous
                // throw is captured as a d50 holding the throwable, so it takes the same state
                // path as a returned value.
                block.startCoroutineUninterceptedOrReturn(coroutine, coroutine)
            } catch (e: Throwable) {
                d50(e, false)
            }
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // Passes the immediate result to the coroutine's S call. The md1.e marker means the
            // coroutine is still waiting on children, so the caller is told it suspended.
            val state = coroutine.S(result)
            if (state === md1.e) {
                return COROUTINE_SUSPENDED
            }
            if (state is d50) {
                val exception = state.a
                // A captured exception is rethrown unless it is an sv2 whose X is this very
                // coroutine, which is the case delayThen turns into null. Even then, an exception
                // thrown by the block itself is rethrown.
                if (exception !is sv2 || exception.X !== coroutine) {
                    throw exception
                }
                if (result is d50) {
                    throw result.a
                }
            } else {
                // A non-exceptional state is unwrapped through md1.G before it is returned.
                result = md1.G(state)
            }
            return result
        }

        @JvmStatic
        fun requireNonNegative(
            value: Int,
            fieldName: String,
        ): Unit {
            // Zero passes. Only strictly negative values throw, and the field name is put into the
            // message.
            if (value < 0) {
                throw IllegalArgumentException(fieldName + " cannot be negative but was: " + value)
            }
        }

        @JvmStatic
        fun toFixedBytes(n: BigInteger, intendedLength: Int): ByteArray {
            if (n.signum() == -1) {
                throw IllegalArgumentException("integer must be nonnegative")
            }
            val bytes = n.toByteArray()
            val valueLength = bytes.size
            if (valueLength == intendedLength) {
                return bytes
            }
            // More than one surplus byte always means the value cannot fit, whatever the leading
            // byte is.
            if (valueLength > intendedLength + 1) {
                throw GeneralSecurityException("integer too large")
            }
            if (valueLength == intendedLength + 1) {
                // Exactly one surplus byte is allowed only when it is the zero sign byte.
                // Otherwise the magnitude itself needs more than intendedLength bytes.
                if (bytes[0].toInt() == 0) {
                    return bytes.copyOfRange(1, valueLength)
                }
                throw GeneralSecurityException("integer too large")
            }
            val result = ByteArray(intendedLength)
            // Shorter encodings are right-aligned, and the new array's zero bytes fill the left
            // side.
            bytes.copyInto(result, intendedLength - valueLength, 0, valueLength)
            return result
        }

        @JvmStatic
        fun toNonNegativeBytes(n: BigInteger): ByteArray {
            if (n.signum() == -1) {
                throw IllegalArgumentException("n must not be negative")
            }
            // Returns the minimal two's complement form, which can be one byte longer than the
            // magnitude. For example, 128 becomes [0x00, 0x80].
            return n.toByteArray()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun deserializeIntTable(bytes: ByteArray): tt1 {
            // Returns tt1(null) on SDK levels below 28 and for empty input, without reading
            // anything.
            if (Build.VERSION.SDK_INT >= 28 && bytes.isNotEmpty()) {
                return ByteArrayInputStream(bytes).use { byteStream ->
                    ObjectInputStream(byteStream).use { objectStream ->
                        val size = objectStream.readInt()
                        // The stream layout is a count followed by that many ints, then a second
                        // count followed by its ints. Both are read in that order, and both
                        // streams are closed by use.
                        val ids = IntArray(size) { objectStream.readInt() }

                        val runcnts_size = objectStream.readInt()
                        val runcnts = IntArray(runcnts_size) { objectStream.readInt() }

                        // The second array is passed first, ahead of the ids read before it.
                        zc0.e(runcnts, ids)
                    }
                }
            }
            return tt1(null)
        }

        @JvmStatic
        fun stateToInt(state: ub3): Int {
            // Must stay the exact inverse of intToState. For example, FAILED maps to 3 here and 3
            // maps back to FAILED there.
            return when (state) {
                ub3.ENQUEUED -> 0
                ub3.RUNNING -> 1
                ub3.SUCCEEDED -> 2
                ub3.FAILED -> 3
                ub3.BLOCKED -> 4
                ub3.CANCELLED -> 5
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun deserializeUriSet(bytes: ByteArray): LinkedHashSet<b80> {
            val set = LinkedHashSet<b80>()
            // Empty input returns an empty set without opening a stream.
            if (bytes.size == 0) return set
            // The stream layout is an int count, then for each entry a UTF string parsed as a Uri
            // and a boolean flag. The LinkedHashSet keeps the entries in read order.
            ByteArrayInputStream(bytes).use { bystream ->
                try {
                    ObjectInputStream(bystream).use { objectInputStream ->
                        val size = objectInputStream.readInt()
                        for (i in 0 until size) {
                            val uri = Uri.parse(objectInputStream.readUTF())
                            val isTriggeredForDescendants = objectInputStream.readBoolean()
                            set.add(b80(uri, isTriggeredForDescendants))
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return set
        }

        @JvmStatic
        fun updateWidgetGroup(
            constraintWidget: z70,
            orientation: Int,
            container: ArrayList<p93>,
            group: p93?,
        ): p93 {
            var group = group
            // Reads the group id already stored on the widget for this orientation: n0 for
            // orientation 0 and o0 otherwise. The value -1 means no group yet.
            val groupId =
                if (orientation == 0) constraintWidget.n0 else constraintWidget.o0
            // The widget already belongs to a different group than the one passed in. That group
            // is looked up in the container, the passed group is handed to it through c and
            // removed, and the stored group takes its place.
            if (groupId != -1 && (group == null || groupId != group.b)) {
                for (i in container.indices) {
                    val candidate = container[i]
                    if (candidate.b == groupId) {
                        if (group != null) {
                            group.c(orientation, candidate)
                            container.remove(group)
                        }
                        group = candidate
                        break
                    }
                }
            } else {
                if (groupId != -1) {
                    // Reached only when the stored id equals the passed group's id, so the widget
                    // is already recorded there.
                    return group!!
                }
            }
            if (group == null) {
                // An m41 widget with no group borrows the group of the first entry in q0 (among
                // its r0 entries) that has an id for this orientation, if the container still
                // holds that group.
                if (constraintWidget is m41) {
                    val barrier = constraintWidget
                    var id = -1
                    for (i in 0 until barrier.r0) {
                        val ref = barrier.q0[i]
                        if (orientation == 0) {
                            id = ref.n0
                            if (id != -1) {
                                break
                            }
                        }
                        if (orientation == 1) {
                            id = ref.o0
                            if (id != -1) {
                                break
                            }
                        }
                    }
                    if (id != -1) {
                        for (i in container.indices) {
                            val candidate = container[i]
                            if (candidate.b == id) {
                                group = candidate
                                break
                            }
                        }
                    }
                }
                if (group == null) {
                    group = p93()
                    group.a = ArrayList()
                    group.d = null
                    group.e = -1
                    // A new group takes the next id from the shared counter p93.f, so ids are
                    // unique within the process for the counter's lifetime.
                    group.b = p93.f++
                    group.c = orientation
                }
                container.add(group)
            }
            // Because the widget is added before its anchors are walked, recursive visits that
            // come back to it through connected anchors stop here.
            if (group!!.a.contains(constraintWidget)) {
                return group
            }
            group.a.add(constraintWidget)
            // For an m31 widget, t0 is also grouped, on the orientation chosen by u0: 1 when u0 is
            // 0 and 0 otherwise.
            if (constraintWidget is m31) {
                constraintWidget.t0.c(
                    if (constraintWidget.u0 == 0) 1 else 0,
                    group,
                    container
                )
            }
            val groupIndex: Int = group.b
            if (orientation == 0) {
                constraintWidget.n0 = groupIndex
                constraintWidget.I.c(orientation, group, container)
                constraintWidget.K.c(orientation, group, container)
            } else {
                constraintWidget.o0 = groupIndex
                constraintWidget.J.c(orientation, group, container)
                constraintWidget.M.c(orientation, group, container)
                constraintWidget.L.c(orientation, group, container)
            }
            constraintWidget.P.c(orientation, group, container)
            return group
        }

        @JvmStatic
        fun addToTopK(
            k: Int,
            w2: Long,
            dVal: String,
            cnt_b: Int,
            topQueue: PriorityQueue<tz3>,
        ) {
            val current = tz3(dVal, w2, cnt_b)
            // The candidate is admitted when the queue is not yet full, or when the head is no
            // larger in both compared fields. An equal entry already in the queue is never added
            // twice. For example, with k = 2, a full queue whose head has c = 3 and a = 10, and a
            // candidate with cnt_b = 5 and w2 = 12, the candidate is added and the head is then
            // polled out.
            if ((topQueue.size != k || (topQueue.peek().c <= cnt_b && topQueue.peek().a <= w2))
                && !topQueue.contains(current)
            ) {
                topQueue.add(current)
                if (topQueue.size > k) topQueue.poll()
            }
        }

        @JvmStatic
        fun hasFixedDimension(width: Int, height: Int, widthBehavior: Int, heightBehavior: Int): Boolean {
            val w = widthBehavior == 1 || widthBehavior == 2 || (widthBehavior == 4 && width != 2)
            val h = heightBehavior == 1 || heightBehavior == 2 || (heightBehavior == 4 && height != 2)
            return w || h
        }

        @JvmStatic
        fun buildShingle(
            tokens: Array<String>,
            idx: Int,
            shingleSize: Int,
        ): String {
            // Too few tokens after idx makes the call report through xz4.f and return an empty
            // string instead of indexing past the end.
            if (tokens.size < idx + shingleSize) {
                xz4.f("Unable to construct shingle")
                return ""
            }
            val sb = StringBuilder()
            // Joins shingleSize tokens starting at idx with single spaces, and the last token has
            // no trailing space. For example, ["a", "b", "c", "d"] with idx 1 and size 2 gives "b
            // c".
            for (i in idx until idx + shingleSize - 1) {
                sb.append(tokens[i]).append(' ')
            }
            sb.append(tokens[idx + shingleSize - 1])
            return sb.toString()
        }

        @JvmStatic
        fun hashShingles(
            shingles: Array<String>,
            ngramCount: Int,
        ): Long {
            // Computes a polynomial rolling fingerprint over the first ngramCount shingles. Each
            // term is sm1.Z of the shingle, offset by 2147483647 and reduced modulo 1073807359.
            // shingles[0] is always read, so the array must not be empty, and ngramCount must not
            // exceed its length.
            var fingerprint = (sm1.Z(shingles[0]) + 2147483647L) % 1073807359L
            for (i in 1 until ngramCount) {
                // Shifts the earlier terms by one position. With fingerprint below the modulus the
                // product stays under 2^55, so it fits in a Long before the reduction.
                val shifted = fingerprint * 16785407L % 1073807359L
                fingerprint = ((sm1.Z(shingles[i]) + 2147483647L) % 1073807359L + shifted) % 1073807359L
            }
            return fingerprint
        }

        @JvmStatic
        fun startSuspend(
            receiver: xr1,
            completion: SuspendLambdaBase,
        ) {
            // Starts zr1.k0 with the receiver, without a dispatcher. If it finishes without
            // suspending, nothing else will resume the completion, so it is resumed here with Unit
            // through its interceptor. If it suspends, the suspended code resumes the completion
            // later.
            if (zr1.k0.startCoroutineUninterceptedOrReturn(receiver, completion) !== COROUTINE_SUSPENDED) {
                completion.intercepted().resumeWith(Result.success(Unit))
            }
        }

        @JvmStatic
        fun layoutCenteredVerticalChain(
            widgetsSize: Int,
            tryWidget: z70,
            container: n42,
        ) {
            // Centers the widget between its J and L targets using the bias e0. When both targets
            // resolve to the same position, the bias is forced to 0.5 and the margins are ignored.
            // Otherwise each target moves inward by its margin. For example, targets 0 and 200
            // with margins 10, height 80 and bias 0.5 give 10 and 190, a distance of 100 and an
            // offset of 50, so the bounds are 60 to 140.
            var chainBias = tryWidget.e0
            val top = tryWidget.J
            var topTarget = top.f.d()
            val bottom = tryWidget.L
            var bottomTarget = bottom.f.d()
            val topMargin = top.e() + topTarget
            val bottomMargin = bottomTarget - bottom.e()
            if (topTarget == bottomTarget) {
                chainBias = 0.5f
            } else {
                topTarget = topMargin
                bottomTarget = bottomMargin
            }
            val height = tryWidget.k()
            var distance = bottomTarget - topTarget - height
            // Inverted targets measure the free space the other way round, and the widget is then
            // placed from the upper target downward.
            if (topTarget > bottomTarget) {
                distance = topTarget - bottomTarget - height
            }
            // Only a positive distance is rounded with +0.5. A negative distance is simply
            // truncated toward zero by toInt.
            val offset = (if (distance > 0) chainBias * distance + 0.5f else chainBias * distance).toInt()
            var start = topTarget + offset
            var end = start + height
            if (topTarget > bottomTarget) {
                start = topTarget - offset
                end = start - height
            }
            tryWidget.K(start, end)
            // After placing the widget through K, this runs the other solve pass from it, one
            // level deeper.
            solveHorizontalConstraints(widgetsSize + 1, tryWidget, container)
        }

        @JvmStatic
        fun layoutCenteredChain(
            widgetsSize: Int,
            tryWidget: z70,
            container: n42,
            isRTL: Boolean,
        ) {
            var chainBias = tryWidget.d0

            val left = tryWidget.I
            var leftTarget = left.f.d()
            val right = tryWidget.K
            var rightTarget = right.f.d()

            val leftMargin = left.e() + leftTarget
            val rightMargin = rightTarget - right.e()

            if (leftTarget == rightTarget) {
                chainBias = 0.5f
            } else {
                leftTarget = leftMargin
                rightTarget = rightMargin
            }
            val lengthWidget: Int = tryWidget.q()
            var distance = rightTarget - leftTarget - lengthWidget
            if (leftTarget > rightTarget) {
                distance = leftTarget - rightTarget - lengthWidget
            }
            val position =
                (if (distance > 0) chainBias * distance + 0.5f else chainBias * distance).toInt() + leftTarget
            tryWidget.J(position, if (leftTarget > rightTarget) position - lengthWidget else position + lengthWidget)
            solveVerticalConstraints(widgetsSize + 1, tryWidget, container, isRTL)
        }

        @JvmStatic
        fun layoutSpreadVerticalChain(
            widgetsSize: Int,
            parent: z70,
            container: n42,
            widget: z70,
        ) {
            // Runs only when the J and L targets (after margins) are not inverted. Otherwise the
            // widget is left untouched.
            val chainBias = widget.e0
            val top = widget.J
            val topTarget: Int = top.e() + top.f.d()
            val bottom = widget.L
            val bottomTarget: Int = bottom.f.d() - bottom.e()
            if (bottomTarget >= topTarget) {
                var distance: Int = widget.k()
                // When g0 is not 8, s chooses the size. With s = 2 the size is e0 * 0.5 of the
                // parent's size, read from the widget itself if it is an a80 and from T otherwise.
                // With s = 0 the size fills the space between the targets. The result is clamped
                // to at least x and, when y is positive, at most y.
                if (widget.g0 != 8) {
                    if (widget.s == 2) {
                        val parentH: Int = if (parent is a80) {
                            parent.k()
                        } else {
                            parent.T.k()
                        }
                        distance = (chainBias * 0.5f * parentH).toInt()
                    } else if (widget.s == 0) {
                        distance = bottomTarget - topTarget
                    }
                    distance = max(widget.x, distance)
                    if (widget.y > 0) {
                        distance = min(widget.y, distance)
                    }
                }
                // Splits the leftover space by the bias, with rounding. For example, targets 0 and
                // 100, s = 0, x = 20, y = 60 and bias 0.5 give size 60 and top1 = (0.5 * 40 +
                // 0.5).toInt() = 20, so the bounds are 20 to 80.
                val top1 = topTarget + (chainBias * (bottomTarget - topTarget - distance) + 0.5f).toInt()
                val bottom1 = distance + top1
                widget.K(top1, bottom1)
                solveHorizontalConstraints(widgetsSize + 1, widget, container)
            }
        }

        @JvmStatic
        fun layoutSpreadChainHorizontal(
            widgetsSize: Int,
            parent: z70,
            container: n42,
            widget: z70,
            isRTL: Boolean,
        ) {
            val startPoint = widget.d0
            val left = widget.I
            val leftTarget = left.e() + left.f.d()
            val right = widget.K
            val rightTarget = right.f.d() - right.e()
            if (rightTarget >= leftTarget) {
                var distance: Int = widget.q()
                if (widget.g0 != 8) {
                    if (widget.r == 2) {
                        val parentW: Int = if (parent is a80) {
                            parent.q()
                        } else {
                            parent.T.q()
                        }
                        distance = (widget.d0 * 0.5f * parentW).toInt()
                    } else if (widget.r == 0) {
                        distance = rightTarget - leftTarget
                    }
                    distance = max(widget.u, distance)
                    if (widget.v > 0) {
                        distance = min(widget.v, distance)
                    }
                }
                val left1 = leftTarget + (startPoint * (rightTarget - leftTarget - distance) + 0.5f).toInt()
                val right1 = distance + left1
                widget.J(left1, right1)
                solveVerticalConstraints(widgetsSize + 1, widget, container, isRTL)
            }
        }

        @JvmStatic
        fun hasResolvedSize(widget: z70): Boolean {
            // Reads the widget's two behaviours from p0. The parent, T, is cast to a80 whenever it
            // is present.
            val horizontalBehavior = widget.p0[0]
            val verticalBehavior = widget.p0[1]
            val parent: a80? = if (widget.T != null) widget.T as a80 else null
            val parentHorizontalBehavior = parent?.p0?.get(0)
            val parentVerticalBehavior = parent?.p0?.get(1)
            // An axis counts as fixed when its behaviour is 1 or 2, when A() or B() holds, or when
            // behaviour 3 is settled by r or s together with the t or u checks. The r or s value
            // of 0 also requires W to be 0.
            val isHorizontalFixed = horizontalBehavior == 1 || widget.A() || horizontalBehavior == 2
                    || (horizontalBehavior == 3 && widget.r == 0 && widget.W == 0f && widget.t(0))
                    || (horizontalBehavior == 3 && widget.r == 1 && widget.u(0, widget.q()))
            val isVerticalFixed = verticalBehavior == 1 || widget.B() || verticalBehavior == 2
                    || (verticalBehavior == 3 && widget.s == 0 && widget.W == 0f && widget.t(1))
                    || (verticalBehavior == 3 && widget.s == 1 && widget.u(1, widget.k()))
            // With a positive W, one fixed axis is enough. Otherwise both must be fixed. For
            // example, W = 1.5 with only the horizontal axis fixed gives true.
            return widget.W > 0f && (isHorizontalFixed || isVerticalFixed) || isHorizontalFixed && isVerticalFixed
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun solveHorizontalConstraints(
            widgetSize: Int,
            widget: z70,
            container: n42,
        ) {
            // The n flag limits this pass to one visit per widget. It is set at the end only for
            // widgets that are not m31.
            if (widget.n) {
                return
            }

            // A widget that is not an a80 and whose size is already settled is handed to a80.V
            // together with the container before its anchors are walked.
            if (widget !is a80 && widget.z() && hasResolvedSize(widget)) {
                a80.V(widget, container, jl())
            }

            // Walks the dependents of anchors 3 and 5, and later anchor 6, but only while each
            // anchor's c flag is set. The local names call the dependents' J and L anchors top and
            // bottom, and they are placed through K.
            val left = widget.i(3)
            val right = widget.i(5)
            val leftTarget = left.d()
            val rightTarget = right.d()

            // For each dependent anchor, d is its owning widget, and widgetSize is increased by
            // one at every level of recursion.
            if (left.a != null && left.c) {
                for (dependent in left.a as HashSet<a70>) {
                    val leftNode = dependent.d
                    val newSize = widgetSize + 1
                    val childHasResolvedSize = hasResolvedSize(leftNode)
                    val target = leftNode.J
                    val bottom = leftNode.L
                    if (leftNode.z() && childHasResolvedSize) {
                        a80.V(leftNode, container, jl())
                    }
                    // Centered means both of the child's J and L anchors are connected, and the
                    // anchor on the side opposite the dependent has a target whose c flag is set.
                    val leftCentered = (dependent === target && bottom.f != null && bottom.f.c
                            || dependent === bottom && target.f != null && target.f.c)
                    val verticalBehavior = leftNode.p0[1]
                    // An unresolved behaviour-3 child is laid out only as a spread chain, and only
                    // when its bounds are non-negative, when g0 is 8 or s and W are both 0, when
                    // it is centered, and when y() and F are false.
                    if (verticalBehavior == 3 && !childHasResolvedSize) {
                        if (verticalBehavior == 3 && leftNode.y >= 0 && leftNode.x >= 0
                            && (leftNode.g0 == 8 || (leftNode.s == 0 && leftNode.W == 0f))
                            && !leftNode.y() && !leftNode.F && leftCentered && !leftNode.y()
                        ) {
                            layoutSpreadVerticalChain(newSize, widget, container, leftNode)
                        }
                    } else if (leftNode.z()) {
                    } else if (dependent === target && bottom.f == null) {
                        // The child is connected only at J, so it starts at the anchor position
                        // plus its margin and keeps its k() size. The pass then continues from the
                        // child.
                        val originY = target.e() + leftTarget
                        leftNode.K(originY, leftNode.k() + originY)
                        solveHorizontalConstraints(newSize, leftNode, container)
                    } else if (dependent === bottom && target.f == null) {
                        // The child is connected only at L, so it ends at the anchor position
                        // minus its margin.
                        val originY = leftTarget - bottom.e()
                        leftNode.K(originY - leftNode.k(), originY)
                        solveHorizontalConstraints(newSize, leftNode, container)
                    } else if (leftCentered && !leftNode.y()) {
                        layoutCenteredVerticalChain(newSize, leftNode, container)
                    }
                }
            }
            // For an m31 widget, only the first anchor's dependents are walked and n stays false,
            // so later calls walk them again.
            if (widget !is m31) {
                if (right.a != null && right.c) {
                    for (dependent in right.a as HashSet<a70>) {
                        val rightNode = dependent.d
                        val newSize = widgetSize + 1
                        val childHasResolvedSize = hasResolvedSize(rightNode)
                        val target = rightNode.J
                        val bottom = rightNode.L
                        if (rightNode.z() && childHasResolvedSize) {
                            a80.V(rightNode, container, jl())
                        }
                        val rightCentered =
                            ((dependent === target
                                    && bottom.f != null
                                    && bottom.f.c
                                    || dependent === bottom
                                    && target.f != null
                                    && target.f.c))
                        val verticalBehavior = rightNode.p0[1]

                        if (verticalBehavior == 3 && !childHasResolvedSize) {
                            if (verticalBehavior == 3 && rightNode.y >= 0 && rightNode.x >= 0
                                && (rightNode.g0 == 8 || (rightNode.s == 0 && rightNode.W == 0f))
                                && !rightNode.y() && !rightNode.F && rightCentered && !rightNode.y()
                            ) {
                                layoutSpreadVerticalChain(newSize, widget, container, rightNode)
                            }
                        } else if (rightNode.z()) {
                        } else if (dependent === target && bottom.f == null) {
                            val originY = target.e() + rightTarget
                            rightNode.K(originY, rightNode.k() + originY)
                            solveHorizontalConstraints(newSize, rightNode, container)
                        } else if (dependent === bottom && target.f == null) {
                            val originY = rightTarget - bottom.e()
                            rightNode.K(originY - rightNode.k(), originY)
                            solveHorizontalConstraints(newSize, rightNode, container)
                        } else if (rightCentered && !rightNode.y()) {
                            layoutCenteredVerticalChain(newSize, rightNode, container)
                        }
                    }
                }

                val center = widget.i(6)
                if (center.a != null && center.c) {
                    val sourceTarget = center.d()
                    for (target in center.a as HashSet<a70>) {
                        val node = target.d
                        val newSize = widgetSize + 1
                        val childHasResolvedSize = hasResolvedSize(node)
                        val baseline = node.M
                        if (node.z() && childHasResolvedSize) {
                            a80.V(node, container, jl())
                        }
                        // Only baseline (M) dependents that are not an unresolved behaviour 3 and
                        // whose z() is false are placed from this anchor.
                        if (node.p0[1] == 3 && !childHasResolvedSize || node.z() || target !== baseline) {
                            continue
                        }
                        val startPoint = target.e() + sourceTarget
                        // When E holds, the node's top is derived from the baseline position minus
                        // a0, and its bottom is top plus V. These values are written to Z, J, L
                        // and the baseline anchor, and l is set.
                        if (node.E) {
                            val top = startPoint - node.a0
                            val bottom = node.V + top
                            node.Z = top
                            node.J.l(top)
                            node.L.l(bottom)
                            baseline.l(startPoint)
                            node.l = true
                        }
                        solveHorizontalConstraints(newSize, node, container)
                    }
                }
                widget.n = true
            }
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun solveVerticalConstraints(
            widgetSize: Int,
            widget: z70,
            container: n42,
            isRTL: Boolean,
        ) {
            if (widget.m) {
                return
            }
            if (widget !is a80 && widget.z() && hasResolvedSize(widget)) {
                a80.V(widget, container, jl())
            }

            val top = widget.i(2)
            val bottom = widget.i(4)
            val topTarget = top.d()
            val bottomTarget = bottom.d()
            if (top.a != null && top.c) {
                for (dependent in top.a as HashSet<a70>) {
                    val topNode = dependent.d
                    val newSize = widgetSize + 1
                    val childHasResolvedSize = hasResolvedSize(topNode)
                    val target = topNode.I
                    val right = topNode.K
                    if (topNode.z() && childHasResolvedSize) {
                        a80.V(topNode, container, jl())
                    }
                    val topCentered = (dependent === target
                            && right.f != null
                            && right.f.c || dependent === right
                            && target.f != null
                            && target.f.c)
                    val horizontalBehavior = topNode.p0[0]
                    if (horizontalBehavior == 3 && !childHasResolvedSize) {
                        if (horizontalBehavior == 3 && topNode.v >= 0 && topNode.u >= 0
                            && (topNode.g0 == 8 || (topNode.r == 0 && topNode.W == 0f))
                            && !topNode.x() && !topNode.F && topCentered && !topNode.x()
                        ) {
                            layoutSpreadChainHorizontal(
                                newSize,
                                widget,
                                container,
                                topNode,
                                isRTL
                            )
                        }
                    } else if (topNode.z()) {
                    } else if (dependent === target && right.f == null) {
                        val startPoint = target.e() + topTarget
                        topNode.J(startPoint, topNode.q() + startPoint)
                        solveVerticalConstraints(newSize, topNode, container, isRTL)
                    } else if (dependent === right && target.f == null) {
                        // A child connected only at K ends at the anchor position minus its
                        // margin.
                        val originX = topTarget - right.e()
                        topNode.J(originX - topNode.q(), originX)
                        solveVerticalConstraints(newSize, topNode, container, isRTL)
                    } else if (topCentered && !topNode.x()) {
                        layoutCenteredChain(newSize, topNode, container, isRTL)
                    }
                }
            }
            if (widget !is m31) {
                if (bottom.a != null && bottom.c) {
                    for (dependent in bottom.a as HashSet<a70>) {
                        val bottomNode = dependent.d
                        val newSize = widgetSize + 1
                        val childHasResolvedSize = hasResolvedSize(bottomNode)
                        val target = bottomNode.I
                        val right = bottomNode.K
                        if (bottomNode.z() && childHasResolvedSize) {
                            a80.V(bottomNode, container, jl())
                        }
                        val bottomLeftCentered = ((dependent === target
                                && right.f != null
                                && right.f.c || dependent === right
                                && target.f != null
                                && target.f.c))
                        val horizontalBehavior = bottomNode.p0[0]
                        if (horizontalBehavior == 3 && !childHasResolvedSize) {
                            if (horizontalBehavior == 3 && bottomNode.v >= 0 && bottomNode.u >= 0
                                && (bottomNode.g0 == 8 || (bottomNode.r == 0 && bottomNode.W == 0f))
                                && !bottomNode.x() && !bottomNode.F && bottomLeftCentered && !bottomNode.x()
                            ) {
                                layoutSpreadChainHorizontal(
                                    newSize,
                                    widget,
                                    container,
                                    bottomNode,
                                    isRTL
                                )
                            }
                        } else if (bottomNode.z()) {
                        } else if (dependent === target && right.f == null) {
                            val position = target.e() + bottomTarget
                            bottomNode.J(position, bottomNode.q() + position)
                            solveVerticalConstraints(newSize, bottomNode, container, isRTL)
                        } else if (dependent === right && target.f == null) {
                            val position = bottomTarget - right.e()
                            bottomNode.J(position - bottomNode.q(), position)
                            solveVerticalConstraints(newSize, bottomNode, container, isRTL)
                        } else if (bottomLeftCentered && !bottomNode.x()) {
                            layoutCenteredChain(newSize, bottomNode, container, isRTL)
                        }
                    }
                }
                // Set only after both anchors were walked, and never for m31 widgets.
                widget.m = true
            }
        }

        // Runs the block with a timeout; returns null when the timeout of this call fires
        @JvmStatic
        suspend fun delayThen(timeMillis: Long, block: suspend CoroutineScope.() -> Any?): Any? {
            // A zero or negative timeout returns null at once and never runs the block.
            if (timeMillis <= 0L)
                return null
            // Keeps this call's tv2 so the catch below can tell its own timeout apart from the sv2
            // of an enclosing timeout, which must keep propagating.
            var coroutine: tv2? = null
            try {
                return suspendCoroutineUninterceptedOrReturn { uCont ->
                    val delay = tv2(timeMillis, uCont)
                    coroutine = delay
                    setupTimeout(delay, block)
                }
            } catch (e: sv2) {
                if (e.X !== coroutine) {
                    throw e
                }
                return null
            }
        }

        @JvmStatic
        fun createStyledTextView(
            context: Context,
            text: String,
            style: Int,
            color: Int,
            marginTop: Float,
            tag: String,
        ): TextView {
            val textView = TextView(context)
            textView.tag = tag
            // Both sizes are WRAP_CONTENT, so the height and width order of setLayoutSize does not
            // matter here.
            setLayoutSize(
                textView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            var lp = textView.layoutParams
            if (lp == null) {
                lp = TableRow.LayoutParams()
            }
            // The copy constructor keeps only width and height. The converted marginTop becomes
            // the bottom margin.
            val marginLayoutParams = ViewGroup.MarginLayoutParams(lp)
            // Converts from dp to pixels and truncates. For example, 8 dp at density 2.0 gives 16
            // px.
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                marginTop,
                textView.resources.displayMetrics
            ).toInt()
            marginLayoutParams.bottomMargin = px
            textView.layoutParams = marginLayoutParams
            textView.setTextAppearance(context, style)
            textView.setTextColor(color)
            textView.text = text
            return textView
        }

        @JvmStatic
        fun setLayoutSize(
            view: View,
            height: Int,
            width: Int,
        ) {
            // Falls back to TableRow.LayoutParams when the view has none. Either way, the view
            // ends up with new LinearLayout.LayoutParams carrying only the given height and width.
            var lp = view.layoutParams
            if (lp == null) {
                lp = TableRow.LayoutParams()
            }
            val layoutParams = LinearLayout.LayoutParams(lp)
            layoutParams.height = height
            layoutParams.width = width
            view.layoutParams = layoutParams
        }

        @JvmStatic
        fun checkMaterialTheme(
            context: Context,
            attributeSet: AttributeSet?,
            defStyleAttr: Int,
            defStyleRes: Int,
        ) {
            // Index 1 of the d62.M styleable decides whether the Material check applies. The array
            // is recycled before any theme lookup.
            val a: TypedArray = context.obtainStyledAttributes(
                attributeSet, d62.M, defStyleAttr, defStyleRes
            )
            val isMaterialTheme: Boolean = a.getBoolean(1, false)
            a.recycle()
            if (isMaterialTheme) {
                val themeAttributeValue = TypedValue()
                // Material attributes are required only when the theme does not resolve
                // isMaterialTheme, or resolves it to boolean false. The AppCompat attributes are
                // checked in every case.
                if (!context.theme.resolveAttribute(
                        R.attr.isMaterialTheme,
                        themeAttributeValue,
                        true
                    )
                    || (themeAttributeValue.type == TypedValue.TYPE_INT_BOOLEAN
                            && themeAttributeValue.data == 0)
                ) {
                    checkThemeAttributes(
                        context, materialThemeAttrs,
                        "Theme.MaterialComponents"
                    )
                }
            }
            checkThemeAttributes(
                context, appCompatThemeAttrs, "Theme.AppCompat"
            )
        }

        @JvmStatic
        fun checkTextAppearance(
            context: Context,
            attributeSet: AttributeSet?,
            styleableRes: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg requiredTextAppearanceAttributes: Int,
        ) {
            val textAppearanceAttrs: TypedArray = context.obtainStyledAttributes(
                attributeSet, d62.M, defStyleAttr, defStyleRes
            )
            // Index 2 of d62.M turns the check on. When it is false, nothing else is read.
            if (!textAppearanceAttrs.getBoolean(2, false)) {
                textAppearanceAttrs.recycle()
                return
            }
            var hasRequiredTextAppearance = false
            // When specific attributes are required, each one must have a resource id in
            // styleableRes. Otherwise index 0 of d62.M must have one. Both arrays are recycled
            // before the throw.
            if (requiredTextAppearanceAttributes.isNotEmpty()) {
                val attributes =
                    context.obtainStyledAttributes(attributeSet, styleableRes, defStyleAttr, defStyleRes)
                hasRequiredTextAppearance = true
                for (requiredTextAppearanceAttribute in requiredTextAppearanceAttributes) {
                    if (attributes.getResourceId(requiredTextAppearanceAttribute, -1) == -1) {
                        hasRequiredTextAppearance = false
                        break
                    }
                }
                attributes.recycle()
            } else {
                hasRequiredTextAppearance =
                    textAppearanceAttrs.getResourceId(0, -1) != -1
            }
            textAppearanceAttrs.recycle()
            if (hasRequiredTextAppearance) {
                return
            }
            throw IllegalArgumentException(
                "This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant)."
            )
        }

        @JvmStatic
        fun checkThemeAttributes(context: Context, attributes: IntArray, message: String) {
            // Resolves the attributes against the context theme. The first one without a value
            // fails the check. For example, the message "Theme.AppCompat" yields "...to be
            // Theme.AppCompat (or a descendant)."
            val a: TypedArray = context.obtainStyledAttributes(attributes)
            var failed = false
            for (i in attributes.indices) {
                if (!a.hasValue(i)) {
                    failed = true
                    break
                }
            }
            a.recycle()
            if (failed) {
                throw IllegalArgumentException(
                    ("The style on this component requires your app theme to be "
                            + message
                            + " (or a descendant).")
                )
            }
        }

        @JvmStatic
        fun obtainStyledAttributes(
            context: Context,
            attributeSet: AttributeSet?,
            styleableRes: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg requiredTextAppearanceAttributes: Int,
        ): TypedArray {
            // Both theme checks run before the attributes are read, so an unsuitable theme throws
            // first. The caller owns the returned TypedArray and must recycle it.
            checkMaterialTheme(context, attributeSet, defStyleAttr, defStyleRes)
            checkTextAppearance(
                context, attributeSet, styleableRes, defStyleAttr, defStyleRes,
                *requiredTextAppearanceAttributes
            )
            return context.obtainStyledAttributes(
                attributeSet, styleableRes, defStyleAttr, defStyleRes
            )
        }

        @JvmStatic
        fun obtainStyledAttributesWrapper(
            context: Context,
            attributeSet: AttributeSet?,
            styleableRes: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg requiredTextAppearanceAttributes: Int,
        ): wk6 {
            // Runs the same checks and lookup as obtainStyledAttributes, but passes the array and
            // context to wk6 instead of returning them directly.
            checkMaterialTheme(context, attributeSet, defStyleAttr, defStyleRes)
            checkTextAppearance(
                context, attributeSet, styleableRes, defStyleAttr, defStyleRes,
                *requiredTextAppearanceAttributes
            )
            return wk6(
                context, context.obtainStyledAttributes(
                    attributeSet, styleableRes, defStyleAttr, defStyleRes
                )
            )
        }

        @JvmStatic
        fun createStateHandle(restoredState: Bundle?, defaultState: Bundle?): gd2 {
            // A restored bundle takes priority over the default one. When both are null, the
            // handle gets an empty map.
            val bundle = restoredState ?: defaultState
            if (bundle == null) {
                val handle = gd2()
                handle.a = si(emptyMap<String, Any?>())
                return handle
            }
            val classLoader = gd2::class.java.classLoader!!
            // The class loader is set before values are read, because Bundle unparcels lazily and
            // needs it to rebuild Parcelable values.
            bundle.classLoader = classLoader
            val state = buildMap<String, Any?>(bundle.size()) {
                for (key in bundle.keySet()) {
                    put(key, bundle.get(key))
                }
            }
            val handle = gd2()
            handle.a = si(state)
            return handle
        }

        @JvmStatic
        fun getEmojiConsistencySet(): Set<*> {
            try {
                // Looks up the platform method by reflection. A missing class or method, a null
                // result, any element that is not an IntArray, or any other throwable all yield
                // the empty set.
                val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return Collections.EMPTY_SET
                val set = result as Set<*>
                for (item in set) {
                    if (item !is IntArray) {
                        return Collections.EMPTY_SET
                    }
                }
                return set
            } catch (e: Throwable) {
                return Collections.EMPTY_SET
            }
        }

        @JvmStatic
        fun intToBackoffPolicy(value: Int): yj {
            // 0 maps to EXPONENTIAL and 1 to LINEAR. Any other value throws instead of falling
            // back to a default.
            return when (value) {
                0 -> yj.EXPONENTIAL
                1 -> yj.LINEAR
                else -> throw IllegalArgumentException("Could not convert $value to BackoffPolicy")
            }
        }

        @JvmStatic
        fun intToNetworkType(value: Int): zt1 {
            return when (value) {
                0 -> zt1.NOT_REQUIRED
                1 -> zt1.CONNECTED
                2 -> zt1.UNMETERED
                3 -> zt1.NOT_ROAMING
                4 -> zt1.METERED
                else -> if (Build.VERSION.SDK_INT >= 30 && value == 5) {
                    zt1.TEMPORARILY_UNMETERED
                } else {
                    throw IllegalArgumentException("Could not convert $value to NetworkType")
                }
            }
        }

        @JvmStatic
        fun intToOutOfQuotaPolicy(value: Int): cx1 {
            // Only 0 and 1 are valid. Any other value throws.
            return when (value) {
                0 -> cx1.RUN_AS_NON_EXPEDITED_WORK_REQUEST
                1 -> cx1.DROP_WORK_REQUEST
                else -> throw IllegalArgumentException("Could not convert $value to OutOfQuotaPolicy")
            }
        }

        @JvmStatic
        fun intToState(value: Int): ub3 {
            // Inverse of stateToInt. Values outside 0 to 5 throw.
            return when (value) {
                0 -> ub3.ENQUEUED
                1 -> ub3.RUNNING
                2 -> ub3.SUCCEEDED
                3 -> ub3.FAILED
                4 -> ub3.BLOCKED
                5 -> ub3.CANCELLED
                else -> throw IllegalArgumentException("Could not convert $value to State")
            }
        }
    }

    abstract fun onResult(names: hg1?)
    abstract fun onValue(update: Any?)
}
