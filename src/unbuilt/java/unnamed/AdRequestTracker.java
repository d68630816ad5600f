/*
 * Subclass of q65 that passes all ten constructor arguments up unchanged and keeps its own
 * reference to eventSink.
 */
package unnamed;

public final class AdRequestTracker extends q65
{
    public final bt4 eventSink;
    
    public AdRequestTracker(final lr4 lr4, final hu4 hu4, final wr4 wr4, final as4 as4, final ds4 ds4, final dt4 dt4, final ms4 ms4, final ou4 ou4, final bt4 eventSink, final ur4 ur4) {
        super(lr4, hu4, wr4, as4, ds4, dt4, ms4, ou4, eventSink, ur4);
        this.eventSink = eventSink;
    }

    @Override
    public final void k() {
        final bt4 eventSink = this.eventSink;
        final c94 r0 = c94.r0;
        eventSink.Y1(r0);
    }
}
