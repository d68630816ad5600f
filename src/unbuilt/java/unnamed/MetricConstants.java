/*
 * Two MetricValue constants, each made by ValueFactory.create(0) at class load.
 */
package unnamed;

public abstract class MetricConstants {
    public static final MetricValue ZERO_VALUE_A = ValueFactory.create(0);
    public static final MetricValue ZERO_VALUE_B = ValueFactory.create(0);
}
