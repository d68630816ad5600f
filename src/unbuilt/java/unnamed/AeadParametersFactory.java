/*
 * Shared provider that reports AeadPrimitive as both its key class and its primitive class, and
 * builds keys by handing both handles to WrapperHelper.wrap. A static PrimitiveBinding from
 * SourceKey to AeadPrimitive, with default builder options, is created once when the class loads.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AeadParametersFactory implements PrimitiveProvider {
   public static final AeadParametersFactory INSTANCE = new AeadParametersFactory();
   public static final PrimitiveBinding parametersSerializer;

   @Override
   public final Class getKeyClass() {
      return AeadPrimitive.class;
   }

   @Override
   public final Object createKey(KeyHandle first, KeyHandle second) throws GeneralSecurityException {
      return WrapperHelper.wrap(first, second);
   }

   @Override
   public final Class getPrimitiveClass() {
      return AeadPrimitive.class;
   }

   static {
      Class<SourceKey> sourceClass = SourceKey.class;
      Class<AeadPrimitive> primitiveClass = AeadPrimitive.class;
      BuilderOptions options = BuilderOptions.DEFAULT;
      // Built in the static block, so it exists before INSTANCE is first used.
      parametersSerializer = new PrimitiveBinding(sourceClass, primitiveClass, options);
   }
}
