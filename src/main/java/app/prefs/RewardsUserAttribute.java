/*
 * Reports rewards enrollment: true gives "enrolled", false gives "unenrolled", and a null Boolean
 * gives a null value.
 */
package app.prefs;

public class RewardsUserAttribute implements Attribute {
    private Boolean enrolled;

    public RewardsUserAttribute(Boolean enrolled) {
        this.enrolled = enrolled;
    }

    @Override
    public String getKey() {
        return "rewards_user";
    }

    @Override
    public String getValue() {
        if (enrolled == null) {return null;}
        return enrolled.booleanValue() ? "enrolled" : "unenrolled";
    }
}
