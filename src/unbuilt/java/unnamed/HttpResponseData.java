/*
 * Final-field holder for an HTTP response: status code, body bytes, a not-modified flag, and the
 * headers both as a list and as a case-insensitive name map. The list-taking constructor derives
 * the map from the list, and toHeaderList turns a map back into HeaderEntry objects.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class HttpResponseData {
    public final byte[] body;
    public final List headerList;
    public final Map headerMap;
    public final boolean notModified;
    public final int statusCode;

    public HttpResponseData(int statusCode, byte[] body, boolean notModified, List headers) {
        this(statusCode, body, toHeaderMap(headers), headers, notModified);
    }

    public HttpResponseData(int statusCode, byte[] body, Map headerMap, List headers, boolean notModified) {
        this.statusCode = statusCode;
        this.body = body;
        this.headerMap = headerMap;
        // The list is exposed through an unmodifiable view, so callers cannot add or remove
        // headers through headerList.
        this.headerList = headers == null ? null : Collections.unmodifiableList(headers);
        this.notModified = notModified;
    }

    private static Map toHeaderMap(List list) {
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return Collections.emptyMap();
        }
        // Names compare without regard to case, so repeated names keep only the last value under
        // the first spelling seen; e.g. "ETag: a" then "etag: b" leave one key "ETag" mapped to
        // "b".
        TreeMap treeMap = new TreeMap(String.CASE_INSENSITIVE_ORDER);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            HeaderEntry header = (HeaderEntry) it.next();
            treeMap.put(header.name, header.value);
        }
        return treeMap;
    }

    public static List toHeaderList(Map map) {
        // A null map stays null and an empty map gives an immutable empty list; otherwise there is
        // one HeaderEntry per entry in the map's iteration order.
        if (map == null) {
            return null;
        }
        if (map.isEmpty()) {
            return Collections.emptyList();
        }
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            arrayList.add(new HeaderEntry((String) entry.getKey(), (String) entry.getValue()));
        }
        return arrayList;
    }
}
