/*
 * Checks how PaymentTypeParameter joins a payment and a gift card into one analytics value. With
 * cash and a saved gift card, the gift card's kind is listed first; with neither, the value is
 * unknown.
 */
package analytics2

import app.resources.AppContext
import com.welrovan.jimmyjohns.api.internal.payment.Cash
import com.welrovan.jimmyjohns.api.internal.payment.SavedGiftCard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentTypeParameterTest {
    @Test
    fun giftCardKindComesFirstAndNoPaymentIsUnknown() {
        AppContext.setApplication(RuntimeEnvironment.getApplication())
        assertEquals("saved, cash", PaymentTypeParameter(Cash(), SavedGiftCard(5.0, "Gift", "g1")).value)
        assertEquals("unknown", PaymentTypeParameter(null, null).value)
    }
}
