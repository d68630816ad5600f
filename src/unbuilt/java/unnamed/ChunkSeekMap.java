/*
 * A seek table that is always seekable and never live, reporting a fixed duration. getSeekPoints
 * maps the requested position through timestampMapper, then passes that value with the stored min,
 * max, start and end bounds to SeekInterpolator to get the second value of a seek point.
 */
package unnamed;

public final class ChunkSeekMap implements SeekTable {
    public final long minPosition;
    public final long maxPosition;
    public final long startPosition;
    public final long endPosition;
    public final long durationUs;
    public final TimestampMapper timestampMapper;

    public ChunkSeekMap(TimestampMapper chunkTimestampMapper, long durationUs, long minPosition, long maxPosition, long startPosition, long endPosition) {
        this.timestampMapper = chunkTimestampMapper;
        this.durationUs = durationUs;
        this.minPosition = minPosition;
        this.maxPosition = maxPosition;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final boolean isLive() {
        return false;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long position) {
        long mapChunkPositionToTimeUs = this.timestampMapper.map(position);
        long start = this.startPosition;
        long end = this.endPosition;
        long interpolate = SeekInterpolator.interpolate(mapChunkPositionToTimeUs, 0L, this.minPosition, this.maxPosition, start, end);
        SeekPosition seekPoint = new SeekPosition(position, interpolate);
        // The pair holds the same point twice, so there is no separate earlier and later choice.
        return new SeekPointPair(seekPoint, seekPoint);
    }
}
