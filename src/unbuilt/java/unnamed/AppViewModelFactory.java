/*
 * Serves as a factory that builds a new PrefsProvider on every get call. It passes in the module's
 * application, the current values of the repository and serializer providers, and the shared IO
 * dispatcher. The casts on the provider results assume they yield a SettingsRepository and a
 * SettingsSerializer. Otherwise a ClassCastException is thrown before anything is built.
 */
package unnamed;

import android.app.Application;

public final class AppViewModelFactory implements ProviderFactory {
    public final ApplicationModule applicationModule;
    public final ValueProvider repositoryProvider;
    public final ValueProvider serializerProvider;

    public AppViewModelFactory(ApplicationModule applicationModule, ValueProvider repositoryProvider, ValueProvider serializerProvider) {
        this.applicationModule = applicationModule;
        this.repositoryProvider = repositoryProvider;
        this.serializerProvider = serializerProvider;
    }

    @Override
    public final PrefsProvider get() {
        Application application = (Application) this.applicationModule.application;
        SettingsRepository repository = (SettingsRepository) this.repositoryProvider.get();
        SettingsSerializer serializer = (SettingsSerializer) this.serializerProvider.get();
        BackgroundDispatcher dispatcher = DispatcherHolder.IO;
        // Runs before construction, so the dispatcher is checked before PrefsProvider receives it.
        ActionBarHandle.checkNotNull(dispatcher);
        return new PrefsProvider(application, repository, serializer, dispatcher);
    }
}
