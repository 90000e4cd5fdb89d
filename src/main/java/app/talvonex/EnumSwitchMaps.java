/*
 * Builds ordinal-to-case lookup arrays for the StateAction, ScreenEvent and DoctorAction enums
 * once, during class initialization. Each array is sized by its enum's values(), and slot i is
 * filled with i+1, so a slot left at zero has no case assigned.
 */
package app.talvonex;

import events.DoctorAction;
import events.ScreenEvent;

public abstract class EnumSwitchMaps {
    /**
     * Indexed by StateAction ordinal, so slot 3 holds 4, and any slots past index 11 stay 0.
     */
    public static final int[] $SwitchMap$talvonex$StateAction;

    // Ordinal lookup tables used by switch statements over these enums.
    static {
        // The writes up to index 11 need StateAction to have at least twelve constants; only
        // NoSuchFieldError is caught, so an index error would escape class initialization.
        int[] stateActions = new int[StateAction.values().length];
        try {
            stateActions[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The enum constant is referenced inside each try, so a missing enum field is caught
            // as NoSuchFieldError and that slot stays 0.
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[7] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[8] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[9] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[10] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            StateAction action = StateAction.UPDATE_STATE;
            stateActions[11] = 12;
        } catch (NoSuchFieldError e) {}
        int[] screenEvents = new int[ScreenEvent.values().length];
        try {
            screenEvents[0] = 1;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every StateAction slot has been filled.
        $SwitchMap$talvonex$StateAction = stateActions;
        // DoctorAction gets the same i+1 filling for its first three ordinals, so it needs at
        // least three constants.
        int[] doctorActions = new int[DoctorAction.values().length];
        try {
            doctorActions[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            DoctorAction action = DoctorAction.SHOW_OR_HIDE_DOCTOR;
            doctorActions[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            DoctorAction action = DoctorAction.SHOW_OR_HIDE_DOCTOR;
            doctorActions[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
