/*
 * The validators' shared contract: true means the text is accepted.
 */
package app.validation

interface TextValidator {
    fun isValid(text: String): Boolean
}
