package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The notifications already announced, the oldest forgotten past 500. */
public final class LruCacheMap extends LinkedHashMap<Long, Boolean> {
    private static final int CAPACITY = 500;

    public LruCacheMap(int kind) {
        super(16, 0.75f, true);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Long, Boolean> eldest) {
        return size() > CAPACITY;
    }
}
