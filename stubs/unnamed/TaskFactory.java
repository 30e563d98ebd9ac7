// Stand-in for the ads consent service's factory (see StartupTask): makes the consent
// information.
package unnamed;

public final class TaskFactory {
    public StartupTask create() {
        return new StartupTask();
    }
}
