package util.function;

/**
 * Two-argument operation run only for its side effects. Arguments are untyped, so implementations
 * cast them.
 */
public interface ObjectBiConsumer {
    /**
     * Performs this operation on the given arguments.
     */
    void accept(Object in1, Object in2);
}
