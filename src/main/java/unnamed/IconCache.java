package unnamed;

import android.graphics.drawable.Drawable;
import android.util.LruCache;

/** The app list's icons by package, the least recently used dropped past the size. */
public final class IconCache extends LruCache<String, Drawable> {

    public IconCache(int size) {
        super(size);
    }

    public Drawable lookup(String packageName) {
        return get(packageName);
    }
}
