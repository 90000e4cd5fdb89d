/*
 * A one-constant enum, so values() has length one and the constant's ordinal is 0.
 */
package events;

/**
 * app.talvonex.EnumSwitchMaps fills slots for three constants but names only this one; the tree
 * shows no other.
 */
public enum DoctorAction {
    SHOW_OR_HIDE_DOCTOR
}
