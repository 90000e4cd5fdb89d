package app.analytics5;

/** One value that an analytics event carries; each kind is read by its own type. */
public interface AnalyticsProperty {
}
