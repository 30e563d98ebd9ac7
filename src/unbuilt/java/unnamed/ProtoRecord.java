/*
 * Message record with four int and two string fields; each static setter stores a value and sets
 * its presence bit in bitField0_, and a default instance registered at class load backs builders
 * and dynamicMethod.
 */
package unnamed;

public final class ProtoRecord extends GeneratedMessageBase2 {
    private static final ProtoRecord DEFAULT_INSTANCE;
    private int bitField0_;
    private int count_;
    private int duration_;
    private int priority_;
    private String name_ = "";
    private String message_ = "";
    private int type_;

    static {
        ProtoRecord record = new ProtoRecord();
        DEFAULT_INSTANCE = record;
        GeneratedMessageBase2.registerDefaultInstance(ProtoRecord.class, record);
    }

    public static ProtoRecordBuilder newBuilder() {
        return (ProtoRecordBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setCount(ProtoRecord record, int i) {
        // Presence bits: priority 1, name 2, type 4, message 8, duration 16, count 32; e.g.
        // setting name and count gives bitField0_ 34.
        record.bitField0_ |= 32;
        record.count_ = i;
    }

    public static void setDuration(ProtoRecord record, int i) {
        record.bitField0_ |= 16;
        record.duration_ = i;
    }

    public static void setMessage(ProtoRecord record, String str) {
        record.bitField0_ |= 8;
        record.message_ = str;
    }

    public static void setName(ProtoRecord record, String str) {
        // A null name throws NullPointerException here, before the bit or field changes.
        str.getClass();
        record.bitField0_ |= 2;
        record.name_ = str;
    }

    public static void setPriority(ProtoRecord record, int i) {
        record.bitField0_ |= 1;
        record.priority_ = i;
    }

    public static void setType(ProtoRecord record, int i) {
        record.type_ = MathUtil.toNumber(i);
        record.bitField0_ |= 4;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request code is shifted down by one: 1 gives the byte 1, 3 schema info, 4 a new
        // record, 5 a builder, 6 the default; 2, 7 and unknown codes throw NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            case 6:
            default:
                throw null;
            case 2:
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", TypeVerifier.INSTANCE, "", "", ""});
            case 3:
                return new ProtoRecord();
            case 4:
                return new ProtoRecordBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
