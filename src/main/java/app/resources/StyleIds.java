/*
 * Holds ids for styles and one font: seven literal numbers, then aliases copied from the Android
 * resource class's style and font groups; being static and non-final, each can be reassigned at
 * runtime.
 */
package app.resources;

public abstract class StyleIds {
    /**
     * Literal values are stored as written, while each alias below copies its value from the
     * resource class.
     */
    public static int styleIdA = 2132083119;
    public static int styleIdB = 2132083122;
    public static int styleIdC = 2132083154;
    public static int styleIdD = 2132083155;
    public static int styleIdE = 2132083157;
    public static int styleIdF = 2132083174;
    public static int styleIdG = 2132083203;
    public static int dialogTheme = com.jimmyjohns.R.style.dialogTheme;
    /**
     * Unlike its neighbours this comes from the font group, not the style group, so it names a
     * typeface rather than a theme or text style.
     */
    public static int option_text = com.jimmyjohns.R.font.option_text;
    public static int overlayDialogTheme = com.jimmyjohns.R.style.overlayDialogTheme;
    public static int secondaryDialogTheme = com.jimmyjohns.R.style.secondaryDialogTheme;
    public static int disclaimerText = com.jimmyjohns.R.style.disclaimerText;
    public static int DateTimePickerDialog = com.jimmyjohns.R.style.DateTimePickerDialog;
    public static int birthdayDatePicker = com.jimmyjohns.R.style.birthdayDatePicker;
    public static int cardHelpDialog = com.jimmyjohns.R.style.cardHelpDialog;
    public static int inputDialogTheme = com.jimmyjohns.R.style.inputDialogTheme;
    public static int subCategoryBodyAppearance = com.jimmyjohns.R.style.subCategoryBodyAppearance;
    public static int subCategoryTitleAppearance = com.jimmyjohns.R.style.subCategoryTitleAppearance;
    public static int customEntryValue = com.jimmyjohns.R.style.customEntryValue;
}
