/*
 * Builder for a ProtoLiteMessage that adds nothing to LiteBuilder and hands the message to it.
 */
package unnamed;

public final class MessageBuilder extends LiteBuilder {
	public MessageBuilder(ProtoLiteMessage protoLiteMessage) {
		super(protoLiteMessage);
	}
}
