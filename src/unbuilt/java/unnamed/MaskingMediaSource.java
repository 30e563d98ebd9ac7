/*
 * Wraps a child media source and publishes a placeholder timeline until the child reports a real
 * one. A period requested before that point is kept as `pendingPeriod`. When the first real
 * timeline arrives, the period's uid and start position are resolved against it. The stored window
 * and period uids let ids move between the placeholder and the real ones in both directions.
 */
package unnamed;

import android.util.Pair;

public final class MaskingMediaSource extends vj4 {

  public final rj4 mediaSource;
  public final boolean keepTimeline;
  public final ll1 window;
  public final yk1 period;
  public ek4 timeline;

  public dk4 pendingPeriod;
  public boolean seenTimeline;
  public boolean hasTimeline;
  public boolean prepareStarted;

  /**
   * With lazy preparation, the child is not prepared in `h`; it is first prepared when `c` creates
   * a period.
   */
  public MaskingMediaSource(rj4 mediaSource, boolean useLazyPreparation) {
    this.mediaSource = mediaSource;
    if (useLazyPreparation) {
      mediaSource.e();
    }
    this.keepTimeline = useLazyPreparation;
    this.window = new ll1();
    this.period = new yk1();
    mediaSource.d();
    g71 initialTimeline = mediaSource.f();
    this.timeline = new ek4(new fk4(initialTimeline), ll1.m, ek4.e);
  }

  @Override
  public final void d() {
    this.mediaSource.d();
  }

  @Override
  public final void e() {
    this.mediaSource.e();
  }

  @Override
  public final g71 f() {
    return this.mediaSource.f();
  }

  @Override
  public final void h(q11 mediaTransferListener) {
    this.j = x13.p();
    // Without lazy preparation, the child starts preparing right away; `prepareStarted` stops `c`
    // from starting it a second time.
    if (!this.keepTimeline) {
      this.prepareStarted = true;
      t(null, this.mediaSource);
    }
  }

  @Override
  public final void j() {
    // `seenTimeline` is kept on purpose, so timelines after a re-preparation keep the stored uid
    // replacements.
    this.hasTimeline = false;
    this.prepareStarted = false;
    super.j();
  }

  @Override
  public final void a(g71 timelineToUpdate) {
    if (this.seenTimeline) {
      hm1 currentTimeline = this.timeline.b;
      // Avoid nesting wrappers: wrap the inner timeline if it is already wrapped.
      ml4 updatedTimeline = currentTimeline instanceof ml4
              ? new ml4(((ml4) currentTimeline).b, timelineToUpdate)
              : new ml4(currentTimeline, timelineToUpdate);
      this.timeline = new ek4(updatedTimeline, this.timeline.c, this.timeline.d);
    } else {
      this.timeline = new ek4(new fk4(timelineToUpdate), ll1.m, ek4.e);
    }
    this.mediaSource.a(timelineToUpdate);
  }

  @Override
  public final void w(long childMediaWindowOffsetMs, Object childId) {
  }

  @Override
  public final void u(Object childId) {
  }

  @Override
  public final kk4 v(Object childId, kk4 mediaPeriodId) {
    Object replacedUid = this.timeline.d;
    Object periodUid = mediaPeriodId.a;
    // Map the real period uid back to the placeholder uid.
    return mediaPeriodId.a(replacedUid != null && replacedUid.equals(periodUid) ? ek4.e : periodUid);
  }

  @Override
  public final void s(Object id, rj4 mediaSource, hm1 newTimeline) {
    kk4 idForPendingPeriod = null;
    // Once a timeline is known, only the timeline changes; the stored uids stay, and the pending
    // position is clamped again.
    if (this.hasTimeline) {
      this.timeline = new ek4(newTimeline, this.timeline.c, this.timeline.d);
      if (this.pendingPeriod != null) {
        updatePendingPosition(this.pendingPeriod.n);
      }
    } else if (newTimeline.g()) {
      this.timeline = this.seenTimeline
              ? new ek4(newTimeline, this.timeline.c, this.timeline.d)
              : new ek4(newTimeline, ll1.m, ek4.e);
    } else {
      long newWindowPositionUs;
      // The first window and the pending period's offset give the position for the new period, and
      // `m` turns that into a period uid and position.
      newTimeline.b(0, this.window, 0L);
      Object windowUid = this.window.a;
      if (this.pendingPeriod != null) {
        long offsetInNewPeriodUs = this.pendingPeriod.i;
        this.timeline.o(this.pendingPeriod.h.a, this.period);
        this.timeline.b(0, this.window, 0L);
        newWindowPositionUs = offsetInNewPeriodUs == 0 ? 0 : offsetInNewPeriodUs;
      } else {
        newWindowPositionUs = 0L;
      }
      Pair<Object, Long> pair = newTimeline.m(this.window, this.period, 0, newWindowPositionUs);
      Object periodUid = pair.first;
      newWindowPositionUs = pair.second;
      // The uid replacements are taken from the first real timeline only; later timelines reuse
      // them.
      this.timeline = this.seenTimeline
              ? new ek4(newTimeline, this.timeline.c, this.timeline.d)
              : new ek4(newTimeline, windowUid, periodUid);
      dk4 maskingPeriod = this.pendingPeriod;
      // The pending period gets a new id only when its uid is found in the new timeline. A
      // placeholder uid is swapped for the real one.
      if (maskingPeriod != null && updatePendingPosition(newWindowPositionUs)) {
        kk4 newMediaPeriodId = maskingPeriod.h;
        Object pendingUid = newMediaPeriodId.a;
        idForPendingPeriod =
                newMediaPeriodId.a(
                        this.timeline.d != null && pendingUid.equals(ek4.e)
                                ? this.timeline.d
                                : pendingUid);
      }
    }
    this.seenTimeline = true;
    this.hasTimeline = true;
    // The timeline is published before the pending period takes its new id.
    k(this.timeline);
    if (idForPendingPeriod != null) {
      this.pendingPeriod.l(idForPendingPeriod);
    }
  }

  @Override
  public final dk4 c(kk4 mediaPeriodId, m11 allocator, long startPositionMs) {
    dk4 mediaPeriod =
            new dk4(
                    mediaPeriodId,
                    allocator,
                    startPositionMs);
    // A period may be given a child source only once.
    ca2.M(mediaPeriod.k == null);
    mediaPeriod.k = this.mediaSource;
    if (this.hasTimeline) {
      Object periodUid = mediaPeriodId.a;
      // With a timeline known, the placeholder uid in the id is replaced at once, so the period
      // needs no later fix-up.
      mediaPeriod.l(mediaPeriodId.a(
              this.timeline.d != null && periodUid.equals(ek4.e)
                      ? this.timeline.d
                      : periodUid));
    } else {
      this.pendingPeriod = mediaPeriod;
      if (!prepareStarted) {
        prepareStarted = true;
        t(null, this.mediaSource);
      }
    }
    return mediaPeriod;
  }

  @Override
  public final void b(jk4 mediaPeriod) {
    dk4 maskingPeriod = (dk4) mediaPeriod;
    // Only a period that was given an id through `l` is released through the child.
    if (maskingPeriod.l != null) {
      rj4 source = maskingPeriod.k;
      source.b(maskingPeriod.l);
    }
    if (mediaPeriod == this.pendingPeriod) {
      this.pendingPeriod = null;
    }
  }

  /**
   * Returns false when the pending period's uid is absent from the timeline (index -1), leaving
   * its position unchanged.
   */
  public final boolean updatePendingPosition(long newWindowPositionUs) {
    int newPeriodIndex = this.timeline.e(this.pendingPeriod.h.a);
    if (newPeriodIndex == -1) {
      return false;
    }
    this.timeline.d(newPeriodIndex, this.period, false);
    long windowDurationUs = this.period.d;
    // When the duration is known, a position at or past it is clamped to one below it. For
    // example, with a duration of 5000000 µs, a position of 6000000 becomes 4999999, and a
    // duration of 0 gives 0.
    newWindowPositionUs =
            windowDurationUs != -9223372036854775807L && newWindowPositionUs >= windowDurationUs
                    ? Math.max(0, windowDurationUs - 1)
                    : newWindowPositionUs;
    this.pendingPeriod.n = newWindowPositionUs;
    return true;
  }
}
