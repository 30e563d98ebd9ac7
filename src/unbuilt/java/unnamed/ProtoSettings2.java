/*
 * Generated message with three int fields and one list field that starts as the shared empty list;
 * the static block registers the default instance with GeneratedMessageBase so it can be looked up
 * by class.
 */
package unnamed;

public final class ProtoSettings2 extends GeneratedMessageBase {
    private int zzd;
    private int zze;
    private int zzf;
    private ProtoList zzg = EmptyProtoList.EMPTY;
    private static final ProtoSettings2 DEFAULT_INSTANCE = new ProtoSettings2();

    static {
        GeneratedMessageBase.registerDefault(ProtoSettings2.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object handleMethod(int method) {
        // Dispatches on method - 1: 0 reports the message as initialized, 2 the schema, 3 a new
        // instance, 4 a builder, 5 the default; 1 and any other value reach throw null, which
        // raises NullPointerException.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", TtsEngineChecker.INSTANCE, "", TtsEngineChecker.INSTANCE});
            case 3:
                return new ProtoSettings2();
            case 4:
                return new ProtoSettings2Builder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
