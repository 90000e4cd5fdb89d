package util.function;

/**
 * Represents a function that accepts two arguments and produces a result.
 *
 * <p>This is a functional interface
 * whose functional method is {@link #apply(Object, Object)}.
 */
public interface ObjectBiFunction {
    /**
     * Applies this function to the given arguments.
     */
    Object apply(Object in1, Object in2);
}
