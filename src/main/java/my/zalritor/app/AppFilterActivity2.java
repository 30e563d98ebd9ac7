/*
 * Lists apps in a vertical RecyclerView under a search box and narrows that list as the search
 * text changes. onCreate picks the layout with or without a banner, sets up the toolbar, an icon
 * cache, the search watcher and the adapter. applyFilter rebuilds filteredApps from allApps and
 * then tells the adapter to redraw. Each resume starts an ActiveCheckTask on a new thread.
 */
package my.zalritor.app;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

import np.NPFog;

import unnamed.ActiveCheckTask;
import unnamed.AppFilterItem;
import unnamed.BannerAdHandle;
import unnamed.BaseActivity;
import unnamed.Diagnostics;
import unnamed.EdgeToEdgeHelper;
import unnamed.FilterListAdapter;
import unnamed.IconCache;
import unnamed.LocaleInitializer;
import unnamed.MultiRoleHelper;
import unnamed.SearchTextWatcher;

public class AppFilterActivity2 extends BaseActivity {

    public BannerAdHandle bannerAd;
    public FilterListAdapter appListAdapter;
    public EditText searchInput;
    public RecyclerView appList;
    /**
     * Full source list for applyFilter. It is never changed by the filter, so clearing the search
     * brings every entry back.
     */
    public LinkedList<AppFilterItem> allApps = new LinkedList<>();
    /**
     * Final, so it is cleared and refilled in place rather than replaced, and the same list object
     * stays valid for anything that holds it.
     */
    public final LinkedList<AppFilterItem> filteredApps = new LinkedList<>();
    public IconCache iconCache;
    public ExecutorService iconExecutor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // One id is passed to shouldShowBanner, getBannerLayoutId and createAdaptiveBanner, so the
        // layout choice and the banner belong to the same screen.
        int screenId = 5;
        try {
            LocaleInitializer.apply(this);
            super.onCreate(savedInstanceState);
            var uiHelper = MyZalriTorApp.getUiHelper();
            boolean showBanner = uiHelper.shouldShowBanner(this, screenId);
            setContentView(showBanner ? MultiRoleHelper.getBannerLayoutId(screenId) : NPFog.d(2114039290));
            EdgeToEdgeHelper.apply(this);
            var toolbar = (Toolbar) findViewById(NPFog.d(2114105204));
            setToolbar(toolbar);
            var actionBar = getActionBarHandle();
            if (actionBar != null) {
                actionBar.setIcon(R.drawable.ic_main_bar_icon_2a);
                actionBar.setDisplayHomeAsUp(true);
            }
            if (showBanner) {
                // The ad container is looked up only when the banner layout was inflated.
                var adContainer = (FrameLayout) findViewById(NPFog.d(2114104744));
                bannerAd = uiHelper.createAdaptiveBanner(this, adContainer, screenId);
            }
            Diagnostics.getInstance();
            // Initialize icon cache
            try {
                // If the cache cannot be built, the failure is logged, iconCache stays null and
                // the rest of setup still runs.
                iconCache = new IconCache(150);
            } catch (Exception e) {
                Diagnostics.getInstance().handle("init cache", e);
            }

            // Initialize UI components
            final int searchHandle = NPFog.d(2114105328);
            searchInput = (EditText) findViewById(searchHandle);
            // A layout without a search field gets no watcher, and the list is then never narrowed
            // from typing.
            if (searchInput != null) {
                var textWatcher = new SearchTextWatcher(this);
                searchInput.addTextChangedListener(textWatcher);
            }
            final int appGalleryHandle = NPFog.d(2114104707);
            appList = (RecyclerView) findViewById(appGalleryHandle);
            var layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            appList.setLayoutManager(layoutManager);
            appListAdapter = new FilterListAdapter(this, this);
            appList.setAdapter(appListAdapter);
        } catch (Exception e) {
            Diagnostics.getInstance().handle("app filter 2", e);
        }
        MyZalriTorApp.getDialogHelper();
    }

    @Override
    public final void onDestroy() {
        try {
            MyZalriTorApp.getUiHelper();
            MultiRoleHelper.destroyBanner(this, bannerAd);
        } catch (Exception e) {
            Diagnostics.getInstance().handle("destr", e);
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Each resume starts a new thread, so two quick resumes run two tasks side by side.
            var activeCallTask = new ActiveCheckTask(1, this);
            var thread = new Thread(activeCallTask);
            thread.start();
        } catch (Exception e) {
            Diagnostics.getInstance().handle("app gallery resume", e);
        }
    }

    /**
     * Matching is a case-insensitive substring test on the label and then on the package name, and
     * `continue` keeps an item from being added twice when both match. trim is used only for the
     * emptiness check, so "   " shows everything, while " map" keeps its space. Example: "Map"
     * becomes "map" and matches label "Maps". An item whose label is null is still found through a
     * package such as "com.example.maps".
     */
    public final void applyFilter(String filterText) {
        try {
            // Clear previous filtered results
            filteredApps.clear();

            // Apply filter if not empty, otherwise show all apps
            if (filterText != null && !filterText.trim().isEmpty()) {
                String searchText = filterText.toLowerCase();
                for (AppFilterItem item : allApps) {
                    // Search in app name
                    if (item.label != null && item.label.toLowerCase().contains(searchText)) {
                        filteredApps.add(item);
                        continue;
                    }

                    // Search in package name
                    if (item.appInfo.packageName.toLowerCase().contains(searchText)) {
                        filteredApps.add(item);
                        continue;
                    }
                }
            } else {
                // Show all apps when filter is empty
                filteredApps.addAll(allApps);
            }

            // Update RecyclerView
            if (appListAdapter != null) {
                // The adapter is null when onCreate failed before creating it. The list is then
                // filtered but not redrawn.
                appListAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            // Logged only, with no retry, so filteredApps may hold just the items added before the
            // failure.
            var diagnostics = Diagnostics.getInstance();
            diagnostics.logError("filta", e);
        }
    }
}
