package app.inject;

/**
 * Declares no members of its own; get() comes from ff.a_2.
 */
public interface Provider extends ff.a_2 {
}
