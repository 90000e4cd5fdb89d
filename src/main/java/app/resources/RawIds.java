/*
 * Holds one literal resource id and one taken from the xml resources.
 */
package app.resources;

public abstract class RawIds {
    public static int rawIdA = 2132213763;
    public static int remoteConfigDefaults = com.jimmyjohns.R.xml.remote_config_defaults;
}
