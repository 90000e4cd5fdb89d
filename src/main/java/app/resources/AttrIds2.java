/*
 * Collects integer identifiers for reading custom view attributes: plain position values, arrays
 * of attribute ids, and aliases that point at styleable arrays and their entry indexes in the
 * app's Android resource class. Every field is public, static and non-final, so any code can read
 * or reassign it and readers see whatever value was last stored.
 */
package app.resources;

public abstract class AttrIds2 {
    /**
     * Zero-based positions within the id arrays below; for example attrSetA holds five ids, so its
     * valid positions are 0 through 4, the range valueB through valueF covers.
     */
    public static int valueB = 0;
    public static int valueC = 1;
    public static int valueD = 2;
    public static int valueE = 3;
    public static int valueF = 4;
    public static int valueH = 0;
    public static int valueJ = 0;
    public static int valueK = 1;
    public static int valueL = 2;
    public static int valueO = 0;
    public static int valueQ = 0;
    public static int valueR = 1;
    public static int valueS = 2;
    public static int valueT = 3;
    public static int valueV = 0;
    public static int valueW = 1;
    /**
     * Arrays of attribute ids; one id may sit in more than one array, as the last entry of
     * attrSetA is also the first entry of attrSetU.
     */
    public static int[] attrSetA = {2130969422, 2130969451, 2130969462, 2130969598, 2130969886};
    public static int[] attrSetG = {2130969192};
    public static int[] attrSetI = {2130969768, 2130969769, 2130969770};
    public static int[] attrSetM = {2130969993};
    public static int[] attrSetN = {2130969216};
    public static int[] attrSetP = {2130969465, 2130969590, 2130969889, 2130969976, 2130969992};
    public static int[] attrSetU = {2130969886, 2130970229};
    public static int[] attrSetX = {2130969464};
    /**
     * Assigning an array field copies only the reference, so this field and the styleable array
     * are one object and a write through either is seen by both.
     */
    public static int[] clearableVerifiedEditText = com.jimmyjohns.R.styleable.attrSetA;
    /**
     * Each index is meaningful only against the array it is paired with; using it on another array
     * reads a different attribute or runs out of range.
     */
    public static int clearableVerifiedEditTextHint = com.jimmyjohns.R.styleable.attrSetA_attr_7f04034e;
    public static int clearableVerifiedEditTextImeOptions = com.jimmyjohns.R.styleable.attrSetA_attr_7f04036b;
    public static int clearableVerifiedEditTextInputType = com.jimmyjohns.R.styleable.attrSetA_attr_7f040376;
    public static int clearableVerifiedEditTextLines = com.jimmyjohns.R.styleable.attrSetA_attr_7f0403fe;
    public static int clearableVerifiedEditTextRequired = com.jimmyjohns.R.styleable.attrSetA_attr_7f04051e;
    public static int[] verifiedEditText = com.jimmyjohns.R.styleable.attrSetU;
    public static int verifiedEditTextVerificationType = com.jimmyjohns.R.styleable.attrSetU_attr_7f040675;
    public static int[] starButton = com.jimmyjohns.R.styleable.attrSetP;
    public static int starButtonEnabled = com.jimmyjohns.R.styleable.attrSetP_attr_7f040379;
    public static int starButtonShowEndStar = com.jimmyjohns.R.styleable.attrSetP_attr_7f0403f6;
    public static int starButtonShowStartStar = com.jimmyjohns.R.styleable.attrSetP_attr_7f040521;
    public static int starButtonStarDrawable = com.jimmyjohns.R.styleable.attrSetP_attr_7f040578;
    public static int[] scrollDotIndicatorCarouselView = com.jimmyjohns.R.styleable.ScrollDotIndicatorCarouselView;
    public static int scrollDotIndicatorCarouselViewWidthRatio = com.jimmyjohns.R.styleable.ScrollDotIndicatorCarouselView_widthRatio;
    public static int[] titledSection = com.jimmyjohns.R.styleable.titledSection;
    public static int titledSectionTitle = com.jimmyjohns.R.styleable.titledSection_titledSectionTitle;
    public static int[] notificationsCategory = com.jimmyjohns.R.styleable.NotificationsCategory;
    public static int notificationsCategoryValue = com.jimmyjohns.R.styleable.NotificationsCategory_categoryValue;
    public static int notificationsCategoryDescription = com.jimmyjohns.R.styleable.NotificationsCategory_categoryDescription;
    public static int notificationsCategoryTitle = com.jimmyjohns.R.styleable.NotificationsCategory_categoryTitle;
}
