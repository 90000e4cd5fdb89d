package resources;

/**
 * Layout resource id held in a mutable static field, so any class can reassign it.
 */
public abstract class LayoutIds {
   public static int layoutId = 2131624158;
}
