/*
 * Maps user action string codes to constants.
 */
package app.consent

enum class UserAction(
    val value: String?,
) {
    SetConsent("setConsent"),

    InvokeRight("invokeRight"),

    Close("close"),

    CloseWithoutSettingConsent("closeWithoutSettingConsent"),

    WillNotShow("willNotShow"),

    None(null),
    ;

    companion object {
        /**
         * An unknown code falls back to None; null also yields None, whose code is null.
         */
        fun fromValue(value: String?) = values().find { it.value == value } ?: None
    }
}
