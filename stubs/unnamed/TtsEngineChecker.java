// Stand-in for the ads consent service's request parameters (see StartupTask).
package unnamed;

public final class TtsEngineChecker {
}
