/*
 * Serves a fixed RSS document from a local HttpServer, adds its link through the settings screen's
 * dialog, fires RssScheduleAlarmReceiver and checks that items are read once and that a removed
 * feed isn't fetched. The requests counter is shared between the server's handler and the
 * assertions. The second test checks that the info screen lists two feeds and that clicking one
 * adds it to FeedStore.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.ReadRssInfoActivity;
import my.zalritor.app.ReadRssSettingsActivity;
import my.zalritor.app.rss.RssScheduleAlarmReceiver;
import np.NPFog;
import unnamed.AnnouncementSettings;
import unnamed.FeedStore;
import unnamed.RssFeed;
import unnamed.SwipeDeleteHandler;
import unnamed.TaggedHolder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class RssAnnouncementTest {
    /**
     * Two items; the first description holds HTML-escaped paragraph tags, which are expected to be
     * removed from the spoken text.
     */
    private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Local news</title>"
            + "<item><title>Bridge opened</title><description>&lt;p&gt;The new bridge is open.&lt;/p&gt;</description>"
            + "<pubDate>Mon, 01 Jan 2024 10:00:00 +0000</pubDate></item>"
            + "<item><title>Rain tomorrow</title><description>Take an umbrella.</description>"
            + "<pubDate>Mon, 01 Jan 2024 11:00:00 +0000</pubDate></item></channel></rss>";

    /**
     * AtomicInteger because the handler runs on the server's own thread while the test thread
     * reads the count.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    private String serveFeed() throws Exception {
        // Port 0 lets the system pick a free port, and the returned link carries whichever port
        // was chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed.xml", exchange -> {
            requests.incrementAndGet();
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            // The body length is passed up front, so the response goes out with a fixed content
            // length.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/feed.xml";
    }

    @After
    public void stopServer() {
        // The server is null in the test that never calls serveFeed.
        if (server != null) {
            server.stop(0);
        }
    }

    private static ServiceHarness rssOn() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        ServiceHarness harness = new ServiceHarness();
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        settings.rssAnnounce = true;
        settings.save(harness.app);
        return harness;
    }

    /**
     * The click opens the add dialog; its first EditText gets the link, the positive button
     * confirms, and idling runs whatever the confirmation posted.
     */
    private static void addFeedOnScreen(ReadRssSettingsActivity screen, String link) {
        screen.findViewById(NPFog.d(2114104759)).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(link);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A depth-first search that returns the first EditText in the tree, or null if there is none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Waits up to five seconds for the count; when no more speech should come, asking for one more
     * than the current count spends the whole five seconds, so late speech would still be caught.
     */
    private void fire(ServiceHarness harness, int expected) {
        new RssScheduleAlarmReceiver().onReceive(harness.app, new Intent(harness.app, RssScheduleAlarmReceiver.class));
        harness.settle(Duration.ofSeconds(5), () -> harness.spoken().size() >= expected);
    }

    @Test
    public void addedFeedIsFetchedAndReadOnceThenRemoved() throws Exception {
        String link = serveFeed();
        ServiceHarness harness = rssOn();
        ReadRssSettingsActivity screen = Robolectric.buildActivity(ReadRssSettingsActivity.class).setup().get();
        addFeedOnScreen(screen, link);
        assertEquals(link, FeedStore.getInstance(harness.app).feeds.get(0).url);

        // Three utterances are expected from the two items.
        fire(harness, 3);
        String spoken = String.join("|", harness.spoken());
        // Utterances are joined with "|", so the first item must be spoken as its title, a newline
        // and its description with the tags removed, ending right before the next utterance.
        assertTrue(spoken, spoken.contains("Bridge opened\nThe new bridge is open.|") && spoken.contains("Take an umbrella."));

        int before = harness.spoken().size();
        // The second firing fetches again, bringing the total to two requests, but speaks nothing,
        // since both items were already read.
        fire(harness, before + 1);
        assertEquals(before, harness.spoken().size());
        assertEquals(2, requests.get());

        RecyclerView list = screen.findViewById(NPFog.d(2114105315));
        // A swipe on the first row through SwipeDeleteHandler must remove the feed from FeedStore.
        new SwipeDeleteHandler(screen, new TaggedHolder(10, screen), 0)
                .onSwiped(list.findViewHolderForAdapterPosition(0), 0);
        assertTrue(FeedStore.getInstance(harness.app).feeds.isEmpty());
        // With the store empty, firing again makes no request, so the count stays at two.
        fire(harness, before + 1);
        assertEquals(2, requests.get());
    }

    @Test
    public void infoScreenListsCountryFeedsAndAddsOne() {
        ReadRssInfoActivity screen = Robolectric.buildActivity(ReadRssInfoActivity.class).setup().get();
        RecyclerView list = screen.findViewById(NPFog.d(2114105315));
        // Idling lets the list's adapter fill before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // waitFor polls for up to three seconds, because the click doesn't add the feed before it
        // returns.
        ServiceHarness.waitFor(() -> !FeedStore.getInstance(screen).feeds.isEmpty());

        RssFeed added = FeedStore.getInstance(screen).feeds.get(0);
        assertEquals("https://feeds.npr.org/1001/rss.xml", added.url);
    }
}
