/*
 * Protobuf-lite style message holding a title, description, config and type. dynamicMethod,
 * indexed through Ordinals.toIndex, serves the field layout, new instances, builders, the default
 * instance and a lazily made parser.
 */
package unnamed;

public final class SettingsMessage extends ProtoLiteMessage {

    /**
     * Presence bits set by the setters: 1 for type, 2 for title and 8 for config.
     */
    private int bitField0;

    private String title_;

    private String description_;

    private SettingsConfig config_;

    private int type_;

    private static volatile ParserHandle PARSER;

    @Override
    public final Object dynamicMethod(int methodToInvoke, ProtoLiteMessage message) {
        switch (Ordinals.toIndex(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", CategoryVerifier.INSTANCE, "", "", ""};
                return new FieldLayoutSpec(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the class, with PARSER volatile, builds at most one
                // DefaultInstanceParser even under concurrent calls.
                ParserHandle parser = PARSER;
                if (parser == null) {
                    synchronized (SettingsMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
    private static final SettingsMessage DEFAULT_INSTANCE;

    public final void setTitle(String str) {
        // getClass rejects a null title with NullPointerException before any field or bit changes.
        str.getClass();
        this.bitField0 |= 2;
        this.title_ = str;
    }

    public final void setConfig(SettingsConfig config) {
        this.config_ = config;
        this.bitField0 |= 8;
    }

    public final void setType(int i) {
        this.type_ = i;
        this.bitField0 |= 1;
    }

    static {
        SettingsMessage settingsMessage = new SettingsMessage();
        DEFAULT_INSTANCE = settingsMessage;
        ProtoLiteMessage.registerDefaultInstance(SettingsMessage.class, settingsMessage);
    }

    public SettingsMessage() {
        String str = "";
        this.title_ = str;
        this.description_ = str;
    }

    /**
     * Each builder starts from the registered default instance.
     */
    public static SettingsMessageBuilder newBuilder() {
        return (SettingsMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }
}
