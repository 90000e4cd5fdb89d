/*
 * Immutable value for one cart line: unit price, description, name and quantity. Equality and
 * hashing use all four fields, and the factory serializes lists of these with Gson, which uses the
 * field names as JSON keys.
 */
package app.raltetia

class CartItem(
    private val price: Double,
    private val productDescription: String,
    private val productName: String,
    private val quantity: Int
) {
    override fun toString(): String {
        return "MParticleRoktCartItem(" +
                "price=$price, " +
                "productDescription=$productDescription, " +
                "productName=$productName, " +
                "quantity=$quantity" +
                ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartItem) return false

        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which keeps equals
        // consistent with price.hashCode().
        if (java.lang.Double.compare(price, other.price) != 0) return false
        if (productDescription != other.productDescription) return false
        if (productName != other.productName) return false
        if (quantity != other.quantity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = price.hashCode()
        result = 31 * result + productDescription.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + quantity.hashCode()
        return result
    }
}
