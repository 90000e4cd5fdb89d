/*
 * Pairs an analytics parameter name with the value reported under it.
 */
package analytics2;

public interface AnalyticsParameter {

    Object getValue();

    String getParameterName();

}
