/*
 * Protobuf-lite style message whose dynamicMethod answers framework requests by index: the
 * initialized flag, schema info, a fresh instance, a builder, the default instance, or the shared
 * parser. The static block creates and registers the default instance when the class loads, so the
 * builder, parser and case 5 all reuse that one object.
 */
package unnamed;

public final class ProtoMessage extends ProtoLiteMessage {

	public static final int VERSION_ONE = 1;
	public static final int VERSION_THREE = 3;
	public static final int VERSION_TWO = 2;

	private static final ProtoMessage defaultInstance;

	private static volatile MessageParser parser;

	private int bitField;
	private int delayMillis = 1000;
	private NestedConfig nested;
	private OtherConfig other;

	static {
		defaultInstance = new ProtoMessage();
		ProtoLiteMessage.registerDefaultInstance(ProtoMessage.class, defaultInstance);
	}

	@Override
    public final Object dynamicMethod(int i, ProtoLiteMessage protoLiteMessage) {
		switch (CommonHelpers.toMethodIndex(i)) {
	        case 0:
				return (byte) 1;
			case 2:
				return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", EnumVerifierHolder.verifier, "", ""});
			case 3:
				return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(defaultInstance);
            case 5:
				return defaultInstance;
			case 6:
				MessageParser parser2 = parser;
				// Double-checked locking on the volatile field, so concurrent callers end up
				// sharing a single DefaultParser.
				if (parser2 == null) {
					synchronized (ProtoMessage.class) {
						parser2 = parser;
						if (parser2 == null) {
							parser2 = new DefaultParser(defaultInstance);
							parser = parser2;
						}
					}
				}
				return parser2;
			default:
				// Throws NullPointerException for any index without a case, including 1.
				throw null;
		}
	}
}
