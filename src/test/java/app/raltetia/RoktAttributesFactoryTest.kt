/*
 * Checks the attribute map built from a session and a completed order for a guest, and the email
 * hashing. With no customer, the first name and phone come from the session's order cache, loyalty
 * is false and no points key is written. The order supplies the delivery flag, total, store ZIP,
 * confirmation number and a JSON cart.
 */
package app.raltetia

import app.session.SessionManager
import com.welrovan.jimmyjohns.api.internal.Address
import com.welrovan.jimmyjohns.api.internal.ContactInfo
import com.welrovan.jimmyjohns.api.internal.order.Ledger
import com.welrovan.jimmyjohns.api.internal.order.OrderItem
import com.welrovan.jimmyjohns.api.internal.order.OrderType
import com.welrovan.jimmyjohns.api.internal.order.RecentOrder
import com.welrovan.jimmyjohns.api.internal.store.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RoktAttributesFactoryTest {
    @Test
    fun guestOrderTakesContactFromOrderCacheAndEarnsNoPoints() {
        val session = SessionManager.getInstance()
        // Clearing the customer on the shared session makes this a guest order, so contact details
        // must come from orderCache.
        session.setCustomer(null)
        session.orderCache.contactInfo = ContactInfo.Builder().firstName("Ann").lastName("Lee").phoneNumber("5551234").build()
        val order = RecentOrder.Builder().confirmationNumber("C1")
            .orderItems(listOf(OrderItem.Builder().menuItemId("m1").name("Club").quantity(2).price(10.0).build()))
            .store(Store.Builder().id("7").address(Address.Builder().zipCode("61820").build()).build())
            .ledger(Ledger.Builder().total(12.5).build())
            .orderType(OrderType.DELIVERY).build()

        val attributes = RoktAttributesFactory.createAttributes(session, order).attributes

        assertEquals("Ann", attributes["firstname"])
        assertEquals("5551234", attributes["mobile_number"])
        assertEquals("false", attributes["loyaltyuser"])
        assertFalse(attributes.containsKey("pointsearned"))
        assertEquals("true", attributes["delivery"])
        assertEquals("12.5", attributes["amount"])
        assertEquals("61820", attributes["storezipcode"])
        assertEquals("C1", attributes["confirmationref"])
        // The cart JSON carries a per-unit price, so 10.0 for quantity 2 becomes 5.0. Its keys are
        // sorted alphabetically, and the absent description is written as an empty string.
        assertEquals("[{\"price\":5.0,\"productDescription\":\"\",\"productName\":\"Club\",\"quantity\":2}]", attributes["cartItems"])
    }

    @Test
    fun hashEmailTrimsAndLowercasesBeforeHashing() {
        // The input has surrounding spaces and an upper-case letter; the expected digest is the
        // one for the trimmed, lower-cased address.
        assertEquals("fb98d44ad7501a959f3f4f4a3f004fe2d9e581ea6207e218c4b02c08a4d75adf",
            RoktAttributesFactory.hashEmail("  A@B.com "))
    }
}
