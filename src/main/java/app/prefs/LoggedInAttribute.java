/*
 * Reports login state under a fixed key as the strings "true" or "false", taken from the boolean
 * given at construction.
 */
package app.prefs;

public class LoggedInAttribute implements Attribute {
    private Boolean loggedIn;

    public LoggedInAttribute(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public String getKey() {
        return "is_logged_in";
    }

    @Override
    public String getValue() {
        if (loggedIn == null) {return null;}
        return loggedIn.booleanValue() ? "true" : "false";
    }
}
