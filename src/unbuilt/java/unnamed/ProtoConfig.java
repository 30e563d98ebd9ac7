/*
 * A protobuf-style message with two optional int fields and a one-of payload that holds either a
 * PrimaryPayload or an AlternatePayload. The static setters write fields directly, mark presence
 * in bitField0 (bit 1 for the state index, bit 2 for the threshold) and record the held payload
 * kind in payloadCase. A shared default instance is registered at class load and backs newBuilder
 * and dynamicMethod.
 */
package unnamed;

public final class ProtoConfig extends GeneratedMessageBase2 {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private int bitField0;
    private Object payload;
    private int payloadCase = 0;
    private int stateIndex;
    private int threshold;

    static {
        ProtoConfig config = new ProtoConfig();
        DEFAULT_INSTANCE = config;
        GeneratedMessageBase2.registerDefaultInstance(ProtoConfig.class, config);
    }

    public static void setStateIndex(ProtoConfig config, int i) {
        // The stored index is one less than the argument, so passing 3 stores 2.
        config.stateIndex = i - 1;
        config.bitField0 |= 1;
    }

    public static ProtoConfigBuilder newBuilder(){
        return (ProtoConfigBuilder)ProtoConfig.DEFAULT_INSTANCE.createBuilder();
    }

    public static void setThreshold(ProtoConfig config, ThresholdLevel j) {
        config.threshold = j.number;
        config.bitField0 |= 2;
    }

    public static void setPrimaryPayload(ProtoConfig config, PrimaryPayload obj) {
        config.payload = obj;
        config.payloadCase = 4;
    }

    public static void setAlternatePayload(ProtoConfig config, AlternatePayload obj) {
        config.payload = obj;
        config.payloadCase = 3;
    }

    public ProtoConfig() {
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        switch (methodToInvoke - 1) {
            case 0: return Byte.valueOf((byte) 1);
            case 2: return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", EnumVerifiers.stateVerifier, EmbeddedMessage.class, AlternatePayload.class, PrimaryPayload.class, "", EnumVerifiers.thresholdVerifier});
            case 3: return new ProtoConfig();
            case 4: return new ProtoConfigBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            default: throw null;
        }
    }

    public final PrimaryPayload getPrimaryPayload() {
        // When the alternate payload or no payload is set, this yields PrimaryPayload's default
        // instance rather than the stored object.
        return this.payloadCase == 4 ? (PrimaryPayload) this.payload : PrimaryPayload.getDefaultInstance();
    }
}
