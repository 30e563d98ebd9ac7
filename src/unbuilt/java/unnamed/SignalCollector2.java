package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SignalCollector2
        implements SignalCollectorApi
{

    public final String appVersion;

    public final long gsTimeoutMs;

    public final long aiTimeoutMs;

    public final Context context;

    public final SignalProvider provider;

    public SignalCollector2(Context context, SignalSettings settings,
                     SignalProvider provider)
    {
        this.context = context;
        this.appVersion = settings.getAppVersion();
        this.gsTimeoutMs = settings.getGsTimeoutMs();
        this.aiTimeoutMs = settings.getAiTimeoutMs();
        this.provider = provider;
    }

    @Override
    public HashMap getSignals()
    {
        HashMap hashMap = provider.collect();
        fillAdvertisingIds(hashMap);
        return hashMap;
    }

    @Override
    public HashMap getBasicSignals()
    {
        HashMap hashMap = provider.collectBasic();
        fillAdvertisingIds(hashMap);
        return hashMap;
    }

    @Override
    public HashMap getSignalsWithContext()
    {
        HashMap hashMap = provider.collectWithContext(context, null);
        fillAdvertisingIds(hashMap);
        return hashMap;
    }

    /**
     * Always sets "v", "t" and "int". "int" stays "E" when neither future yields an id. The two
     * waits run in series, so this can block for gsTimeoutMs + aiTimeoutMs, e.g. 500 + 500 = 1000
     * ms.
     */
    public final void fillAdvertisingIds(HashMap hashMap)
    {
        String id = "E";
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        hashMap.put("v", appVersion);
        // The Throwable records the call stack at the time the signals were filled.
        hashMap.put("t", new Throwable());

        try {
            Future future = (SignalFuture) hashMap.get("gs");
            if (future != null)
            {
                // From API 31 on, an unfinished "gs" future is skipped rather than waited on.
                if (Build.VERSION.SDK_INT < 31 || future.isDone())
                {
                    AdvertisingInfo advertisingInfo =
                            (AdvertisingInfo) future.get(gsTimeoutMs, timeUnit);
                    // Ids of length 0 or 1 are rejected, leaving the "ai" fallback.
                    if (advertisingInfo != null && advertisingInfo.getAdvertisingId().length() > 1)
                    {
                        id = advertisingInfo.getAdvertisingId();
                    }
                }
            }
        }
        catch (ClassCastException | InterruptedException | ExecutionException | TimeoutException ignored)
        {
        }

        // Also reached when the "gs" lookup fails, times out or holds the wrong type.
        if (id.equals("E"))
        {
            try
            {
                Future future = (SignalFuture) hashMap.get("ai");
                if (future != null)
                {
                    String id2 = (String) future.get(aiTimeoutMs, timeUnit);
                    if (!StringUtils.isNullOrEmpty(id2))
                    {
                        id = id2;
                    }
                }
            }
            catch (InterruptedException | ExecutionException | ClassCastException | TimeoutException ignored)
            {
            }
        }
        hashMap.put("int", id);
    }

    @Override
    public HashMap emptySignals()
    {
        // Carries only "t", with no "v" or "int".
        HashMap map = new HashMap();
        map.put("t", new Throwable());
        return map;
    }

}
