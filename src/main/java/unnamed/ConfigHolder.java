/*
 * Reads a feed list from the bundled asset "rss.dat" into a sorted map, keeping all state in the
 * loosely typed `first`, `second` and `third` slots. The asset goes through `AssetDecoder`, then
 * gunzipped and read line by line as pipe-separated records. Each record adds a `Feed` to the list
 * stored under the record's first field. Callers read the result by casting `second` to a
 * `TreeMap` of `String` to a `List` of `Feed`.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;

public final class ConfigHolder {
    public final int kind;

    public Object first;

    public Object second;

    public Object third;

    public ConfigHolder(int kind) {
        this.kind = kind;
    }

    /**
     * The map is assigned before the try, so after any failure `second` holds an empty or partly
     * filled map rather than an old one. Any exception stops parsing at the current line and is
     * logged as "loadrssdb". Lines read before the failure stay in the map.
     */
    public final void loadRssDatabase(Context context) {
        this.second = new TreeMap();
        BufferedReader bufferedReader = null;
        try {
            try {
                AssetDecoder decoder = new AssetDecoder();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                decoder.decode(context, context.getAssets().open("rss.dat"), byteArrayOutputStream);
                // The decoder's output is buffered whole in memory and then gunzipped, so the
                // decoded bytes must be gzip data or the first read throws.
                bufferedReader = new BufferedReader(new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()))));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // The pipe is escaped because `split` takes a regex, where a bare | means
                    // alternation. Trailing empty fields are dropped, so "news|Name|" yields two
                    // fields and `split[2]` throws, which ends the whole load.
                    String[] split = readLine.split("\\|");
                    // For example, "news|Daily|abc" files a Feed with name "Daily" and id "abc"
                    // under the key "news". Later lines with the same key append to that list in
                    // file order.
                    List list = (List) ((TreeMap) this.second).get(split[0]);
                    if (list == null) {
                        list = new LinkedList();
                        ((TreeMap) this.second).put(split[0], list);
                    }
                    String name = split[1];
                    String extra = split[2];
                    Feed entry = new Feed();
                    entry.name = name;
                    entry.id = extra;
                    list.add(entry);
                }
            } catch (Exception e) {
                Diagnostics.getInstance().logException("loadrssdb", e);
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
