/*
 * Marker styles implement formatMarker, turning a position into marker text, and getSymbol, a
 * short label.
 */
package app.listmarker;

public abstract class MarkerStyle {

    public abstract CharSequence formatMarker(int pos);

    public abstract CharSequence getSymbol();

}
