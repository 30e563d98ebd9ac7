/*
 * Holds the app scope, context and preferences. It builds one caching provider over a switching
 * factory that is given this instance, the preferences at index 0 and the selector 21.
 */
package unnamed;

import android.content.Context;

public final class ServiceProvider {
  public final ServiceProvider selfRef = this;

  public final AppComponent appScope;
  public final Context context;
  public final PreferenceStore preferences;
  public final CachingProvider provider;

  public ServiceProvider(AppComponent appScope, Context context, PreferenceStore preferences) {
    this.appScope = appScope;
    this.context = context;
    this.preferences = preferences;
    // The instance is wrapped before the provider is built, so the factory receives this instance.
    InstanceProvider selfInstance = InstanceProvider.of(this);
    InstanceProvider preferencesInstance = InstanceProvider.of(preferences);
    IndexedProvider preferencesProvider = new IndexedProvider(preferencesInstance, 0);
    this.provider =
        CachingProvider.of(new SwitchingFactory(selfInstance, preferencesProvider, 21));
  }
}
