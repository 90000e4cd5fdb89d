// Stand-in for the consent SDK's experience model (the SDK is not served here): the app only
// receives it in ZennonexDialog.Listener.onWillShowExperience.
package app.consent;

public class Experience {
}
