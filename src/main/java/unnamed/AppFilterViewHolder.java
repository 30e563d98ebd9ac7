/*
 * A RecyclerView row for an app filter list that lets the user allow or disallow each app's
 * package and open that app's notification settings. The constructor looks up the row's views
 * through NPFog.d ids and sends clicks on the checkbox, the settings icon and the whole row to
 * onClick. onClick finds the package name of the row's item in the activity's filteredApps list,
 * then either opens NotificationSettingsActivity or calls updateFilter. updateFilter adds the
 * package to, or removes it from, the saved config's allowedKeys. Both paths reach the owning
 * activity through the adapter's lock field.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import my.zalritor.app.AppFilterActivity2;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.NotificationSettingsActivity;

import np.NPFog;

public final class AppFilterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
  public final FilterListAdapter adapter;
  public final ImageView appIcon;
  public final TextView appNameView;
  public final TextView summaryView;
  public final CheckBox enabledCheckBox;
  public final ImageView settingsIcon;

  public AppFilterViewHolder(FilterListAdapter adapter, View view)
  {
    super(view);
    this.adapter = adapter;
    appIcon = view.findViewById(NPFog.d(2114104760));
    appNameView = view.findViewById(NPFog.d(2114104761));
    summaryView = view.findViewById(NPFog.d(2114104710));
    enabledCheckBox = view.findViewById(NPFog.d(2114104763));
    settingsIcon = view.findViewById(NPFog.d(2114104708));
    enabledCheckBox.setOnClickListener(this);
    settingsIcon.setOnClickListener(this);
    view.setOnClickListener(this);
  }

  @Override
  public final void onClick(View view)
  {
    // The adapter's lock field must hold the AppFilterActivity2 that owns the list, or this cast
    // throws and the catch below logs it.
    AppFilterActivity2 activity = (AppFilterActivity2)adapter.lock;

    try
    {
      int position = this.getBindingAdapterPosition();

      // -1 is RecyclerView.NO_POSITION, returned while the holder is not bound to an item, so
      // there is no package to act on.
      if (position == -1)
      {
        return;
      }

      String packageName = ((AppFilterItem)((AppFilterActivity2)activity.appListAdapter.lock).filteredApps
        .get(position)).appInfo.packageName;

      if (view == settingsIcon)
      {
        openNotificationSettings();
      }
      else if (view == enabledCheckBox)
      {
        updateFilter(packageName);
      }
      else
      {
        // A click on the row toggles the checkbox by hand, because updateFilter reads the checkbox
        // state. A click on the checkbox itself has already toggled it before onClick runs.
        enabledCheckBox.setChecked(!enabledCheckBox.isChecked());
        updateFilter(packageName);
      }
    }
    catch (Exception e)
    {
      // Any failure, such as a bad cast or an index outside filteredApps, is logged under "appclk"
      // and the click is dropped.
      MultiTypeHolder logger = Diagnostics.getInstance();
      logger.logException("appclk", e);
    }
  }

  public final void updateFilter(String packageName)
  {
    boolean isEnabled = enabledCheckBox.isChecked();
    AppFilterActivity2 activity = (AppFilterActivity2)adapter.lock;

    // The checkbox state alone decides add or remove. The settings icon is shown only while the
    // package is allowed.
    if (isEnabled)
    {
      MyZalriTorApp.getSettingsManager().getConfig(activity).allowedKeys.add(packageName);
      settingsIcon.setVisibility(View.VISIBLE);
    }
    else
    {
      MyZalriTorApp.getSettingsManager().getConfig(activity).allowedKeys.remove(packageName);
      settingsIcon.setVisibility(View.GONE);
    }

    // The change stays in memory until this saveConfig call writes the config back through the
    // settings manager.
    MyZalriTorApp.getSettingsManager().saveConfig(MyZalriTorApp.getSettingsManager().getConfig(activity),
      activity);
  }

  public final void openNotificationSettings()
  {
    AppFilterActivity2 activity = (AppFilterActivity2)adapter.lock;

    try
    {
      // The position is read again here, and onClick has already rejected -1 before calling. Any
      // exception is logged under "appsetclk".
      int position = this.getBindingAdapterPosition();
      AppFilterItem filterItem = (AppFilterItem)((AppFilterActivity2)activity.appListAdapter.lock).filteredApps
        .get(position);
      Intent intent = new Intent(activity, NotificationSettingsActivity.class);
      intent.putExtra("NOTIFICATION_CONFIG_PACKAGE", filterItem.appInfo.packageName);
      MyZalriTorApp.getUiHelper().openScreen(activity, intent);
    }
    catch (Exception e)
    {
      Diagnostics.getInstance().logException("appsetclk", e);
    }
  }
}
