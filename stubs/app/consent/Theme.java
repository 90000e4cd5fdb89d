// Stand-in for the consent SDK's theme model (the SDK is not served here): ZennonexConfig only
// holds it.
package app.consent;

public class Theme {
}
