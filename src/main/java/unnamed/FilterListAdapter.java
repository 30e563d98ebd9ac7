package unnamed;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.kapron.ap.zalritor.R;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import my.zalritor.app.AppFilterActivity2;
import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.TextFilterActivity;

/**
 * kind 0 lists the activity's filtered apps and keeps the activity in lock; kind 1 keeps a
 * LinkedList of strings in lock. Casts of lock rely on this pairing.
 */
public final class FilterListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int kind;
    public Object lock;
    public final LayoutInflater inflater;

    public FilterListAdapter(AppFilterActivity2 appFilterActivity, AppFilterActivity2 context) {
        this.kind = 0;
        this.lock = appFilterActivity;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The first argument is not kept; the list starts empty, so the row count is 0 until it is
     * filled.
     */
    public FilterListAdapter(TextFilterActivity owner, TextFilterActivity context) {
        this.kind = 1;
        this.lock = new LinkedList();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return ((AppFilterActivity2) this.lock).filteredApps.size();
            default:
                return ((List) this.lock).size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ApplicationInfo appInfo;
        switch (this.kind) {
            case 0:
                AppFilterViewHolder appFilterViewHolder = (AppFilterViewHolder) holder;
                AppFilterActivity2 appFilterActivity = (AppFilterActivity2) this.lock;
                try {
                    ImageView imageView = appFilterViewHolder.appIcon;
                    AppFilterItem appFilterItem = (AppFilterItem) appFilterActivity.filteredApps.get(i);
                    appInfo = appFilterItem.appInfo;
                    appFilterViewHolder.appNameView.setText(appFilterItem.label);
                    appFilterViewHolder.summaryView.setText(appInfo.packageName);
                    ConfigSnapshot configSnapshot = MyZalriTorApp.getSettingsManager().getConfig(appFilterActivity);
                    boolean zContains = configSnapshot.allowedKeys.contains(appInfo.packageName);
                    appFilterViewHolder.enabledCheckBox.setChecked(zContains);
                    // 0 is View.VISIBLE and 8 is View.GONE, so the settings icon shows only for
                    // enabled packages.
                    appFilterViewHolder.settingsIcon.setVisibility(zContains ? 0 : 8);
                    Drawable drawable = (Drawable) appFilterActivity.iconCache.lookup(appInfo.packageName);
                    // On a cache miss the icon loads on one background thread, created on first
                    // need and reused by later rows.
                    if (drawable == null) {
                        ExecutorService executorService = appFilterActivity.iconExecutor;
                        if (executorService == null) {
                            executorService = Executors.newSingleThreadExecutor();
                            appFilterActivity.iconExecutor = executorService;
                        }
                        executorService.submit(new TaskRunnable(0, this, appInfo, imageView));
                        // Cleared at once so a recycled row does not show the previous app's icon
                        // while loading.
                        imageView.setImageBitmap(null);
                    } else {
                        imageView.setImageDrawable(drawable);
                    }
                    return;
                } catch (Exception e) {
                    Diagnostics.getInstance().logException("view holder", e);
                    return;
                }
            default:
                TextFilterViewHolder textFilterViewHolder = (TextFilterViewHolder) holder;
                try {
                    // get(i) on a LinkedList walks from an end, so each bind costs time
                    // proportional to its position.
                    String str = (String) ((List) this.lock).get(i);
                    textFilterViewHolder.textView.setText(str);
                    return;
                } catch (Exception e2) {
                    Diagnostics.getInstance().logException("text filter view holder", e2);
                    return;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = this.inflater;
        switch (this.kind) {
            case 0:
                View view = layoutInflater.inflate(R.layout.apps_filter_table_row, viewGroup, false);
                return new AppFilterViewHolder(this, view);
            default:
                View rowView = layoutInflater.inflate(R.layout.text_filter_table_row, viewGroup, false);
                return new TextFilterViewHolder(this, rowView);
        }
    }
}
