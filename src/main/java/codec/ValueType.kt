/*
 * Ten tags: null, then one per Encoder method. Appending new tags keeps existing stored ordinals
 * valid.
 */
package codec

/**
 * Tags of the values that [AnyValueCodec] writes; stored by ordinal, so the order is fixed.
 */
enum class ValueType {
    TYPE_NULL,
    TYPE_BOOLEAN,
    TYPE_BYTE,
    TYPE_SHORT,
    TYPE_INT,
    TYPE_LONG,
    TYPE_FLOAT,
    TYPE_DOUBLE,
    TYPE_CHAR,
    TYPE_STRING,
}
