/*
 * Generated message type with one shared default instance, registered with GeneratedMessageBase
 * when the class loads. handleMethod answers the base class's numbered requests: 1 gives the byte
 * 1, 3 the message layout, 4 a new instance, 5 a builder on the default instance and 6 the default
 * instance itself.
 */
package unnamed;

public final class ProtoRecord2 extends GeneratedMessageBase {
    private static final ProtoRecord2 DEFAULT_INSTANCE = new ProtoRecord2();
    private int bitField;
    private NestedMessage firstField;
    private ExtraMessage secondField;
    private String nameField = "";

    static {
        GeneratedMessageBase.registerDefault(ProtoRecord2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object handleMethod(int i) {
        switch (i - 1) {
            case 3:
                return new ProtoRecord2();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 2:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 0:
                return (byte) 1;
            default:
                throw null;
        }
    }
}
