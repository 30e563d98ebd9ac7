/*
 * Creates FileTask objects that all run on the one ExecutorService given at construction, each
 * wrapping its bytes in a BytePayload together with its target file and listener.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class ExecutorTaskFactory {
    public final ExecutorService executor;

    public ExecutorTaskFactory(ExecutorService executorService) {
        this.executor = executorService;
    }

    public final FileTask create(File file, byte[] bytes, TaskListener listener) {
        BytePayload payload = new BytePayload(bytes);
        return new FileTask(file, this.executor, payload, listener);
    }
}
