/*
 * An enum with no constants, so values() is always empty.
 */
package doctorstate;

/**
 * The switch tables in app.doctor fill slots for two constants but read only values() and
 * Companion; the tree names no constant.
 */
public enum DoctorState {
    ;

    /**
     * Created once at class initialisation and shared.
     */
    public static final DoctorStateCompanion Companion = new DoctorStateCompanion();
}
