/*
 * A single Runnable type carries several service actions, chosen by an int kind. The second
 * constructor fixes the kind to the restart value.
 */
package unnamed;

import android.content.Context;

import my.zalritor.app.system.ZalriTorService;

/**
 * The service's posted work: 0 stops speaking (filter off), 1 and 2 run the speech queue, 3 is
 * the auto-stop, and the restart (made with a context) starts the speech engine anew so changed
 * speech settings apply.
 */
public final class ServiceTask implements Runnable {
    /**
     * Negative, so it cannot clash with the numbered kinds 0 to 3; it reaches the default branch.
     */
    private static final int RESTART = -1;
    private final ZalriTorService service;
    private final int kind;

    public ServiceTask(ZalriTorService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    /**
     * The context is not kept; only the kind matters.
     */
    public ServiceTask(ZalriTorService service, Context context) {
        this(service, RESTART);
    }

    @Override
    public void run() {
        try {
            // Read once per run and may be null, so the queue branch and the restart branch both
            // check it.
            SpeechAnnouncer announcer = service.speechController;
            switch (kind) {
                case 0:
                    service.stopSpeaking();
                    break;
                case 1:
                case 2:
                    if (announcer != null) {
                        // The drain runs on the announcer's executor, not on the thread that
                        // posted this task.
                        announcer.getExecutor().execute(new DrainTask(announcer, false));
                    }
                    break;
                case 3:
                    service.shutdownService();
                    break;
                default:
                    if (announcer != null) {
                        // The old engine is released before init makes a new one with the current
                        // settings.
                        announcer.releaseTts();
                        announcer.initTts();
                    }
                    break;
            }
        } catch (Exception e) {
            MultiTypeHolder.getInstance().logException("service task " + kind, e);
        }
    }
}
