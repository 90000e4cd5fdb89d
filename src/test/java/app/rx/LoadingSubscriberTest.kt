/*
 * Checks how LoadingSubscriber reports progress and maps failures to JimmyJohnsException. A
 * Recorder subclass stores each progress change and the mapped error, and errorOf asserts that
 * every failing source still brackets the call with progress true then false. The cases are an
 * HTTP JSON body with message and num, a px_error body about a cancelled challenge, an
 * IOException, unparseable causes that keep their original cause, and an already-mapped exception
 * passed through unchanged. The last test covers FallbackTransformer with trampoline schedulers,
 * and the plugins are reset after every test.
 */
package app.rx

import app.resources.AppContext
import app.resources.StringIds2
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException.ErrorType
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class LoadingSubscriberTest {
    /**
     * The application is registered with AppContext when the test instance is created, before any
     * subscription, and the expected texts come from the same application's resources.
     */
    private val app = RuntimeEnvironment.getApplication().also { AppContext.setApplication(it) }

    private class Recorder : LoadingSubscriber<Any?>() {
        val progress = mutableListOf<Boolean>()
        var error: JimmyJohnsException? = null
        override fun onProgressStateChanged(isLoading: Boolean) { progress += isLoading }
        override fun onError(error: JimmyJohnsException) { this.error = error }
    }

    /**
     * The assertions run straight after subscribe, so each source here must deliver all its
     * callbacks before Recorder is returned.
     */
    private fun run(source: Observable<*>) = Recorder().also { source.subscribe(it) }

    private fun errorOf(throwable: Throwable) = run(Observable.error<Any>(throwable)).also {
        assertEquals(listOf(true, false), it.progress)
    }.error!!

    private fun http(body: String) =
        HttpException(Response.error<Any>(400, body.toResponseBody("application/json".toMediaType())))

    @After
    fun resetSchedulers() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun progressIsShownAroundACallThatCompletes() {
        val recorder = run(Observable.just(1, 2))
        assertEquals(listOf(true, false), recorder.progress)
        assertNull(recorder.error)
    }

    @Test
    fun httpErrorBodyGivesItsMessageAndCode() {
        // The body's message becomes the exception message, and num 12 becomes errorCode 12.
        val error = errorOf(http("""{"message":"Store is closed","num":12}"""))
        assertEquals("Store is closed", error.message)
        assertEquals(ErrorType.HTTP, error.errorType)
        assertEquals(12, error.errorCode)
    }

    @Test
    fun cancelledChallengeGivesTheCaptchaText() {
        // The raw px_error text is not shown; the message is replaced by the error_captcha string,
        // while the type stays HTTP.
        val error = errorOf(http("""{"px_error":"The request was blocked by X; The challenge was cancelled"}"""))
        assertEquals(app.getString(StringIds2.error_captcha), error.message)
        assertEquals(ErrorType.HTTP, error.errorType)
    }

    @Test
    fun connectionErrorGivesTheConnectionText() {
        val error = errorOf(IOException("offline"))
        assertEquals(app.getString(StringIds2.error_connection), error.message)
        assertEquals(ErrorType.NETWORK, error.errorType)
    }

    @Test
    fun unmappableErrorsGiveTheDefaultTextAndMappedOnesPassAsTheyAre() {
        // The three causes are a non-HTTP exception, a body that isn't JSON and an empty body;
        // each falls to the default text and UNKNOWN type while keeping the original cause.
        for (cause in listOf(IllegalStateException("x"), http("not json"), http(""))) {
            val error = errorOf(cause)
            assertEquals(app.getString(StringIds2.error_default), error.message)
            assertEquals(ErrorType.UNKNOWN, error.errorType)
            assertSame(cause, error.cause)
        }
        val mapped = JimmyJohnsException("already mapped")
        // assertSame shows that an already-mapped exception is not wrapped: the same instance
        // reaches onError.
        assertSame(mapped, errorOf(mapped))
    }

    @Test
    fun fallbackReplacesAnErrorAndLetsItemsThrough() {
        // Replacing both the io and the main-thread schedulers with trampoline keeps any
        // scheduling the transformer does on the test thread, so test() sees the values before its
        // assertions.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        Observable.error<String>(IOException()).compose(FallbackTransformer("fallback")).test()
            .assertValues("fallback").assertComplete()
        Observable.just("a").compose(FallbackTransformer("fallback")).test()
            .assertValues("a").assertComplete()
    }
}
