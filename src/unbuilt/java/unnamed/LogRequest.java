/*
 * Immutable value object for one log upload request: wall-clock and uptime timestamps, client
 * info, a log source given as a number or a name, and the event list. equals, hashCode and
 * toString are built from all six fields plus the constant QosTierKind.DEFAULT, so two requests
 * with the same fields are interchangeable as map keys.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends AbstractLogRequest {
    public final ClientInfoData clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ArrayList logEvents;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientInfoData clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof AbstractLogRequest) {
            LogRequest other = (LogRequest) object;
            // logSource and logSourceName may be null and are compared null-safely. clientInfo and
            // logEvents are dereferenced directly, so null there throws NullPointerException.
            if (this.requestTimeMs == other.requestTimeMs && this.requestUptimeMs == other.requestUptimeMs && this.clientInfo.equals(other.clientInfo) && (this.logSource != null ? this.logSource.equals(other.logSource) : other.logSource == null) && (this.logSourceName != null ? this.logSourceName.equals(other.logSourceName) : other.logSourceName == null) && this.logEvents.equals(other.logEvents) && QosTierKind.DEFAULT.equals(QosTierKind.DEFAULT)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Each long is folded to an int as x ^ (x >>> 32). For example, requestTimeMs = 2^32 + 5
        // gives (2^32 + 5) ^ 1 = 2^32 + 4, which truncates to 4. Each stage then XORs in the next
        // field's hash and multiplies by 1000003.
        int hash = ((int) (this.requestTimeMs ^ (this.requestTimeMs >>> 32)) ^ 1000003) * 1000003;
        hash = (hash ^ (int) (this.requestUptimeMs ^ (this.requestUptimeMs >>> 32))) * 1000003;
        hash = (hash ^ this.clientInfo.hashCode()) * 1000003;
        hash = (hash ^ (this.logSource == null ? 0 : this.logSource.hashCode())) * 1000003;
        hash = (hash ^ (this.logSourceName == null ? 0 : this.logSourceName.hashCode())) * 1000003;
        hash = (hash ^ this.logEvents.hashCode()) * 1000003;
        // XORs in the fixed tier's hash last, so the constant tier term also counts in the hash.
        return hash ^ QosTierKind.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        // The tier value is appended right after logEvents, with no label or separator.
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + "" + QosTierKind.DEFAULT + "}";
    }
}
