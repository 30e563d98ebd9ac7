/*
 * Shows the installed apps as a table of checkbox rows so the user can choose which package names
 * are kept in the stored config's allowedKeys set. On create and on each resume, LoadAppsTask
 * queries the package manager in the background and then calls populateTable on the UI thread.
 * populateTable rebuilds the table, ticks rows already in allowedKeys and hides the loading panel.
 * On pause, saveFilterConfig replaces allowedKeys with the checked package names and saves the
 * config, but only once the loading panel has been hidden.
 */
package my.zalritor.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kapron.ap.zalritor.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigSnapshot;
import unnamed.Diagnostics;

public class AppFilterActivity extends AppCompatActivity {

    /**
     * Holds the label, package name and icon that make up one table row.
     */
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
     * doInBackground fills apps off the UI thread, and onPostExecute hands the finished list to
     * populateTable on the UI thread. A new task is built for each load, so the list always starts
     * empty.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        private List<AppEntry> apps = new ArrayList<AppEntry>();
        @Override
        protected Void doInBackground(Void... params) {
            try {
                PackageManager packageManager = getPackageManager();

                // Flags 0 asks for no extra metadata, and packages whose names start with
                // "com.android" are never listed.
                for (ApplicationInfo application : packageManager.getInstalledApplications(0)) {
                    if (application.packageName != null && !application.packageName.startsWith("com.android")) {
                        CharSequence label = application.loadLabel(packageManager);
                        Drawable icon = application.loadIcon(packageManager);
                        // && binds tighter than ||, so this reads as (not ending in dpfmonitor or
                        // ap.planner, and containing examplevendor) or ending in android.gm or
                        // ending in android.talk. For example, a package ending in android.gm goes
                        // to the front whatever else its name holds.
                        if (!application.packageName.endsWith("dpfmonitor") && !application.packageName.endsWith("ap.planner")
                                && application.packageName.contains("examplevendor") || application.packageName.endsWith("android.gm")
                                || application.packageName.endsWith("android.talk")) {
                            // preferred apps are listed first
                            AppEntry entry = new AppEntry(label.toString(), application.packageName, icon);
                            // Inserting at index 0 puts the preferred entries in the reverse of
                            // the order in which they were found.
                            apps.add(0, entry);
                        } else {
                            AppEntry entry = new AppEntry(label.toString(), application.packageName, icon);
                            apps.add(entry);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception ends the scan, but onPostExecute still runs, so the entries
                // gathered so far are shown.
                Diagnostics.getInstance().logException("app query", e);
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
        // The same flag picks the layout and decides whether a banner is built, so adContainer is
        // only looked up when the banner layout is in use.
        boolean completeLayoutWithBanner = MyZalriTorApp.getUiHelper().shouldShowBanner(this, 5);
        setContentView(completeLayoutWithBanner ? R.layout.activity_apps_filter_with_banner : R.layout.activity_apps_filter);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_launcher_2);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        if (completeLayoutWithBanner) {
            MyZalriTorApp.getUiHelper().createAdaptiveBanner(this, (FrameLayout) findViewById(R.id.adContainer), 5);
        }

        final Diagnostics errorLogger = Diagnostics.getInstance();
        try {
            // populateTable clears the table before filling it, so each finished load replaces the
            // rows rather than adding to them.
            loadApps();
        } catch(Exception e) {
            errorLogger.logException("call settings activity on create", e);
        }
        Diagnostics.getInstance().logEvent("my.zalritor.app.AppFilterActivity", false);

    }

    private void saveFilterConfig() {
        try {
            // Until the list has loaded, the table holds none of the stored choices to write back.
            if (findViewById(R.id.loadingPanel).getVisibility() == View.VISIBLE) {
                return;
            }
            ConfigSnapshot store = MyZalriTorApp.getSettingsManager().getConfig(this);
            // allowedKeys is rebuilt from scratch, so unticked apps are dropped. Any stored key
            // that has no ticked row, such as a "com.android" package, is dropped as well.
            store.allowedKeys.clear();

            TableLayout appsTable = (TableLayout) findViewById(R.id.appsFilterTable);

            for (int i = 0; i < appsTable.getChildCount(); ++i) {
                View view = appsTable.getChildAt(i);
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.appFilterCheckbox);
                TextView textView = (TextView) view.findViewById(R.id.appPackageName);
                // Rows that lack either view are skipped rather than cast or read.
                if (checkBox != null && textView != null) {
                    if (checkBox.isChecked()) {
                        // Rows keep no AppEntry reference, so the package name is read back from
                        // the row's text view.
                        String packageName = textView.getText().toString();
                        store.allowedKeys.add(packageName);
                    }
                }
            }

            MyZalriTorApp.getSettingsManager().saveConfig(store, this);
        } catch (Exception e) {
            Diagnostics.getInstance().logException("store call flash config", e);
        }
    }

    private void loadApps() {
        new LoadAppsTask().execute();
    }

    private void populateTable(List<AppEntry> apps) {
        try {
            LayoutInflater inflater = getLayoutInflater();

            ConfigSnapshot store = MyZalriTorApp.getSettingsManager().getConfig(this);
            TableLayout table = (TableLayout) findViewById(R.id.appsFilterTable);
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
                // A row is ticked only if its exact package name is already in allowedKeys.
                filterCheck.setChecked(store.allowedKeys.contains(app.getPackageName()));

                table.addView(row);
            }
            // Hiding the panel is what allows saveFilterConfig to write. If an exception occurs
            // before this line, the panel stays visible and nothing is saved on pause.
            findViewById(R.id.loadingPanel).setVisibility(View.GONE);
        } catch (Exception e) {
            Diagnostics.getInstance().logException("populating app filter table", e);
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
            loadApps();
        } catch (Exception e) {
            Diagnostics.getInstance().logException("resuming app filter settings activity", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Saving here writes the user's choices back each time the activity leaves the
            // foreground. The load started in onResume then rebuilds the table from the saved
            // config.
            saveFilterConfig();
        } catch (Exception e) {
            Diagnostics.getInstance().logException("pausing app filter settings", e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
