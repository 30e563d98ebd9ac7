/*
 * Downloads an RSS feed over HTTP and turns its recent items into plain-text lines stored on the
 * feed source. loadFeed resets a redirect budget in number, then loadFeedFrom fetches the body. On
 * a 301 or 302 it follows Location while the budget lasts. A 200 body is parsed, and each item is
 * dated with parseDate and kept if it is new enough. Item content passes through unescapeHtml.
 * parseDate builds its date formats once and caches them in data, so one instance reuses them
 * across items.
 */
package unnamed;

import android.content.Context;



import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.TimeZone;

import my.zalritor.app.MyZalriTorApp;

import org.apache.commons.text.StringEscapeUtils;
import org.apache.commons.text.translate.CharSequenceTranslator;

public final class DispatchHolder {
    public int kind;

    /**
     * Remaining redirect budget; loadFeedFrom decrements it before each followed redirect.
     */
    public int number;

    /**
     * Lazily holds the SimpleDateFormat array built by parseDate; null until the first call.
     */
    public Object data;

    /**
     * Only kind 4 starts with a budget of 5; other kinds leave number at 0 until loadFeed sets it.
     */
    public DispatchHolder(int kind, byte marker) {
        this.kind = kind;
        switch (kind) {
            case 4:
                number = 5;
                return;
        }
    }

    /**
     * Returns null for null input. Otherwise it strips tags and decodes HTML4 entities one
     * position at a time, copying any text the translator does not recognise unchanged.
     */
    public static String unescapeHtml(String s) {
        if (s != null && s.contains("<")) {
            // Markup tags are dropped, so only the text is spoken.
            s = s.replaceAll("<[^>]*>", "");
        }
        CharSequenceTranslator translator = StringEscapeUtils.UNESCAPE_HTML4;
        if (s == null) {
            return null;
        }
        try {
            StringWriter writer = new StringWriter(s.length() * 2);
            int length = s.length();
            int index = 0;
            while (index < length) {
                // The translator returns how many code points it consumed, for example 5 for
                // "&amp;", after writing "&" to the writer; 0 means no entity starts at this
                // index.
                int consumed = translator.translate(s, index, writer);
                if (consumed == 0) {
                    char current = s.charAt(index);
                    writer.write(current);
                    int next = index + 1;
                    // A surrogate pair is copied as one unit so a supplementary character is never
                    // split.
                    if (Character.isHighSurrogate(current) && next < length) {
                        char low = s.charAt(next);
                        if (Character.isLowSurrogate(low)) {
                            writer.write(low);
                            index += 2;
                            continue;
                        }
                    }
                    index = next;
                    continue;
                }
                // Skip the code points the translator consumed
                for (int step = 0; step < consumed; step++) {
                    index += Character.charCount(Character.codePointAt(s, index));
                }
            }
            return writer.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void loadFeed(Context context, RssFeed source) throws IOException {
        number = 5;
        String url = source.url;
        String address = source.url;
        if (!url.startsWith("http")) {
            loadFeedFrom(context, new URL("https://" + address), source);
            return;
        }
        loadFeedFrom(context, new URL(address), source);
    }

    public void loadFeedFrom(Context context, URL url, RssFeed source) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setReadTimeout(25000);
        connection.setConnectTimeout(25000);
        connection.setRequestProperty("User-agent", System.getProperty("http.agent"));
        int responseCode = connection.getResponseCode();
        if (responseCode == 200) {
            BufferedInputStream stream = new BufferedInputStream(connection.getInputStream());
            url.toString();
            // Supplies rssMaxAge, the age limit in hours used by the item filter below.
            ConfigSnapshot settings = MyZalriTorApp.getSettingsManager().getConfig(context);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                    builder.append("\n");
                }
                builder.trimToSize();
                String body = builder.toString();
                if (body.contains("301 Moved Permanently")) {
                    MultiTypeHolder.getInstance().logMessage("moved!!", true);
                }
                ParsedFeed feed = FeedParser.parse(body);
                LinkedList lines = new LinkedList<>();
                ArrayList items = (ArrayList) feed.items;
                int size = items.size();
                int index = 0;
                while (index < size) {
                    Object element = items.get(index);
                    index++;
                    FeedItem item = (FeedItem) element;
                    Date date = parseDate(item);
                    if (date == null) {
                        MultiTypeHolder holder = MultiTypeHolder.getInstance();
                        String dateText = item.dateText;
                        synchronized (holder) {
                            continue;
                        }
                    }
                    // Keep items within the configured age that are newer than the last seen one
                    if ((settings.rssMaxAge <= 0 || date.getTime() >= new Date().getTime() - settings.rssMaxAge * 60000 * 60L)
                            && (source.lastChecked == null || date.getTime() > source.lastChecked.getTime())) {
                        String content = unescapeHtml(item.content);
                        lines.add(item.heading + "\n" + content);
                    }
                }
                source.info = (String) feed.info;
                source.title = (String) feed.title;
                // The feed title becomes the first line only when at least one item survived. The
                // suffix is joined with a space onto the final line, so an empty result stays
                // empty.
                if (!lines.isEmpty()) {
                    lines.add(0, (String) feed.title);
                    String suffix = (String) feed.suffix;
                    if (suffix != null && !suffix.isEmpty()) {
                        String last = (String) lines.get(lines.size() - 1) + " " + suffix;
                        lines.remove(lines.size() - 1);
                        lines.add(last);
                    }
                }
                // The list replaces source.items even when empty, so stale items are not kept.
                source.items = lines;
            }
            try {
                connection.disconnect();
            } catch (Exception ignored) {
            }
        } else if (responseCode != 301 && responseCode != 302) {
            try {
                connection.disconnect();
                return;
            } catch (Exception ignored) {
            }
        } else {
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            // Pre-decrement from 5 allows four redirects; the fifth redirect response ends the
            // chain without a fetch.
            if (--this.number > 0) {
                loadFeedFrom(context, new URL(location), source);
            }
        }
    }

    /**
     * Tries each format in turn and returns the first parse that is not in the future. If none
     * qualifies, the result is the last successful parse, which may be a future date, or null.
     */
    public Date parseDate(FeedItem item) {
        SimpleDateFormat[] formats = (SimpleDateFormat[]) this.data;
        int i = 0;
        if (formats == null) {
            Locale locale;
            formats = new SimpleDateFormat[]{new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", locale = Locale.ENGLISH),
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", locale),
                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US),
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)};
            // The trailing Z marks UTC.
            formats[1].setTimeZone(TimeZone.getTimeZone("UTC"));
            this.data = formats;
        }
        int length = formats.length;
        Date date = null;
        for (; i < length; i++) {
            DateFormat format = formats[i];
            try {
                date = format.parse(item.dateText);
                if (date != null && date.getTime() <= new Date().getTime()) {
                    return date;
                }
            } catch (ParseException e) {}
        }
        return date;
    }

}
