package unnamed;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads an RSS 2.0 or Atom document. */
public final class FeedParser {

    private FeedParser() {
    }

    /**
     * Malformed XML comes out as an IOException wrapping the parser's error.
     */
    public static ParsedFeed parse(String body) throws IOException {
        ParsedFeed feed = new ParsedFeed();
        ArrayList<FeedItem> items = new ArrayList<>();
        feed.items = items;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(body));
            FeedItem item = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("item") || tag.equals("entry")) {
                        item = new FeedItem();
                    } else if (tag.equals("title") || tag.equals("description") || tag.equals("summary")
                            || tag.equals("content") || tag.equals("pubDate") || tag.equals("updated")
                            || tag.equals("published")) {
                        // nextText needs an element holding text alone; one with child elements
                        // throws, which ends the whole parse.
                        String text = parser.nextText().trim();
                        if (item == null) {
                            if (tag.equals("title")) {
                                // Outside items the last title wins, so a title nested later in
                                // the channel, such as an image's, replaces the channel title.
                                feed.title = text;
                            } else if (!tag.equals("pubDate") && !tag.equals("updated")) {
                                feed.info = text;
                            }
                        } else if (tag.equals("title")) {
                            item.heading = text;
                        } else if (tag.equals("pubDate") || tag.equals("updated") || tag.equals("published")) {
                            // Only the first date tag of an item is kept: with published before
                            // updated, published stays.
                            if (item.dateText == null) {
                                item.dateText = text;
                            }
                        } else if (item.content.isEmpty()) {
                            item.content = text;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && item != null
                        && (parser.getName().equals("item") || parser.getName().equals("entry"))) {
                    items.add(item);
                    item = null;
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException(e);
        }
        return feed;
    }
}
