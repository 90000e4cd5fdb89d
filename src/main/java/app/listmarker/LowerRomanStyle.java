/*
 * Gives lower-case Roman markers by lowering the parent's text, so position 14 yields "xiv. ".
 */
package app.listmarker;

public class LowerRomanStyle extends UpperRomanStyle {

    @Override
    public CharSequence formatMarker(int pos) {
        return super.formatMarker(pos).toString().toLowerCase();
    }

    @Override
    public CharSequence getSymbol() {
        return "i";
    }

}
