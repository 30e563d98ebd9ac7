/*
 * Carries a response code and debug message and prints the code by its ResponseCodeType name.
 * newBuilder starts a builder with code 0 and an empty message.
 */
package unnamed;

public final class ResponseStatus {
    public int billingResult;
    public String debugMessage;
    public int responseCode;

    public static ResponseStatusBuilder newBuilder() {
        ResponseStatusBuilder builder = new ResponseStatusBuilder();
        builder.code = 0;
        builder.message = "";
        return builder;
    }

    public final String toString() {
        int i = this.responseCode;
        int base = StatusConstants.BASE;
        LookupMap codeMap = ResponseCodeType.BY_VALUE;
        Integer key = i;
        // A code missing from ResponseCodeType.BY_VALUE prints as RESPONSE_CODE_UNSPECIFIED rather
        // than failing.
        return "Response Code: "
                + (!codeMap.containsKey(key) ? ResponseCodeType.RESPONSE_CODE_UNSPECIFIED : (ResponseCodeType) codeMap.get(key)).toString()
                + ", Debug Message: " + this.debugMessage;
    }
}
