// Stand-in for Play Billing's result type (see StoreClient).
package unnamed;

public final class ResponseStatus {
    public int responseCode;
    public String debugMessage;

    static ResponseStatus of(int responseCode, String debugMessage) {
        ResponseStatus status = new ResponseStatus();
        status.responseCode = responseCode;
        status.debugMessage = debugMessage;
        return status;
    }
}
