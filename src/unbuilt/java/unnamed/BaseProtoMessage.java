/*
 * Protobuf-lite style message whose dynamicMethod dispatches on methodToInvoke minus one. Index 0
 * returns byte 1, 2 a field layout, 3 a new instance, 4 an ImmutableWrapper, 5 the shared default
 * instance, and any other index throws NullPointerException.
 */
package unnamed;

public final class BaseProtoMessage extends GeneratedMessageBase {
    private static final BaseProtoMessage defaultInstance;

    private int pendingCountA;

    private int pendingCountB;

    private int pendingCountC;

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ModeVerifier.INSTANCE, "", KindVerifier.INSTANCE};
                return new FieldLayoutInfo(defaultInstance, "", objects);
            case 3:
                return new BaseProtoMessage();
            case 4:
                return new ImmutableWrapper(defaultInstance);
            case 5:
                return defaultInstance;
            default:
                throw null;
        }
    }

    static {
        // The default instance is created and registered with GeneratedMessageBase during class
        // initialization.
        defaultInstance = new BaseProtoMessage();
        GeneratedMessageBase.registerDefaultInstance(BaseProtoMessage.class, defaultInstance);
    }
}
