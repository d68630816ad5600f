/*
 * Value object recording a closing: a reason, an optional error code and exception, and a
 * timestamp taken at construction. equals, hashCode and toString each cover all four fields.
 */
package unnamed;

import android.os.SystemClock;
import kotlin.jvm.internal.Intrinsics;

public final class ClosingInfo {
    public final h30 reason;
    public final long closingTimestamp;
    public final ct errorCode;
    public final Throwable exception;

    public ClosingInfo(h30 reason, ct errorCode, Exception exception, int mask) {
        // elapsedRealtimeNanos counts from boot, including deep sleep, so wall-clock changes don't
        // affect it. Instances built at different moments therefore usually differ in equals.
        long closingTimestamp = SystemClock.elapsedRealtimeNanos();
        // Bit 4 of mask discards the passed errorCode and bit 8 discards the exception. For
        // example, mask 12 stores both as null, while 0 keeps whatever was passed.
        if((mask & 4) != 0) {
            errorCode = null;
        }
        if((mask & 8) != 0) {
            exception = null;
        }
        this.reason = reason;
        this.closingTimestamp = closingTimestamp;
        this.errorCode = errorCode;
        this.exception = exception;
    }

    @Override
    public final boolean equals(Object o) {
        if(this == o) {
            return true;
        }
        if(!(o instanceof ClosingInfo)) {
            return false;
        }
        ClosingInfo other = (ClosingInfo) o;
        if(this.reason != other.reason) {
            return false;
        }
        if(this.closingTimestamp != other.closingTimestamp) {
            return false;
        }
        if(!Intrinsics.areEqual(this.errorCode, other.errorCode)) {
            return false;
        }
        return Intrinsics.areEqual(this.exception, other.exception);
    }

    @Override
    public final int hashCode() {
        int reasonHash = this.reason.hashCode() * 0x1F;
        // Combines the fields with multiplier 31: reason, then the timestamp folded by XOR of its
        // high and low halves, then errorCode's a field (0 when absent), then the exception's
        // hash.
        int combined = ((((int)(this.closingTimestamp ^ this.closingTimestamp >>> 0x20)) + reasonHash) * 0x1F + (this.errorCode == null ? 0 : this.errorCode.a)) * 0x1F;
        Throwable exception = this.exception;
        return combined + ((exception == null ? 0 : exception.hashCode()));
    }

    @Override
    public final String toString() {
        // The timestamp is printed through xv2.a rather than as the raw long.
        return "ClosingInfo(reason=" + this.reason + ", closingTimestamp=" + xv2.a(this.closingTimestamp) + ", errorCode=" + this.errorCode + ", exception=" + this.exception + ")";
    }
}
