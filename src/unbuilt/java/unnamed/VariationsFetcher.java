/*
 * Reads the WebView variations header and decodes it from Base64. It parses the bytes into a
 * VariationsSeed and, when the parseLightSeed flag is on, into a LightVariationsSeed as well.
 * fetchOnce gates the first load on the variationsEnabled flag and the fetchStarted latch.
 * loadVariations can schedule a DeferredTask after the configured number of minutes when
 * refreshing and variations are both enabled. Decoding and parse failures go to the error reporter
 * instead of being thrown.
 */
package unnamed;

import android.util.Base64;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VariationsFetcher {
    public String variationsSeed;
    public VariationsSeed seedProto;
    public LightVariationsSeed lightProto;
    public final ScheduledExecutorService scheduler;
    public final AtomicBoolean fetchStarted = new AtomicBoolean(false);

    public VariationsFetcher(ScheduledExecutorService scheduledExecutorService){
        this.scheduler = scheduledExecutorService;
    }

    public final void fetchOnce(){
        Flag flag = Flags.variationsEnabled;
        // getAndSet flips the latch in one step, so repeated or concurrent calls load at most
        // once. When the flag is off, the latch stays unset and a later call can still load.
        if ((Boolean)FlagRegistry.instance.values.get(flag) && !fetchStarted.getAndSet(true))
            loadVariations();
    }
    public final void loadVariations(){
        try {
            // A missing feature, null header or empty header leaves the stored seed and protos
            // unchanged and schedules nothing.
            String variations = WebViewFeatures.isSupported("GET_VARIATIONS_HEADER") ? WebViewVariations.getHeader() : null;
            if(variations != null){
                if (!variations.isEmpty()){
                    this.variationsSeed = variations;
                    // 10 = URL_SAFE | NO_WRAP
                    byte[] decoded = Base64.decode(this.variationsSeed, 10);
                    this.seedProto = VariationsSeed.parseFrom(decoded, ProtoRegistry.empty());
                    Flag flag = Flags.parseLightSeed;
                    FlagRegistry flags = FlagRegistry.instance;
                    FlagValues settings = flags.values;
                    FlagValues settings_ = flags.values;
                    if((Boolean)settings.get(flag))
                        this.lightProto = LightVariationsSeed.parseFrom(decoded, ProtoRegistry.empty());
                    if((Boolean)settings_.get(Flags.variationsRefreshEnabled) && (Boolean)settings_.get(Flags.variationsEnabled)){
                        ScheduledExecutorService scheduledExecutorService = this.scheduler;
                        DeferredTask task = new DeferredTask(5, this);
                        // The refresh delay comes from a flag holding an Integer count of minutes.
                        long l = (Integer)settings_.get(Flags.variationsRefreshMinutes);
                        TimeUnit timeUnit = TimeUnit.MINUTES;
                        scheduledExecutorService.schedule(task, l, timeUnit);
                    }
                    return;
                }
                return;
            }
            return;
        } catch (IllegalArgumentException | InvalidProtoException e){
            Clock.instance.errorReporter.report("ChromeVariations", e);
        }
    }
}
