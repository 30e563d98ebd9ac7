/*
 * Robolectric tests of choosing which apps' notifications are announced. They cover the newer list
 * screen (AppFilterActivity2, with a RecyclerView and a search field) and the older one
 * (AppFilterActivity, with a table). Apps are faked in the shadow PackageManager. Choices are
 * checked through the saved config's allowedKeys, and announcing through ServiceHarness's record
 * of spoken texts.
 */
package my.zalritor.app.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import my.zalritor.app.AppFilterActivity;
import my.zalritor.app.AppFilterActivity2;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.NotificationSettingsActivity;
import my.zalritor.app.components.NumberValueSpinner;
import np.NPFog;
import unnamed.AnnouncementSettings;
import unnamed.AppFilterViewHolder;
import unnamed.ConfigSnapshot;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeechEngineShadow.class)
public class AppChoiceTest {

    /**
     * Installs a fake package with a label and an icon, and gives it a main activity with a
     * MAIN/LAUNCHER filter, so queries for launchable apps return it.
     */
    private static void install(PackageManager pm, String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, launcher);
    }

    private static RecyclerView list(AppFilterActivity2 screen) {
        // measure(0, 0) passes an UNSPECIFIED spec of size 0. The layout at 480 by 2000 pixels
        // then makes the list create and bind its rows, which findViewHolderForAdapterPosition
        // needs.
        RecyclerView list = screen.findViewById(NPFog.d(2114104707));
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void chosenAppIsAnnouncedWithItsOwnRepeatCount() {
        ServiceHarness harness = new ServiceHarness();
        install(harness.app.getPackageManager(), "com.example.chat", "Chat");
        install(harness.app.getPackageManager(), "com.example.maps", "Maps");
        AnnouncementSettings settings = MyZalriTorApp.getSettingsManager().getAnnouncementSettings(harness.app);
        settings.notificationAnnounce = true;
        settings.save(harness.app);

        AppFilterActivity2 screen = Robolectric.buildActivity(AppFilterActivity2.class).setup().get();
        // The app list loads asynchronously. waitFor polls until both fake apps are in
        // filteredApps, and the assert after it fails if the wait ended without them.
        ServiceHarness.waitFor(() -> screen.filteredApps.size() == 2);
        assertEquals(2, screen.filteredApps.size());
        ((EditText) screen.findViewById(NPFog.d(2114105328))).setText("cha");
        // Typing "cha" into the search field must leave a single row. list() is called again, so
        // the filtered rows are laid out.
        assertEquals(1, list(screen).getAdapter().getItemCount());

        AppFilterViewHolder row = (AppFilterViewHolder) list(screen).findViewHolderForAdapterPosition(0);
        // Ticking the row's box saves the package into allowedKeys at once, before any pause.
        row.enabledCheckBox.performClick();
        assertTrue(MyZalriTorApp.getSettingsManager().getConfig(harness.app).allowedKeys.contains("com.example.chat"));

        // The row's settings icon opens the per-app settings with the package in
        // NOTIFICATION_CONFIG_PACKAGE; that screen is then built from the same intent.
        row.settingsIcon.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.example.chat", opened.getStringExtra("NOTIFICATION_CONFIG_PACKAGE"));
        ActivityController<NotificationSettingsActivity> appSettings =
                Robolectric.buildActivity(NotificationSettingsActivity.class, opened).setup();
        ((NumberValueSpinner) appSettings.get().findViewById(NPFog.d(2114104661))).setValue(2);
        // Pausing the per-app screen saves the value 2 set on its spinner.
        appSettings.pause();

        // Sends the service a notification announcement for the chat app, with a header and a
        // message.
        harness.service.onStartCommand(new Intent(harness.app, ZalriTorService.class)
                .setAction("my.zalritor.service.package.announce")
                .putExtra("my.zalritor.service.package.name", "com.example.chat")
                .putExtra("my.zalritor.service.package.header", "Anna")
                .putExtra("my.zalritor.service.package.message", "hello"), 0, 1);
        // Waits up to 3 seconds for two spoken texts, then runs another second of main-looper time
        // so a third repetition would have time to show. Exactly two texts confirm the app's own
        // repeat count.
        harness.settle(Duration.ofSeconds(3), () -> harness.spoken().size() >= 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, harness.spoken().size());
    }

    @Test
    public void olderAppListSavesTheTickedApps() {
        ServiceHarness harness = new ServiceHarness();
        install(harness.app.getPackageManager(), "com.example.chat", "Chat");
        // The older screen fills its table asynchronously; waitFor polls until rows appear.
        ActivityController<AppFilterActivity> screen = Robolectric.buildActivity(AppFilterActivity.class).setup();
        TableLayout table = screen.get().findViewById(R.id.appsFilterTable);
        ServiceHarness.waitFor(() -> table.getChildCount() > 0);

        // Rows are matched by their package-name text, so the fake app is found whatever order the
        // table uses.
        for (int i = 0; i < table.getChildCount(); i++) {
            TextView name = table.getChildAt(i).findViewById(R.id.appPackageName);
            if ("com.example.chat".contentEquals(name.getText())) {
                ((CheckBox) table.getChildAt(i).findViewById(R.id.appFilterCheckbox)).setChecked(true);
            }
        }
        // This test saves the ticked apps by pausing the screen; the check below only reads the
        // config after that pause.
        screen.pause();

        assertTrue(MyZalriTorApp.getSettingsManager().getConfig(harness.app).allowedKeys.contains("com.example.chat"));
    }

    @Test
    public void leavingTheOlderListBeforeItLoadsKeepsTheChosenApps() {
        ServiceHarness harness = new ServiceHarness();
        // Saves chat as already allowed before the screen opens.
        ConfigSnapshot config = MyZalriTorApp.getSettingsManager().getConfig(harness.app);
        config.allowedKeys.add("com.example.chat");
        MyZalriTorApp.getSettingsManager().saveConfig(config, harness.app);
        List<Runnable> notYetRun = new ArrayList<>();
        // AsyncTask work is collected in notYetRun and never run, so the older screen's table
        // never loads.
        ShadowPausedAsyncTask.overrideExecutor(notYetRun::add);

        // Opening and then pausing the unloaded screen must leave allowedKeys as it was, so chat
        // must still be there.
        Robolectric.buildActivity(AppFilterActivity.class).setup().pause();

        assertTrue(MyZalriTorApp.getSettingsManager().getConfig(harness.app).allowedKeys.contains("com.example.chat"));
    }
}
