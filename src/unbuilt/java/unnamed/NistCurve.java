package unnamed;

import java.security.spec.ECParameterSpec;

/**
 * Fixed set of curves, each pairing a name with its EC parameters; toString gives the name, e.g.
 * "NIST_P256".
 */
public final class NistCurve {
   public static final NistCurve P256 = new NistCurve("NIST_P256", CurveSpecs.P256);
   public static final NistCurve P384 = new NistCurve("NIST_P384", CurveSpecs.P384);
   public static final NistCurve P521 = new NistCurve("NIST_P521", CurveSpecs.P521);
   public final String name;
   public final ECParameterSpec spec;

   public NistCurve(String name, ECParameterSpec spec) {
      this.name = name;
      this.spec = spec;
   }

   @Override
   public final String toString() {
      return name;
   }
}
