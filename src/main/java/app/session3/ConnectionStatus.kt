/*
 * Internal to its module; it has three states, with UNKNOWN first at ordinal zero.
 */
package app.session3

internal enum class ConnectionStatus {
    UNKNOWN,
    CONNECTION_ERROR,
    PINNING_ERROR,
}
