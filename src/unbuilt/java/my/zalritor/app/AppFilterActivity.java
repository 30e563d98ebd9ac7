package my.zalritor.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.kapron.ap.zalritor.R;

import my.zalritor.config.FilterStore;
import my.zalritor.app.ads.banner.FilterFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed apps with one checkbox row each. Checked package names are written to the filter
 * store on pause, and the list is rebuilt from the store on resume.
 */
public class AppFilterActivity extends AppCompatActivity {

    private class AppEntry {
        private String label;
        private String packageName;
        private Drawable icon;

        public AppEntry(String label, String packageName, Drawable icon) {
            this.label = label;
            this.packageName = packageName;
            this.icon = icon;
        }

        public String getLabel() {
            return label;
        }

        public String getPackageName() {
            return packageName;
        }

        public Drawable getIcon() { return icon; }
    }

    /**
     * Queries the package manager off the UI thread. onPostExecute runs on the UI thread, which is
     * the only place the table is touched.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private List<AppEntry> apps = new ArrayList<AppEntry>();
        @Override
        protected Void doInBackground(Void... params) {
            try {
                PackageManager packageManager = getPackageManager();

                // Flag 0 requests no extra metadata, only the basic info needed for label, icon
                // and package name.
                for (ApplicationInfo application : packageManager.getInstalledApplications(0)) {
                    // Apps with a null package name and packages starting with "com.android" are
                    // never listed.
                    if (application.packageName != null && !application.packageName.startsWith("com.android")) {
                        CharSequence label = application.loadLabel(packageManager);
                        Drawable icon = application.loadIcon(packageManager);
                        if (!application.packageName.endsWith("dpfmonitor") && !application.packageName.endsWith("ap.planner")
                                && application.packageName.contains("examplevendor") || application.packageName.endsWith("android.gm")
                                || application.packageName.endsWith("android.talk")) {
                            // preferred apps are listed first
                            AppEntry entry = new AppEntry(label.toString(), application.packageName, icon);
                            // Inserting at index 0 moves matching apps to the top, but in reverse
                            // of the order the package manager returned them.
                            apps.add(0, entry);
                        } else {
                            AppEntry entry = new AppEntry(label.toString(), application.packageName, icon);
                            apps.add(entry);
                        }
                    }
                }
            } catch (Exception e) {
                // The exception is caught here, so onPostExecute still runs and shows whatever
                // apps were collected before the failure.
                MyZalriTorApp.getErrorLogger().reportError(AppFilterActivity.this, "app query", true, e);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            populateTable(apps);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean completeLayoutWithBanner = MyZalriTorApp.getAdsManager().isBannerEnabled(this, FilterFlags.APPFILTER);
        setContentView(completeLayoutWithBanner ? R.layout.activity_apps_filter_with_banner : R.layout.activity_apps_filter);
        Toolbar toolbar = (Toolbar) findViewById(com.google.android.gms.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.a(R.drawable.ic_launcher_2);
            actionBar.a(true);
        }

        if (completeLayoutWithBanner) {
            MyZalriTorApp.getAdsManager().showBanner(this, this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }

        final ErrorLogger errorLogger = MyZalriTorApp.getErrorLogger();
        try {
            // onResume also calls loadApps, so a fresh start runs two load tasks. Each one clears
            // the table before filling it, so rows are not duplicated.
            loadApps();
        } catch(Exception e) {
            errorLogger.reportError(this, "call settings activity on create", true, e);
        }
        MyZalriTorApp.getUsageTracker().trackActivity(this, "my.zalritor.app.AppFilterActivity");

    }

    private void saveFilterConfig() {
        try {
            FilterStore store = MyZalriTorApp.getConfigStorage().load(this);
            // Clearing first means the saved list ends up holding exactly the checked rows. Apps
            // that were unchecked are removed from the filter.
            store.clearFilteredApps();

            TableLayout appsTable = (TableLayout) findViewById(R.id.appsFilterTable);

            for (int i = 0; i < appsTable.getChildCount(); ++i) {
                View view = appsTable.getChildAt(i);
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.appFilterCheckbox);
                TextView textView = (TextView) view.findViewById(R.id.appPackageName);
                // Rows without both the checkbox and the package name view are skipped.
                if (checkBox != null && textView != null) {
                    if (checkBox.isChecked()) {
                        // The package name is read back from the row's own text view, so that view
                        // must keep holding the exact package string.
                        String packageName = textView.getText().toString();
                        store.addFilteredApp(packageName);
                    }
                }
            }

            MyZalriTorApp.getConfigStorage().save(store, this);
        } catch (Exception e) {
            MyZalriTorApp.getErrorLogger().reportError(this, "store call flash config", true, e);
        }
    }


    private void loadApps() {
        new LoadAppsTask().execute();
    }

    private void populateTable(List<AppEntry> apps) {
        try {
            LayoutInflater inflater = getLayoutInflater();

            FilterStore store = MyZalriTorApp.getConfigStorage().load(this);
            TableLayout table = (TableLayout) findViewById(R.id.appsFilterTable);
            // Removing the old rows makes a reload replace the list instead of appending to it.
            table.removeAllViews();
            for (AppEntry app : apps) {
                TableRow row = (TableRow) inflater.inflate(R.layout.apps_filter_table_row, table, false);
                TextView appName = (TextView) row.findViewById(R.id.appName);
                appName.setText(app.getLabel());
                TextView packageName = (TextView) row.findViewById(R.id.appPackageName);
                packageName.setText(app.getPackageName());
                ImageView icon = (ImageView) row.findViewById(R.id.appIcon);
                icon.setImageDrawable(app.getIcon());
                CheckBox filterCheck = (CheckBox) row.findViewById(R.id.appFilterCheckbox);
                filterCheck.setChecked(store.isAppFiltered(app.getPackageName()));

                table.addView(row);
            }
            // The loading panel is hidden only after every row is added. If an exception occurs,
            // it stays visible.
            findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        } catch (Exception e) {
            MyZalriTorApp.getErrorLogger().reportError(this, "populating app filter table", true, e);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloading picks up newly installed apps and the checkbox states last saved.
            loadApps();
        } catch (Exception e) {
            MyZalriTorApp.getErrorLogger().reportError(this, "resuming app filter settings activity", true, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            saveFilterConfig();
        } catch (Exception e) {
            MyZalriTorApp.getErrorLogger().reportError(this, "pausing app filter settings", true, e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
