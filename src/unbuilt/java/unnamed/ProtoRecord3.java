/*
 * Generated lite-style message with one int field, mode, whose presence is tracked in bit 0 of
 * bitField. newMessage is a dispatcher keyed on methodToInvoke. After subtracting 1, case 0 gives
 * the byte 1, case 2 the schema info, case 3 a new instance, case 4 a builder and case 5 the
 * shared default. Any other value runs throw null, which raises NullPointerException. For example,
 * methodToInvoke 4 gives i = 3, which returns a fresh ProtoRecord3.
 */
package unnamed;

public final class ProtoRecord3 extends GeneratedMessageBase2 {
    private static final ProtoRecord3 DEFAULT_INSTANCE;
    private int bitField;
    private int mode;

    @Override
    public final Object newMessage(int methodToInvoke) {
        int i = methodToInvoke - 1;
        if (i != 0) {
            if (i != 2) {
                if (i == 3) {
                    return new unnamed.ProtoRecord3();
                }
                if (i != 4) {
                    if (i == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    throw null;
                }
                return new ProtoRecord3Builder(DEFAULT_INSTANCE);
            }
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.MODE});
        }
        return (byte) 1;
    }

    public static ProtoRecord3Builder newBuilder() {
        return (ProtoRecord3Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setValue(ProtoRecord3 record, int value) {
        // Stores value minus one and marks the field present. For example, setValue(r, 3) stores
        // mode 2 and sets bit 0.
        record.mode = value - 1;
        record.bitField |= 1;
    }

    static {
        // Creates and registers the default instance when the class initializes, so newBuilder and
        // newMessage case 5 can rely on DEFAULT_INSTANCE.
        ProtoRecord3 defaultInstance = new ProtoRecord3();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase2.registerDefaultInstance(ProtoRecord3.class, defaultInstance);
    }
}
