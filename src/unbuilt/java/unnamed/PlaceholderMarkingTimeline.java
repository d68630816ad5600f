/*
 * Timeline wrapper that fills windows and periods from the wrapped timeline, then sets
 * isPlaceholder on each one before returning it. As a result, every window and period read through
 * this wrapper is flagged as a placeholder.
 */
package unnamed;

public final class PlaceholderMarkingTimeline extends DelegatingTimeline
{
    public PlaceholderMarkingTimeline(final BaseTimeline timeline) {
        super(timeline);
    }

    @Override
    public final TimelineWindow getWindow(final int windowIndex, final TimelineWindow window, final long position) {
        timeline.getWindow(windowIndex, window, position);
        window.isPlaceholder = true;
        return window;
    }

    @Override
    public final TimelinePeriod getPeriod(final int periodIndex, final TimelinePeriod period, final boolean setIds) {
        timeline.getPeriod(periodIndex, period, setIds);
        period.isPlaceholder = true;
        return period;
    }
}
