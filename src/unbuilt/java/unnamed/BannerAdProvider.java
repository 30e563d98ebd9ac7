/*
 * Holds the context, size, unit id and request params for one banner ad and offers three ways to
 * produce it. It can return an empty placeholder result after notifying the factory, load through
 * the factory's loader, or request the banner from a RemoteAdService. Each path uses the same
 * stored parameters.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class BannerAdProvider extends BannerAdBase
{
    public final Context context;
    public final nf4 adSize;
    public final String adUnitId;
    public final AdRequestParams adRequestParams;
    public final AdsModuleFactory adsModuleFactory;

    public BannerAdProvider(AdsModuleFactory adsModuleFactory, Context context, nf4 adSize, String adUnitId, AdRequestParams adRequestParams)
    {
        this.context = context;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.adRequestParams = adRequestParams;
        // Only the factory is null-checked. The other arguments are stored exactly as given.
        this.adsModuleFactory = Objects.requireNonNull(adsModuleFactory);
    }

    @Override
    public final Object createPlaceholder()
    {
        AdsModuleFactory.notifyPlaceholder(context, "banner");
        return new EmptyBannerResult();
    }

    @Override
    public final Object loadBanner()
    {
        // The factory's loader field must be a BannerAdLoader, or this cast throws.
        BannerAdLoader loader = (BannerAdLoader)adsModuleFactory.loader;

        return loader.load(context, adSize, adUnitId, adRequestParams, 1);
    }

    @Override
    public final Object loadBannerFromServer(RemoteAdService remoteAdService)
    {
        BannerAdContext adContext = new BannerAdContext(context);
        return remoteAdService.requestBanner(adContext, adSize, adUnitId, adRequestParams, 262180000);
    }
}
