/*
 * Runs one of four UI or service actions, chosen by opcode, and reads its two untyped arguments by
 * casting them for that branch. Opcode 9 adds an RSS link through FeedStore and then posts either
 * a follow-up TaskRunnable or an opcode-12 TaskRunnable3 back to the UI thread. Opcode 3 caches
 * and shows an app icon, 4 asks the service to announce the time, and 12 shows a long Snackbar.
 * Each branch logs its exceptions through MultiTypeHolder instead of throwing them, and any other
 * opcode does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import my.zalritor.app.AppFilterActivity2;
import my.zalritor.app.ReadRssInfoActivity;
import my.zalritor.app.system.ZalriTorService;

import np.NPFog;

public final class TaskRunnable3 implements Runnable {
	/**
	 * Selects the branch in run; a value other than 9, 3, 4 or 12 makes run a no-op.
	 */
	public final int opcode;

	/**
	 * Type depends on opcode: the link String for 9, a Drawable for 3, a Context for 4, and the
	 * Activity for 12.
	 */
	public Object arg1;

	/**
	 * Type depends on opcode: ReadRssInfoActivity for 9, a TaskRunnable holding adapter,
	 * ApplicationInfo and ImageView for 3, ZalriTorService for 4, and the message String for 12.
	 */
	public final Object arg2;

	public TaskRunnable3(Object arg1, int opcode, Object arg2) {
		this.opcode = opcode;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	/**
	 * Sets the same fields, taking the arguments in the other order; the boolean only gives a
	 * distinct signature and is ignored.
	 */
	public TaskRunnable3(Object arg2, Object arg1, int opcode, boolean unused) {
		this.opcode = opcode;
		this.arg2 = arg2;
		this.arg1 = arg1;
	}

	@Override
	public final void run() {
        switch (opcode) {
            case 9:
                ReadRssInfoActivity readRssInfoActivity = (ReadRssInfoActivity)this.arg2;
                try {
                    Context applicationContext = readRssInfoActivity.getApplicationContext();
                    FeedStore linkStore = FeedStore.getInstance(applicationContext);
                    String link = (String)this.arg1;
                    // A true result posts the success runnable, which receives this runnable, the
                    // store and the context; a false result posts an error message instead.
                    if (FeedStore.addLink(applicationContext, link)) {
                        readRssInfoActivity.runOnUiThread(new TaskRunnable(5, this, linkStore, applicationContext));
                    } else {
                        // Built with the three-argument constructor, so arg1 is the activity and
                        // arg2 is the starred message, which is the layout case 12 expects.
                        readRssInfoActivity.runOnUiThread(new TaskRunnable3(readRssInfoActivity, 12, "*" + readRssInfoActivity.getString(NPFog.d(2115742936))));
                    }
                    break;
                } catch (Exception e2) {
                    MultiTypeHolder holder = MultiTypeHolder.getInstance();
                    holder.logException("addrsslinkas", e2);
                    return;
                }

            case 3:
                Drawable drawable = (Drawable)this.arg1;
                TaskRunnable taskRunnable = (TaskRunnable)this.arg2;
                try {
                    ((AppFilterActivity2)((FilterListAdapter)taskRunnable.first).lock).iconCache.put(((ApplicationInfo)taskRunnable.second).packageName, drawable);
                    ((ImageView)taskRunnable.third).setImageDrawable(drawable);
                    break;
                } catch (Exception e2) {
                    MultiTypeHolder.getInstance().logException("put appicon", e2);
                    return;
                }

            case 4:
                ZalriTorService zalriTorService = (ZalriTorService)this.arg2;
                try {
                    Context serviceContext = (Context)this.arg1;

                    zalriTorService.announceTime(serviceContext);
                } catch (Exception e2) {
                    MultiTypeHolder holder = MultiTypeHolder.getInstance();
                    holder.logException("aclk", e2);
                }
                break;
            case 12:
                Activity activity = (Activity)this.arg1;
                try {
                    View contentView = activity.findViewById(android.R.id.content);
                    // A missing content view is only logged, and the code goes on; any exception
                    // raised after that is caught by the outer handler below.
                    if (contentView == null) {
                        MultiTypeHolder.getInstance().logMessage("snackemptycont", true);
                    }
                    Snackbar snack = Snackbar.make(contentView, (String)this.arg2, Snackbar.LENGTH_LONG);
                    // This has its own try, so failing to find or limit the text view only skips
                    // the four-line limit and the snack is still shown.
                    try {
                        ((TextView) snack.getView().findViewById(NPFog.d(2114105297))).setMaxLines(4);
                    } catch (Exception e2) {
                        MultiTypeHolder.getInstance().logException("snacktext", e2);
                    }
                    snack.show();
                    break;
                } catch (Exception e2) {
                    MultiTypeHolder.getInstance().logException("snack", e2);
                    return;
                }
        }
    }

}
