/*
 * Builds the flat string map for a completed order from the signed-in customer or cached contact
 * details, the device locale and the order itself. Order lines become CartItem values that
 * buildCartItemsJson serializes into one JSON string. hashEmail turns an e-mail into a SHA-256 hex
 * string.
 */
package app.raltetia

import app.session.SessionManager
import com.welrovan.jimmyjohns.api.internal.menu.Menu
import com.welrovan.jimmyjohns.api.internal.order.OrderItem
import com.welrovan.jimmyjohns.api.internal.order.OrderType
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder
import com.welrovan.jimmyjohns.utils.PointsCalculator
import com.welrovan.jimmyjohns.utils.DebugLog
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Currency
import java.util.Locale

object RoktAttributesFactory {
    fun createAttributes(session: SessionManager, completedOrder: RecentOrder): RoktAttributes {
        // A guest is an empty customer in the session, so only a signed-in one counts here.
        val customer = if (session.hasCustomer()) session.customer else null
        var attributeMap = HashMap<String, String?>()

        // Falls back to the order cache when there is no signed-in customer or the customer has no
        // contact info. If both are null, the name and phone keys are left out.
        val contactInfo = customer?.contactInfo ?: session.orderCache.contactInfo
        if (contactInfo != null) {
            attributeMap["firstname"] = contactInfo.firstName
            attributeMap["lastname"] = contactInfo.lastName
            attributeMap["mobile_number"] = contactInfo.phoneNumber
        }

        // This key is always set, and it is "true" only when a signed-in customer has rewards
        // info.
        attributeMap["loyaltyuser"] = (customer?.rewardsInfo != null).toString()
        // pointsearned is added only when hasLegacyProgram() returns false. A missing customer,
        // missing rewards info or a true result leaves the key out.
        customer?.rewardsInfo?.hasLegacyProgram()?.let {
            if (!it) {
                attributeMap["pointsearned"] =
                    PointsCalculator.calculatePoints(completedOrder).toString()
            }
        }
        attributeMap["language"] = Locale.getDefault().language
        // Locale.US always gives "USD", while language and country follow the device's default
        // locale.
        attributeMap["currency"] = Currency.getInstance(Locale.US).currencyCode
        attributeMap["country"] = Locale.getDefault().country
        attributeMap["cartItems"] =
            buildCartItemsJson(session.activeMenu, completedOrder.orderItems)
        attributeMap["amount"] = completedOrder.ledger.total.toString()
        attributeMap["delivery"] = (completedOrder.orderType == OrderType.DELIVERY).toString()
        attributeMap["storeid"] = completedOrder.store.id
        attributeMap["storezipcode"] = completedOrder.store.address.zipCode
        attributeMap["confirmationref"] = completedOrder.confirmationNumber

        return RoktAttributes(attributeMap)
    }

    private fun buildCartItemsJson(menu: Menu?, itemList: List<OrderItem>): String {
        var cartItems = mutableListOf<CartItem>()
        for (item in itemList) {
            cartItems.add(
                CartItem(
                    if (item.price >= 0) item.price / item.quantity else 0.0,
                    menu?.getMenuItem(item.menuItemId)?.description ?: "",
                    item.name,
                    item.quantity
                )
            )
        }

        // serializeNulls keeps null fields, so each object in the JSON array carries all four
        // keys.
        return com.google.gson.GsonBuilder().serializeNulls().create().toJson(cartItems)
    }

    // Trimmed, lower-cased e-mail hashed with SHA-256 and rendered as hex
    fun hashEmail(email: String): String {
        return try {
            val emailString = email.trim().lowercase()
            val digest = MessageDigest.getInstance("SHA-256")
            val sha256Bytes = digest.digest(emailString.toByteArray())
            var hash = ""
            for (i in sha256Bytes.indices) {
                // %02x pads every byte to two lowercase hex digits and treats negative bytes as
                // unsigned, which gives a 64-character result.
                hash += String.format("%02x", sha256Bytes[i])
            }

            hash
        } catch (e: NoSuchAlgorithmException) {
            DebugLog.error("Failed to generate email SHA for MParticle Identity: ${e.message}")
            ""
        }
    }
}
