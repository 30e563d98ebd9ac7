/*
 * Generated lite-style message with two boolean fields and a presence bitField. newMessage
 * dispatches on methodToInvoke minus one, the same way as the other generated messages: 0, 2, 3, 4
 * and 5 return the byte 1, the schema info, a new instance, a builder and the default instance.
 * Any other value runs throw null, which raises NullPointerException.
 */
package unnamed;

public final class ProtoSettings extends GeneratedMessageBase2 {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField;
    private boolean mode;
    private boolean flag;

    @Override
    public final Object newMessage(int methodToInvoke) {
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i != 2) {
                if (i == 3) {
                    return new unnamed.ProtoSettings();
                }
                if (i != 4) {
                    if (i == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    throw null;
                }
                return new ProtoSettingsBuilder(DEFAULT_INSTANCE);
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        return (byte) 1;
    }

    static {
        // The default instance is created and registered during class initialization, before any
        // newMessage call can return it.
        ProtoSettings defaultInstance = new ProtoSettings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase2.registerDefaultInstance(ProtoSettings.class, defaultInstance);
    }
}
