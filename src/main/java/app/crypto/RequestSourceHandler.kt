package app.crypto

/**
 * Marks a handler of request sources; it declares no members.
 */
interface RequestSourceHandler
