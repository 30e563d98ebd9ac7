/*
 * Pairs a PlaybackSource, wrapped with a flag in WrappedSource, with a list of items and a count.
 * getKey returns a private lock object, so each holder's key is distinct; getTimeline reads the
 * wrapped source's current timeline.
 */
package unnamed;

import java.util.ArrayList;

public final class SessionHolder implements TimelineSource {
    public final ArrayList items;
    public final Object lock;
    public final WrappedSource state;
    public int count;
    public boolean flag;

    public SessionHolder(PlaybackSource source, boolean flag) {
        this.state = new WrappedSource(source, flag);
        this.items = new ArrayList();
        this.lock = new Object();
    }

    @Override
    public final Object getKey() {
        return this.lock;
    }

    @Override
    public final MediaTimeline getTimeline() {
        return this.state.timeline;
    }
}
