package navigation;

/**
 * Marks the app's screens (activities.BaseActivity) as the hosts that notification and deep-link
 * navigation reaches through DeepLinkListener.
 */
public interface NavigationCallbacks {
}
