package app.resources;

/**
 * Not final: any reassignment is seen by every later reader.
 */
public abstract class AttrIds {
    public static int attr1 = 2130969992;
    public static int attr2 = 2130969993;
    /** The verified field styleable and its index; each equals its R field. */
    public static int[] verifiedEditText = com.jimmyjohns.R.styleable.attrSetU;
    public static int verifiedEditTextRequired = com.jimmyjohns.R.styleable.attrSetU_attr_7f04051e;
    public static int verifiedEditTextVerificationType = com.jimmyjohns.R.styleable.attrSetU_attr_7f040675;
    public static int stateActive = com.jimmyjohns.R.attr.attr1;
    public static int stateCurrent = com.jimmyjohns.R.attr.stateCurrent;
}
