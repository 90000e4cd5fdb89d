// Stand-in for the Apptentive SDK's configuration (not served here): key and signature only.
package apptentive.com.android.feedback;

public final class ApptentiveConfiguration {
    public final String apptentiveKey;
    public final String apptentiveSignature;

    public ApptentiveConfiguration(String apptentiveKey, String apptentiveSignature) {
        this.apptentiveKey = apptentiveKey;
        this.apptentiveSignature = apptentiveSignature;
    }
}
