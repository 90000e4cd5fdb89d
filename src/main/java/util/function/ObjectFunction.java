package util.function;

/**
 * One-argument function on untyped Objects. Callers cast the result to the type they expect.
 */
public interface ObjectFunction {
    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    Object apply(Object t);
}
