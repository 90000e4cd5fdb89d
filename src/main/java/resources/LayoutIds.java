package resources;

/**
 * Layout resource id held in a mutable static field, so any class can reassign it.
 */
public abstract class LayoutIds {
   public static int layoutId = 2131624158;
    public static int formScreen = com.jimmyjohns.R.layout.form_screen;
   public static int composeCard = com.jimmyjohns.R.layout.compose_card;
    public static int alertDialogLayout = com.jimmyjohns.R.layout.alert_dialog_layout;
}
