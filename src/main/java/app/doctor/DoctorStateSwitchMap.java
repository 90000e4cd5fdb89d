/*
 * Static table, sized by the number of DoctorState constants, mapping ordinals 0 and 1 to case
 * numbers 1 and 2; a NoSuchFieldError on either assignment leaves that entry 0.
 */
package app.doctor;

import doctorstate.DoctorState;
import doctorstate.DoctorStateCompanion;

public abstract class DoctorStateSwitchMap {
    public static final int[] $SwitchMap$doctorstate$DoctorState;

    static {
        int[] map = new int[DoctorState.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DoctorStateCompanion companion = DoctorState.Companion;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$doctorstate$DoctorState = map;
    }
}
