/*
 * Binder interface that attaches a listener to a wrapped object and reports remote info.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
   void attach(WrappedObject wrappedObject, RemoteListener listener);

   RemoteInfo getInfo();
}
