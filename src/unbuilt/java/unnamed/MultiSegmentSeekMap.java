/*
 * A seek map over several segments, each carrying a SegmentIndex of parallel timesUs and positions
 * arrays. It always reports itself seekable and returns the fixed duration it was built with.
 * b(timeUs) picks a seek time from the default segment, when one is set, with an optional
 * following point. It then lowers each byte offset to the smallest position any other segment has
 * for that same time, so reading from the result reaches the data of every segment.
 */
package unnamed;

public final class MultiSegmentSeekMap implements g51
{
  public final long durationUs;
  public final AudioStreamState[] segments;
  public final int defaultSegmentIndex;

  public MultiSegmentSeekMap(long durationUs, AudioStreamState[] segments, int defaultSegmentIndex)
  {
    this.durationUs = durationUs;
    this.segments = segments;
    this.defaultSegmentIndex = defaultSegmentIndex;
  }

  @Override
  public final boolean c()
  {
    return true;
  }

  @Override
  public final boolean h()
  {
    return false;
  }

  @Override
  public final long a()
  {
    return durationUs;
  }

  @Override
  public final SeekMapResult b(long timeUs)
  {
    if (segments.length == 0)
    {
      // With no segments there is nothing to look up, so both points are h51.c.
      return new SeekMapResult(h51.c, h51.c);
    }

    long firstTimeUs = timeUs;
    long defaultOffset = Long.MAX_VALUE;
    // This value marks "no second point" and is checked again before the second lookups and before
    // building the result.
    long secondTimeUs = -9223372036854775807L;
    long secondOffset = -1L;

    if (defaultSegmentIndex != -1)
    {
      SegmentIndex defaultIndex = segments[defaultSegmentIndex].decoder;
      // If findIndex returns -1, findNextIndex is tried. If both return -1, the seek falls back to
      // h51.c for both points.
      int defaultPosition = defaultIndex.findIndex(timeUs);

      if (defaultPosition == -1)
      {
        defaultPosition = defaultIndex.findNextIndex(timeUs);
      }

      if (defaultPosition == -1)
      {
        return new SeekMapResult(h51.c, h51.c);
      }

      long defaultTimeUs = defaultIndex.timesUs[defaultPosition];
      defaultOffset = defaultIndex.positions[defaultPosition];

      // A second point is added only when the chosen entry lies strictly before timeUs and is not
      // the last one. For example, for timeUs 1500 with entry 1 at 1000 found and findNextIndex
      // giving entry 2 at 2000, the result holds points 1000 and 2000.
      if (defaultTimeUs < timeUs && defaultPosition < defaultIndex.count - 1)
      {
        int nextPosition = defaultIndex.findNextIndex(timeUs);
        if (nextPosition != -1 && nextPosition != defaultPosition)
        {
          secondTimeUs = defaultIndex.timesUs[nextPosition];
          secondOffset = defaultIndex.positions[nextPosition];
        }
      }

      // The other segments are then searched at the default segment's chosen time, not at the
      // requested time.
      firstTimeUs = defaultTimeUs;
    }

    // Lower the offsets to the earliest position any other segment needs for the same times
    for (int i = 0; i < segments.length; ++i)
    {
      if (i != defaultSegmentIndex)
      {
        SegmentIndex index = segments[i].decoder;
        int segmentPosition = index.findIndex(firstTimeUs);

        if (segmentPosition == -1)
        {
          segmentPosition = index.findNextIndex(firstTimeUs);
        }

        if (segmentPosition != -1)
        {
          // When defaultSegmentIndex is -1, the offset starts at Long.MAX_VALUE. It keeps that
          // value unless some segment has a matching entry.
          defaultOffset = Math.min(index.positions[segmentPosition], defaultOffset);
        }

        if (secondTimeUs != -9223372036854775807L)
        {
          segmentPosition = index.findIndex(secondTimeUs);

          if (segmentPosition == -1)
          {
            segmentPosition = index.findNextIndex(secondTimeUs);
          }

          if (segmentPosition != -1)
          {
            secondOffset = Math.min(index.positions[segmentPosition], secondOffset);
          }
        }
      }
    }

    h51 firstPoint = new h51(firstTimeUs, defaultOffset);

    if (secondTimeUs == -9223372036854775807L)
    {
      // With a single point, the same h51 fills both slots of the result.
      return new SeekMapResult(firstPoint, firstPoint);
    }

    h51 secondPoint = new h51(secondTimeUs, secondOffset);

    return new SeekMapResult(firstPoint, secondPoint);
  }
}
