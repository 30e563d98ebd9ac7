/*
 * Decodes drawable resources into bitmaps kept in a shared four-entry LRU cache under
 * caller-chosen keys; any failure is logged and yields null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

public abstract class BitmapCache {

    public static final LruCache cache = new LruCache(4);

    public static Bitmap loadCachedBitmap(int resId, Context context, String key) {
        try {
            LruCache lruCache = cache;
            Bitmap bitmap = (Bitmap) lruCache.get(key);
            // A recycled bitmap cannot be drawn, so it counts as a miss and is decoded again,
            // replacing its entry.
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
            Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId);
            lruCache.put(key, decoded);
            return decoded;
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logError("licon", e);
            return null;
        }
    }
}
