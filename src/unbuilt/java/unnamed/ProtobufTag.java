package unnamed;

/**
 * Stands in at runtime for a ProtoField annotation with the given tag and the default integer
 * encoding.
 */
public final class ProtobufTag implements ProtoField {

    public final int tagValue;

    public ProtobufTag(int tagValue) {
        this.tagValue = tagValue;
    }

    @Override
    public Class annotationType() {
        return ProtoField.class;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProtoField)) {
            return false;
        }
        ProtoField field = (ProtoField) obj;
        // Equal to any ProtoField with the same tag and default encoding, whatever its class, so
        // hashCode must follow the same two values.
        return this.tagValue == field.tag() && IntegerEncoding.DEFAULT.equals(field.intEncoding());
    }

    @Override
    public int hashCode() {
        return (this.tagValue ^ 0xde0d66) + (IntegerEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public IntegerEncoding intEncoding() {
        return IntegerEncoding.DEFAULT;
    }

    @Override
    public int tag() {
        return this.tagValue;
    }

    @Override
    public String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tagValue + "intEncoding=" + IntegerEncoding.DEFAULT + ")";
    }
}
