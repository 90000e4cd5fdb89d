/*
 * Builds a static int table, sized by the number of DoctorState constants, that maps ordinals 0
 * and 1 to case numbers 1 and 2; every other entry stays 0.
 */
package app.doctor;

import doctorstate.DoctorState;
import doctorstate.DoctorStateCompanion;

public abstract class CheckStatusSwitchMap {
    public static final int[] $SwitchMap$app$doctor$CheckStatus;

    static {
        int[] statusMap = new int[CheckStatus.values().length];
        // Each entry is set inside its own try, so a NoSuchFieldError leaves only that entry at 0
        // and does not fail class initialization.
        try {
            statusMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CheckStatus status = CheckStatus.NATIVE_CHECK_STARTED;
            statusMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] stateMap = new int[DoctorState.values().length];
        try {
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DoctorStateCompanion companion = DoctorState.Companion;
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$doctor$CheckStatus = stateMap;
    }
}
