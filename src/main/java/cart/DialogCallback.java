/*
 * Confirm and retry callbacks that showConsentBanner hands to consentManager.
 */
package cart;

public interface DialogCallback {
    void onConfirm();

    void onRetry();
}
