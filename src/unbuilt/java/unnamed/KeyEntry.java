/*
 * Immutable holder of proto key parameters, a key creator, a type URL and an optional ID
 * requirement. It passes 18 to KeyBase, and its getters return the stored fields, exposing the
 * parameters as a BooleanSource.
 */
package unnamed;

public final class KeyEntry extends KeyBase {
    public final ProtoKeyParameters keyParameters;
    public final KeyCreator keyCreator;
    public final ByteSequence typeUrl;
    public final Integer idRequirement;

    public KeyEntry(ProtoKeyParameters keyParameters, KeyCreator keyCreator, ByteSequence typeUrl, Integer idRequirement) {
        super(18);
        this.keyParameters = keyParameters;
        this.keyCreator = keyCreator;
        this.typeUrl = typeUrl;
        this.idRequirement = idRequirement;
    }

    @Override
    public final ByteSequence getTypeUrl() {
        return this.typeUrl;
    }

    @Override
    public final BooleanSource getParameters() {
        return this.keyParameters;
    }

    @Override
    public final Integer getIdRequirement() {
        return this.idRequirement;
    }
}
