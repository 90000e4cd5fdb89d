package app.inject;

/**
 * Simple static methods to be called at the start of methods to verify correct arguments
 * are being passed.
 */
public abstract class Preconditions {

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not {@code null}.
     *
     * @param reference an object reference
     * @return the non-{@code null} reference that was validated
     * @throws NullPointerException if {@code reference} is {@code null}
     */
    public static Object requireNonNull(Object reference) {
        // getClass() throws NullPointerException on null; that call is the whole check.
        reference.getClass();
        return reference;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling
     * method is not {@code null}.
     *
     * @param reference     an object reference
     * @param errorMessage the exception message to use if the check fails
     * @return the non-{@code null} reference that was validated
     * @throws NullPointerException if {@code reference} is {@code null}
     */
    public static Object requireNonNullMessage(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /**
     * Ensures that an object reference returned from a provider method is not {@code null}.
     *
     * @param reference an object reference
     * @return the non-{@code null} reference that was validated
     * @throws NullPointerException if {@code reference} is {@code null}
     */
    public static Object requireNonNullReturn(Object reference) {
        // Same as requireNonNullMessage, with a fixed message for @Provides methods.
        return requireNonNullMessage(
                reference, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Ensures that a required instance has been set by the caller.
     *
     * @param reference  an object reference
     * @param methodName the class whose canonical name is reported when it is missing
     * @throws IllegalStateException if {@code reference} is {@code null}
     */
    public static void requireSet(Object reference, Class methodName) {
        // The message uses the canonical name of the given class: nested class Inner of p.Outer
        // gives "p.Outer.Inner must be set". Anonymous and local classes have no canonical name
        // and give "null must be set".
        if (reference == null) {
            throw new IllegalStateException(methodName.getCanonicalName() + " must be set");
        }
    }
}
