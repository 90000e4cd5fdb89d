package events;

/**
 * app.talvonex.EnumSwitchMaps fills a slot for one constant but names none, and the tree shows
 * none.
 */
public enum ScreenEvent {
}
