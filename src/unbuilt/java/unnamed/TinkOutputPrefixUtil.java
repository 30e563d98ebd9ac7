/*
 * The static initializer builds the parameter and key serializers and parsers for the
 * XChaCha20Poly1305 key type URL. The two methods map between output variants and proto prefix
 * types.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class TinkOutputPrefixUtil {
    public static final KeyManagerImpl keyManager;
    public static final RawKeyManager keyTemplate;
    public static final AeadKeyManager rawKeyManager;
    public static final AeadKeyTemplate rawKeyTemplate;

    static {
        ByteSequence typeUrl = ByteUtils.fromAscii("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyManager = new KeyManagerImpl(XChaChaParameters.class, XChaChaSerialization.parametersSerializer);
        keyTemplate = new RawKeyManager(typeUrl, XChaChaParsing.parametersParser);
        rawKeyManager = new AeadKeyManager(XChaChaKey.class, XChaChaSerialization.keySerializer);
        rawKeyTemplate = new AeadKeyTemplate(typeUrl, XChaChaParsing.keyParser);
    }

    /**
     * TINK maps to TINK, CRUNCHY to CRUNCHY and NO_PREFIX to RAW. Any other variant throws
     * GeneralSecurityException with its label.
     */
    public static KeyPrefixType toOutputPrefixType(OutputVariant outputVariant) throws GeneralSecurityException {
        if (outputVariant != OutputVariant.TINK) {
            if (outputVariant != OutputVariant.CRUNCHY) {
                if (outputVariant == OutputVariant.NO_PREFIX) {
                    return KeyPrefixType.RAW;
                }
                throw new GeneralSecurityException("Unable to serialize variant: ".concat(outputVariant.label));
            }
            return KeyPrefixType.CRUNCHY;
        }
        return KeyPrefixType.TINK;
    }

    /**
     * This is not an exact inverse, since both CRUNCHY and LEGACY become CRUNCHY, so a LEGACY
     * prefix converted back comes out as CRUNCHY. RAW gives NO_PREFIX and TINK gives TINK, and
     * anything else throws.
     */
    public static OutputVariant fromOutputPrefixType(KeyPrefixType keyPrefixType) throws GeneralSecurityException {
        if (keyPrefixType == KeyPrefixType.TINK) {
            return OutputVariant.TINK;
        }
        if (keyPrefixType != KeyPrefixType.CRUNCHY && keyPrefixType != KeyPrefixType.LEGACY) {
            if (keyPrefixType == KeyPrefixType.RAW) {
                return OutputVariant.NO_PREFIX;
            }
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(keyPrefixType.label));
        }
        return OutputVariant.CRUNCHY;
    }
}
