/*
 * Lists the RSS feeds for a chosen country that are not yet in the user's FeedStore.
 * loadCountrySpinner builds the country list once per activity instance: it joins a name-to-code
 * table read from the countries.txt asset with the feed database keyed by code, fills the spinner
 * with the result, and preselects the device's country. updateFeedList takes the feeds for
 * selectedCountry, or "us" while none is set, drops those already stored, and hands the rest to
 * the RecyclerView adapter. countryCache holds the three lazily built parts: the country list, the
 * feed database and the name table.
 */
package my.zalritor.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import np.NPFog;

import unnamed.ActionBarHandle;
import unnamed.ActivityClickListener;
import unnamed.BaseActivity;
import unnamed.ConfigHolder;
import unnamed.Country;
import unnamed.EdgeToEdgeHelper;
import unnamed.Feed;
import unnamed.FeedAdapter;
import unnamed.FeedStore;
import unnamed.ItemSelectedListener;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.MultiTypeHolder;
import unnamed.RssFeed;

public class ReadRssInfoActivity extends BaseActivity {
    /**
     * first is the country list, second is the feed database keyed by lowercase code, and third is
     * the name-to-code TreeMap. Because this is an instance field, each new activity instance
     * builds them again.
     */
    public final ConfigHolder countryCache = new ConfigHolder(4);
    /**
     * While this is null, updateFeedList falls back to the code "us".
     */
    public Country selectedCountry;
    public FeedAdapter feedAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            LocaleInitializer.apply(this);
            super.onCreate(savedInstanceState);

            // 11 is the banner slot of this screen
            MultiRoleHelper uiHelper = MyZalriTorApp.getUiHelper();
            // Same pattern as the other screens: the flag chooses between the banner layout for
            // slot 11 and the plain layout.
            boolean showBanner = uiHelper.shouldShowBanner(this, 11);
            setContentView(showBanner
                ? MultiRoleHelper.getBannerLayoutId(11)
                : NPFog.d(2114039232));

            EdgeToEdgeHelper.apply(this);
            Toolbar tb = findViewById(NPFog.d(2114105204));
            setToolbar(tb);
            ActionBarHandle ab = getActionBarHandle();
            if (ab != null) {
                ab.setIcon(R.drawable.outline_rss_feed_24);
                ab.setDisplayHomeAsUp(true);
            }

            RecyclerView feedRv = findViewById(NPFog.d(2114105315));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            feedRv.setLayoutManager(layoutManager);

            // updateFeedList later replaces the adapter's items wholesale.
            this.feedAdapter = new FeedAdapter(this, this);
            feedRv.setAdapter(this.feedAdapter);

            View countryBtn = this.findViewById(NPFog.d(2114105312));
            countryBtn.setOnClickListener(new ActivityClickListener(4, this));
            // onResume calls this again right after onCreate, but the country list is built only
            // on the first call.
            this.loadCountrySpinner();
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("call settings activity on create", ex);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Passes null because this screen keeps no banner handle.
            MyZalriTorApp.getUiHelper().destroyBanner(this, null);
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("destr", ex);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            this.loadCountrySpinner();
        } catch (Exception ex) {
            MultiTypeHolder.getInstance().logException("resuming settings activity", ex);
        }
    }

    public final void loadCountrySpinner() {
        final Spinner dropdown = this.findViewById(NPFog.d(2114104628));
        final Context ctx = this.getApplicationContext();

        // A cached list is reused; the build below runs only while first is null.
        LinkedList<Country> stations = (LinkedList<Country>) countryCache.first;
        if(null == stations) {
            // The feed database is loaded on demand, and updateFeedList makes the same check
            // before using it.
            if(null == countryCache.second)
                countryCache.loadRssDatabase(ctx);

            if(null == countryCache.third) {
                countryCache.third = new TreeMap<String, String>();
                BufferedReader reader = null;

                // each line: country name, tab, country code
                try {
                    AssetManager assets = ctx.getAssets();
                    InputStream fis = assets.open("countries.txt");
                    InputStreamReader isr = new InputStreamReader(fis);
                    reader = new BufferedReader(isr);
                    String line;
                    while ((line = reader.readLine()) != null){
                        // Splits each line on a tab, keeping the name as the key and the
                        // lowercased code as the value; "Germany\tDE" becomes Germany → de. A line
                        // with no tab throws here, which stops reading, and the map keeps the
                        // earlier lines.
                        String[] cwc = line.split("\t");
                        ((TreeMap<String, String>) countryCache.third).put(cwc[0], cwc[1].toLowerCase(Locale.ROOT));
                    }
                } catch (Exception ex) {
                    MultiTypeHolder.getInstance().logException("loadcountries", ex);
                } finally {
                    if(null != reader) {
                        try {
                            // A failure to close is ignored, because the data has already been
                            // read.
                            reader.close();
                        } catch (Exception exx) {}
                    }
                }
            }

            countryCache.first = new LinkedList<Country>();

            // The database keys are the country codes that have feeds.
            final Set<String> supportedCountries = ((TreeMap<String, ?>) countryCache.second).keySet();

            TreeMap<String, String> cmap = (TreeMap<String, String>) countryCache.third;
            // TreeMap iterates in name order, so the spinner lists, alphabetically, only the
            // countries that have feeds.
            for(Map.Entry<String, String> en : cmap.entrySet()) {
                if(supportedCountries.contains(en.getValue())) {
                    Country country = new Country();
                    country.name = (String)en.getKey();
                    country.code = (String)en.getValue();
                    ((LinkedList<Country>) countryCache.first).add(country);
                }
            }
            stations = (LinkedList<Country>) countryCache.first;
        }

        // ArrayAdapter shows each Country's toString in the streamText view.
        ArrayAdapter<Country> adapter = new ArrayAdapter<Country>(this, R.layout.country_spinner_item, R.id.streamText, stations);
        adapter.setDropDownViewResource(R.layout.country_spinner_dropdown_item);
        dropdown.setAdapter(adapter);

        // Lowercased to match the codes stored at load time. If no entry matches, the spinner
        // keeps its first item.
        final String curCountry = Locale.getDefault().getCountry().toLowerCase(Locale.ROOT);

        for(int i = 0; i < adapter.getCount(); ++i) {
            final Country c = (Country) adapter.getItem(i);
            if(null != c && Objects.equals(c.code, curCountry)) {
                dropdown.setSelection(i);
                break;
            }
        }

        dropdown.setOnItemSelectedListener(new ItemSelectedListener(1, this));

        // Refreshes the list at the end of every spinner load, based on selectedCountry.
        updateFeedList();
    }

    public final void updateFeedList(){
        try{
            String countryCode = "us";
            final Context ctx = this.getApplicationContext();
            if(null != this.selectedCountry)
                countryCode = this.selectedCountry.code;

            if(null == countryCache.second)
                countryCache.loadRssDatabase(ctx);

            // A code with no entry gives null here. The loop below then throws into the catch, and
            // the adapter is left unchanged.
            List<Feed> feeds = (List<Feed>) ((TreeMap<String, ?>) countryCache.second).get(countryCode);
            ArrayList<RssFeed> existingFeeds = FeedStore.getInstance(ctx).feeds;
            LinkedList<Feed> availableFeedsForAdd = new LinkedList<>();
            HashSet<String> uuids = new HashSet<>();

            for(RssFeed feed : existingFeeds){
                // A feed counts as added when its id equals the url of a stored RssFeed.
                uuids.add(feed.url);
            }

            // offer only the feeds that are not added yet
            for(Feed feed : feeds){
                if(!uuids.contains(feed.id))
                    availableFeedsForAdd.add(feed);
            }

            this.feedAdapter.items = availableFeedsForAdd;
            // The whole list was replaced, so every row is rebound.
            this.feedAdapter.notifyDataSetChanged();
        }catch (Exception ex){
            MultiTypeHolder.getInstance().logException("update phv", ex);
        }
    }
}
