package app.parse;

/**
 * Common base of the parsers; it adds no members.
 */
public abstract class ParserBase {
}
