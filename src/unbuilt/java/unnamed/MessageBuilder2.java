/*
 * Builder that only hands its message to the base builder constructor.
 */
package unnamed;

public final class MessageBuilder2 extends MessageBuilderBase {
    public MessageBuilder2(ProtoLiteMessage message) {
        super(message);
    }
}
