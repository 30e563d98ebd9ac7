package unnamed;

import android.content.Context;

import my.zalritor.app.system.ZalriTorService;

public final class TaskRunnable3 implements Runnable {
	public final int opcode;

	public Object arg1;

	public final Object arg2;

	public TaskRunnable3(Object arg1, int opcode, Object arg2) {
		this.opcode = opcode;
		this.arg1 = arg1;
		this.arg2 = arg2;
	}

	public TaskRunnable3(Object arg2, Object arg1, int opcode, boolean unused) {
		this.opcode = opcode;
		this.arg2 = arg2;
		this.arg1 = arg1;
	}

	@Override
	public final void run() {
        switch (opcode) {
            case 4:
                ZalriTorService zalriTorService = (ZalriTorService)this.arg2;
                try {
                    Context serviceContext = (Context)this.arg1;

                    zalriTorService.handleNewNotificationAnnounce(serviceContext);
                } catch (Exception e2) {
                    MultiTypeHolder holder = MultiTypeHolder.getInstance();
                    zalriTorService.getApplicationContext();
                    holder.logException("aclk", e2);
                }
                break;
        }
    }

}
