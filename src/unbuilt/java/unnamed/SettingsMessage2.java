/*
 * Lite protocol message carrying a version, an optional config and a byte payload. A shared
 * default instance is created and registered when the class loads. The base class reaches
 * instances, builders and the parser through dynamicMethod, which dispatches on an ordinal. Only
 * config and payload have setters here.
 */
package unnamed;

public final class SettingsMessage2 extends ProtoLiteMessage {
    private static volatile MessageParser PARSER;
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private int bitField0;
    private int version;
    private ConfigMessage config;
    private ByteStringLite payload = ByteStringLite.EMPTY;

    static {
        // Registering the default lets the base class look up this type's prototype. parseFrom and
        // newBuilder both start from it.
        SettingsMessage2 metadata = new SettingsMessage2();
        DEFAULT_INSTANCE = metadata;
        ProtoLiteMessage.registerDefault(SettingsMessage2.class, metadata);
    }

    public static SettingsMessage2 parseFrom(ByteStringLite data, ExtensionRegistry2 registry) {
        return (SettingsMessage2) ProtoLiteMessage.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public static SettingsBuilder2 newBuilder() {
        return (SettingsBuilder2) DEFAULT_INSTANCE.createBuilder();
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, ProtoLiteMessage schema) {
        // Cases 0 and 2 to 6 are handled. Any other ordinal, including 1, reaches throw null,
        // which raises NullPointerException.
        int methodX = EnumUtil.ordinalOf(method);
        switch (methodX) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", ""};
                SettingsMessage2 defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo2(defaultInstance, "", objArr);
            case 3:
                return new SettingsMessage2();
            case 4:
                return new SettingsBuilder2(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile field creates a single parser even when
                // several threads make their first call at once.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }

    public static MessageParser parser() {
        return DEFAULT_INSTANCE.getParser();
    }

    public final ConfigMessage getConfig() {
        // An unset config reads as ConfigMessage's default instance, so callers never get null.
        return this.config == null ? ConfigMessage.getDefaultInstance() : this.config;
    }

    public final ByteStringLite getPayload() {
        return this.payload;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setConfig(ConfigMessage value) {
        this.config = value;
        // Bit 0 of bitField0 records that config was explicitly set.
        this.bitField0 |= 1;
    }

    public final void setPayload(ByteStringLite value) {
        // getClass() throws NullPointerException on null before the assignment, so payload stays
        // non-null from its EMPTY start.
        value.getClass();
        this.payload = value;
    }
}
