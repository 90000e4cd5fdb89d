/*
 * Joins both directions, so one object both writes and reads a T.
 */
package codec

interface Codec<T> : ValueEncoder<T>, ValueDecoder<T>
