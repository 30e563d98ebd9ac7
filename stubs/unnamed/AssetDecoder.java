// Stand-in for the asset-protection helper the app was built with. It decodes nothing: the asset
// is copied through as it is, and the app's own data (rss.dat) ships unprotected.
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetDecoder {

    public void decode(Context context, InputStream in, OutputStream out) throws IOException {
        try (InputStream source = in) {
            byte[] buffer = new byte[8192];
            for (int read = source.read(buffer); read >= 0; read = source.read(buffer)) {
                out.write(buffer, 0, read);
            }
        }
    }
}
