/*
 * Exposes one shared wrapper linking SourceKey to TargetPrimitive through
 * PrimitiveBuilders.fromKey.
 */
package unnamed;

public abstract class SerializerHolder {
    public static final KeyManagerWrapper serializer = new KeyManagerWrapper(SourceKey.class, TargetPrimitive.class, PrimitiveBuilders.fromKey);
}
