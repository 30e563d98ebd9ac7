/*
 * Protobuf-lite message whose default instance is created and registered in the static
 * initializer. dynamicMethod dispatches on the ordinal of its argument to return the
 * initialization flag, schema info, a new instance, a builder, the default instance or a lazily
 * created shared parser. elements_ starts as the shared empty list.
 */
package unnamed;

public final class ProtoConfigMessage extends ProtoLiteMessage {
    private static final ProtoConfigMessage DEFAULT_INSTANCE;
    public static final int MODE_DEFAULT = 1;
    public static final int MODE_SET = 2;
    private static volatile MessageParser PARSER;
    private int flagBits_;
    private int level_;
    private MessageFieldList elements_ = MessageFieldArrayList.EMPTY;

    static {
        ProtoConfigMessage protoConfigMessage = new ProtoConfigMessage();
        DEFAULT_INSTANCE = protoConfigMessage;
        ProtoLiteMessage.registerDefaultInstance(ProtoConfigMessage.class, protoConfigMessage);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoLiteMessage protoLiteMessage) {
        // Ordinal 0 gives byte 1, 2 schema info, 3 a fresh message, 4 a builder, 5 the default
        // instance and 6 the parser. Ordinal 1 and any other value reach throw null, which raises
        // NullPointerException.
        int x = EnumOrdinals.ordinalOf(i);
        if (x != 0) {
            if (x != 2) {
                if (x != 3) {
                    if (x == 4) {
                        return new ConfigMessageBuilder(DEFAULT_INSTANCE);
                    }
                    if (x == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    if (x != 6) {
                        throw null;
                    }
                    MessageParser parser = PARSER;
                    // The volatile PARSER is read again under the class lock, so racing threads
                    // still create only one parser.
                    if (parser == null) {
                        synchronized (ProtoConfigMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                        return parser;
                    }
                    return parser;
                }
                return new ProtoConfigMessage();
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifiers.verifier, ""});
        }
        return (byte) 1;
    }
}
