/*
 * Sets or clears the `l` flag on its owner's `b` object when called, with `mode` chosen at
 * construction.
 */
package unnamed;

import java.util.Map;

public final class PreferenceFlagCallback implements pu1 {
    public final hl2 owner;
    public final int mode;

    public PreferenceFlagCallback(hl2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void a(Object obj, Map map) {
        switch (this.mode) {
            case 0: {
                lb2 flags = this.owner.b;
                // Mode 0 sets the flag before calling `a()`, so `a()` sees it set; other modes
                // only clear it and make no call.
                flags.l = true;
                flags.a();
                return;
            }
            default:
                this.owner.b.l = false;
                return;
        }
    }
}
