package app.inject;

/**
 * Declares no members of its own; get() comes from javax.inject.Provider.
 */
public interface Provider extends javax.inject.Provider {
}
