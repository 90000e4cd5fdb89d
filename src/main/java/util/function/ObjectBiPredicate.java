package util.function;

/**
 * Represents a predicate (boolean-valued function) of two arguments.
 *
 * <p>This is a functional interface
 * whose functional method is {@link #test(Object, Object)}.
 */
public interface ObjectBiPredicate {
    /**
     * Applies this predicate to the given arguments.
     */
    boolean test(Object in1, Object in2);
}
