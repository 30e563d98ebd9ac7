/*
 * Immutable response that holds a source, options, a result kind and a code. It exposes all of
 * these except the options through the AbstractResponse getters.
 */
package unnamed;

public final class ResponseHolder extends AbstractResponse {
    public final ResponseSource source;
    public final ResponseOptions options;
    public final ResultKind result;
    public final Integer code;

    public ResponseHolder(ResponseSource source, ResponseOptions options, ResultKind result, Integer code) {
        super(18);
        this.source = source;
        this.options = options;
        this.result = result;
        this.code = code;
    }

    @Override
    public final BooleanSource getSource() {
        // The ResponseSource is returned through the declared BooleanSource type.
        return this.source;
    }

    @Override
    public final ResultKind getResult() {
        return this.result;
    }

    @Override
    public final Integer getCode() {
        return this.code;
    }
}
