/*
 * Receives media load events that report an inner index and period id, translates them into the
 * owner's terms and forwards them through the owner's dispatchers. Each callback first calls
 * shouldDispatch, which maps the id and index through the owner and rebuilds a dispatcher only
 * when the mapped pair differs from the one it holds. translateTimes then maps the start and end
 * times before the event is posted. An event whose period id cannot be mapped is dropped without
 * notice.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class MediaEventForwarder implements an1, ml0 {
    public final y50 owner;
    /**
     * Mutable: replaced whenever the resolved index or period id changes. ackDispatcher follows
     * the same rule, built from the owner's d source.
     */
    public ll0 eventDispatcher;
    public ll0 ackDispatcher;
    public final Object mediaIdentity;

    public MediaEventForwarder(final y50 owner, Object mediaIdentity) {
        this.owner = owner;
        // Both dispatchers start at index 0 with no period id, so the first event with a different
        // pair rebuilds them.
        this.eventDispatcher = new ll0(owner.c.c, 0, (um1) null);
        this.ackDispatcher = new ll0(owner.d.c, 0, (um1) null);
        this.mediaIdentity = mediaIdentity;
    }

    // Re-targets both dispatchers to the translated index and id; false when the id can't be translated.
    public final boolean shouldDispatch(int index, um1 mediaPeriodId) {
        Object identity = mediaIdentity;
        y50 source = owner;
        um1 resolvedId;
        // A null id stays null and is still dispatched; only a non-null id that maps to null stops
        // the event.
        if (mediaPeriodId != null) {
            resolvedId = source.s(identity, mediaPeriodId);
            if (resolvedId == null) {
                return false;
            }
        } else {
            resolvedId = null;
        }

        int resolvedIndex = source.u(index, identity);
        ll0 events = eventDispatcher;
        // Objects.equals treats two null ids as equal, so a null id does not cause a rebuild on
        // its own.
        if (events.a != resolvedIndex || !Objects.equals(events.b, resolvedId)) {
            this.eventDispatcher = new ll0(source.c.c, resolvedIndex, resolvedId);
        }

        ll0 acks = ackDispatcher;
        if (acks.a != resolvedIndex || !Objects.equals(acks.b, resolvedId)) {
            this.ackDispatcher = new ll0(source.d.c, resolvedIndex, resolvedId);
        }
        return true;
    }

    /**
     * Maps both times through owner.t. For example, if start 1000 maps to 1000 and end 5000 maps
     * to 5000, data itself is returned. If end maps to 4000, a new record carries a, d, 1000 and
     * 4000.
     */
    public final hm1 translateTimes(final hm1 data, um1 mediaPeriodId) {
        long start = data.b;
        y50 source = owner;
        Object identity = mediaIdentity;
        long translatedStart = source.t(identity, start);
        long end = data.c;
        long translatedEnd = source.t(identity, end);
        if (translatedStart == start && translatedEnd == end) {
            return data;
        } else {
            return new hm1(data.a, (lw0) data.d, translatedStart, translatedEnd);
        }
    }

    @Override
    public final void a(final int index, final um1 mediaPeriodId, final hm1 data) {
        if (this.shouldDispatch(index, mediaPeriodId)) {
            // The dispatcher is read after shouldDispatch because that call may have replaced it.
            ll0 dispatcher = eventDispatcher;
            hm1 translated = translateTimes(data, mediaPeriodId);
            dispatcher.a(new fz(dispatcher, 10, translated));
        }
    }

    @Override
    public final void d(final int index, final um1 mediaPeriodId, final kg1 info, final hm1 data) {
        if (this.shouldDispatch(index, mediaPeriodId)) {
            ll0 dispatcher = eventDispatcher;
            hm1 translated = translateTimes(data, mediaPeriodId);
            // Differs from e() only by posting 1 instead of 0 as the record's last argument.
            dispatcher.a(new xm1(dispatcher, info, translated, 1));
        }
    }

    @Override
    public final void e(final int index, final um1 mediaPeriodId, final kg1 info, final hm1 data) {
        if (this.shouldDispatch(index, mediaPeriodId)) {
            ll0 dispatcher = eventDispatcher;
            hm1 translated = translateTimes(data, mediaPeriodId);
            dispatcher.a(new xm1(dispatcher, info, translated, 0));
        }
    }

    @Override
    public final void h(final int index, final um1 mediaPeriodId, final kg1 info, final hm1 data, final IOException error, final boolean flag) {
        if (this.shouldDispatch(index, mediaPeriodId)) {
            ll0 dispatcher = eventDispatcher;
            hm1 translated = translateTimes(data, mediaPeriodId);
            // The error and flag travel unchanged with the translated data.
            dispatcher.a(new ym1(dispatcher, info, translated, error, flag));
        }
    }

    @Override
    public final void i(final int index, final um1 mediaPeriodId, final kg1 info, final hm1 data, final int value) {
        if (this.shouldDispatch(index, mediaPeriodId)) {
            ll0 dispatcher = eventDispatcher;
            hm1 translated = translateTimes(data, mediaPeriodId);
            dispatcher.a(new wm1(dispatcher, info, translated, value));
        }
    }
}
