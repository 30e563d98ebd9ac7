// Stand-in for the context holder of the install/licence check service that the start screen
// runs before ads; that service can't be had here (see BillingClientBuilder).
package unnamed;

import android.content.Context;

public final class BillingContext {
    public final Context context;

    public BillingContext(Context context) {
        this.context = context;
    }
}
