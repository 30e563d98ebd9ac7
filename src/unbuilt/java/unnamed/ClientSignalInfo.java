/*
 * Holds one signal record as a ProtoLiteMessage: name, label, status, enabled flag, count, and
 * start, end and duration times in milliseconds. A single default instance is registered with
 * ProtoLiteMessage when the class loads. It serves as the prototype for builders, the parser and
 * the message-info object that dynamicMethod returns by ordinal.
 */
package unnamed;

public final class ClientSignalInfo extends ProtoLiteMessage {
    private static final ClientSignalInfo DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private boolean enabled;
    private long count;
    private long durationMillis;
    private long endTimeMillis;
    private long startTimeMillis;
    private String name = "";
    private String label = "";
    private int status;

    static {
        ClientSignalInfo instance = new ClientSignalInfo();
        DEFAULT_INSTANCE = instance;
        ProtoLiteMessage.registerDefault(ClientSignalInfo.class, instance);
    }

    public static ClientSignalInfoBuilder newBuilder() {
        return (ClientSignalInfoBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    public final void setCount(long count) {
        this.count = count;
    }

    public final void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setEndTimeMillis(long endTimeMillis) {
        this.endTimeMillis = endTimeMillis;
    }

    public final void setLabel(String str) {
        // getClass dereferences str, so null is rejected with a NullPointerException before the
        // field changes and the string fields never become null.
        str.getClass();
        this.label = str;
    }

    public final void setName(String str) {
        str.getClass();
        this.name = str;
    }

    public final void setStartTimeMillis(long startTimeMillis) {
        this.startTimeMillis = startTimeMillis;
    }

    public final void setStatus(int i) {
        // Stores the argument minus 2, so setStatus(5) stores 3 and setStatus(2) stores 0.
        this.status = i - 2;
    }

    public final Object dynamicMethod(int i, ProtoLiteMessage message) {
        // MethodOrdinals.toOrdinal maps the requested code to a case label; any ordinal without
        // its own case, 1 included, reaches throw null and raises a NullPointerException.
        switch (MethodOrdinals.toOrdinal(i)) {
            case 0:
                return Byte.valueOf((byte) 1);
            default:
                throw null;
            case 3:
                return new ClientSignalInfo();
            case 4:
                return new ClientSignalInfoBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read once without the lock and
                // again inside it, so at most one InstanceParser is created and other threads see
                // it fully built.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ClientSignalInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new InstanceParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case 2:
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
        }
    }
}
