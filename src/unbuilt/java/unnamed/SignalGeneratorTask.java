/*
 * Produces a signal for a SignalConfig, either from a signal-generator creator loaded in process
 * or by asking a RemoteAdService. generateSignal instantiates the creator by class name through
 * EdgeToEdgeHelper. It uses the binder's local interface when one is offered and otherwise wraps
 * the binder in a SignalGeneratorCreatorProxy. A load failure, a RemoteException or a missing
 * creator makes it return null, and fallbackSignal always returns null.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Objects;

public final class SignalGeneratorTask extends RemoteTask {
    public final Context context;
    public final SignalConfig signalConfig;

    public SignalGeneratorTask(SignalTaskOwner owner, Context context, SignalConfig signalConfig) {
        this.context = context;
        this.signalConfig = signalConfig;
        // The owner is only checked for null and is not kept.
        Objects.requireNonNull(owner);
    }

    public final Object fallbackSignal() {
        return null;
    }

    public final Object generateSignal() {
        BannerAdContext bannerAdContext = new BannerAdContext(this.context);
        try {
            SignalGeneratorCreator creator;
            try {
                IBinder iBinder = (IBinder) EdgeToEdgeHelper.forContext(this.context).instantiate("com.google.android.gms.ads.DynamiteSignalGeneratorCreatorImpl");
                // creator stays null when instantiation returns no binder; the call to
                // createSignal below then throws NullPointerException, which the outer catch turns
                // into a null result.
                creator = null;
                if (iBinder != null) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator");
                    creator = queryLocalInterface instanceof SignalGeneratorCreator ? (SignalGeneratorCreator) queryLocalInterface : new SignalGeneratorCreatorProxy(iBinder, "com.google.android.gms.ads.internal.signals.ISignalGeneratorCreator", 4);
                }
            } catch (Exception e) {
                // Any failure while loading the creator ends up as no signal
                throw new CreatorLoadException(e);
            }
            SignalConfig config = this.signalConfig;
            return ((SignalGeneratorCreatorProxy) creator).createSignal(bannerAdContext, config);
        } catch (CreatorLoadException | RemoteException | NullPointerException e) {
            return null;
        }
    }

    public final Object generateSignalFromRemote(RemoteAdService remoteAdService) {
        // The remote path hands the service a new context wrapper, the same config and a fixed
        // integer argument, and returns its answer unchanged.
        return remoteAdService.requestSignal(new BannerAdContext(this.context), this.signalConfig, 262180000);
    }
}
