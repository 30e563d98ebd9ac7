/*
 * Puts an activity's window into cutout mode 1 and installs a cutout insets listener. This happens
 * only when the cutout config flag is on, no cutout override is stored in preferences, and
 * WindowModeChecks does not skip the activity. Ringer mode is read through ApiLevelHelper.
 */
package unnamed;

import android.app.Activity;
import android.media.AudioManager;
import android.view.Window;
import android.view.WindowManager;

public class FullscreenWindowHook extends PlatformHooks {
	@Override
	public final int getRingerMode(AudioManager audioManager) {
		return ApiLevelHelper.getRingerMode(audioManager);
	}

	@Override
	public final void applyWindowMode(Activity activity) {
		ConfigFlag flag = ConfigFlags.WINDOW_CUTOUT_ENABLED;
		if (((Boolean) ClientConfig.instance.flagStore.get(flag)).booleanValue()
				&& RuntimeServices.instance.appState.getPreferences().getCutoutOverride() == null
				&& !WindowModeChecks.shouldSkip(activity)) {
			Window window = activity.getWindow();
			WindowManager.LayoutParams attributes = window.getAttributes();
			// The attributes are written back only when the mode differs, which avoids a redundant
			// window update.
			if (1 != ApiLevelHelper.getCutoutMode(attributes)) {
				ApiLevelHelper.setCutoutMode(attributes, 1);
				window.setAttributes(attributes);
			}
			activity.getWindow().getDecorView().setOnApplyWindowInsetsListener(new CutoutInsetsListener(activity));
		}
	}

	public FullscreenWindowHook(int type) {
		super(type);
	}
}
