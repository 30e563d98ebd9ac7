/*
 * Decides whether algorithmic darkening can be used. The inherited check decides first. Only when
 * it passes on SDK below 29 is the current WebView package also inspected, and then its version
 * must reach 105. isSdkSupported separately reports support from SDK 33 upward.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningSupport extends FeatureCheck {

    public final Pattern versionPattern;

    public AlgorithmicDarkeningSupport() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
        this.versionPattern = Pattern.compile("");
    }

    @Override
    public final boolean isAvailable() {
        boolean available = super.isAvailable();
        if (available) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk < 29) {
                int marker = WebViewPackages.initMarker;
                PackageInfo packageInfo;
                // From SDK 26 the platform API supplies the package. Older devices use the
                // WebViewPackages lookup, and any reflection exception it throws is swallowed,
                // which leaves the package null.
                if (sdk >= 26) {
                    packageInfo = Api26Impl.getCurrentWebViewPackage();
                } else {
                    packageInfo = null;
                    try {
                        packageInfo = WebViewPackages.getLoadedPackage();
                    } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
                    }
                }
                // With no package to inspect, the feature is reported unavailable rather than
                // guessed.
                if (packageInfo == null) {
                    return false;
                }
                // older WebView packages need major version 105 or later
                Matcher matcher = this.versionPattern.matcher(packageInfo.versionName);
                return matcher.find()
                        && Integer.parseInt(packageInfo.versionName.substring(matcher.start(), matcher.end())) >= 105;
            }
        }
        // On SDK 29 or later, or when the inherited check fails, that inherited result is returned
        // unchanged.
        return available;
    }

    @Override
    public final boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }
}
