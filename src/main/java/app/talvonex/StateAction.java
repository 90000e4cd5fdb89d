/*
 * An enum with one constant and no fields or methods.
 */
package app.talvonex;

/**
 * EnumSwitchMaps fills slots for twelve constants but names only this one; the tree shows no other.
 */
public enum StateAction {
    UPDATE_STATE
}
