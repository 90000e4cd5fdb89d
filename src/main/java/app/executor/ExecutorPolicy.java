package app.executor;

/**
 * The policy a caller asks of a new executor; the default factory does not read it.
 */
public enum ExecutorPolicy {
}
