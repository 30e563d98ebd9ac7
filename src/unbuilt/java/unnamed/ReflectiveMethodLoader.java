/*
 * Holds a class name, method name and parameter types, and submits a task to `host.b` during
 * construction.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public final class ReflectiveMethodLoader {
    public final nk1 host;
    public final Class[] parameterTypes;
    public final String className;
    public volatile Method cachedMethod = null;
    public final String methodName;
    /**
     * The latch starts at one and the volatile `cachedMethod` starts null.
     */
    public final CountDownLatch resolved = new CountDownLatch(1);

    public ReflectiveMethodLoader(nk1 host, String className, String methodName, Class... parameterTypes) {
        this.host = host;
        this.className = className;
        this.methodName = methodName;
        this.parameterTypes = parameterTypes;
        host.b.submit(new sz0(12, this));
    }
}
