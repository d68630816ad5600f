/*
 * Holds the static converters for the Tink XChaCha20Poly1305 key type, built once when the class
 * loads from its type URL and shared parser and serializer sets. It also maps between the proto
 * output prefix enum and the Variant enum in both directions, and any unsupported value raises a
 * GeneralSecurityException that names it.
 */
package unnamed;

import java.security.GeneralSecurityException;

public abstract class XChaCha20Poly1305ProtoConverter {
    public static final f26 keyManager;
    public static final d26 keyTemplate;
    public static final o16 rawKeyManager;
    public static final m16 rawKeyTemplate;

    static {
        // Only keyTemplate and rawKeyTemplate take the type URL; the other two are built from a
        // class and a parser.
        TypeUrl typeUrl = KeyTypeUrls.of("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key");
        keyManager = new f26(f06.class, ParserSet.PARAMETERS_PARSER);
        keyTemplate = new d26(typeUrl, SerializerSet.KEY_FORMAT);
        rawKeyManager = new o16(d06.class, ParserSet.KEY_PARSER);
        rawKeyTemplate = new m16(typeUrl, SerializerSet.PARAMETERS_FORMAT);
    }

    public static Variant fromProtoOutputPrefix(OutputPrefixTypeProto outputPrefixTypeProto) throws GeneralSecurityException {
        if (outputPrefixTypeProto == OutputPrefixTypeProto.NO_PREFIX) {
            return Variant.NO_PREFIX;
        }
        // LEGACY is read as TINK, so converting back yields TINK rather than LEGACY, and the
        // mapping does not round-trip for that value.
        if (outputPrefixTypeProto == OutputPrefixTypeProto.TINK || outputPrefixTypeProto == OutputPrefixTypeProto.LEGACY) {
            return Variant.TINK;
        }
        if (outputPrefixTypeProto == OutputPrefixTypeProto.RAW) {
            return Variant.RAW;
        }
        // Any prefix other than the four listed ends here; a null argument throws a
        // NullPointerException when its name is read.
        throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(outputPrefixTypeProto.name));
    }

    public static OutputPrefixTypeProto toProtoOutputPrefix(Variant variant) throws GeneralSecurityException {
        if (variant == Variant.NO_PREFIX) {
            return OutputPrefixTypeProto.NO_PREFIX;
        }
        if (variant == Variant.TINK) {
            return OutputPrefixTypeProto.TINK;
        }
        if (variant == Variant.RAW) {
            return OutputPrefixTypeProto.RAW;
        }
        // Only three variants map back; any other ends here, and a null variant throws a
        // NullPointerException when its name is read.
        throw new GeneralSecurityException("Unable to serialize variant: ".concat(variant.name));
    }
}
