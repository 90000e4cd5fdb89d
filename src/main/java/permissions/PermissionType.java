/*
 * Each constant carries a default-on flag fixed when it is built; both push kinds start enabled.
 */
package permissions;

/** The kinds of push notification a customer can turn on or off, and whether each starts on. */
public enum PermissionType {
    PUSH_ORDER_TRACKER(true),
    PUSH_REWARDS(true);

    private final boolean enabledByDefault;

    PermissionType(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
    }

    public boolean isEnabledByDefault() {
        return enabledByDefault;
    }
}
