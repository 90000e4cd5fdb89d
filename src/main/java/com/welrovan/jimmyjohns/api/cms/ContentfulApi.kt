/*
 * Builds one Contentful client per instance for the given environment and points it at the CMS URL
 * from ApiConfig. When preview is enabled, the client switches to the preview API with its own
 * token. Each public method runs the shared query for one content type and maps the resulting
 * list. Rewards content logs its errors and passes them on, and a document lookup fails when no
 * document matches. The home screen and promo calls log failures and fall back to empty values.
 */
package com.welrovan.jimmyjohns.api.cms

import androidx.compose.runtime.internal.StabilityInferred

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import com.contentful.java.cda.CDAClient
import com.welrovan.jimmyjohns.api.cms.Document.Type
import com.welrovan.jimmyjohns.api.internal.JimmyJohnsException
import com.welrovan.jimmyjohns.utils.CrashLogger

import app.resources.AppContext
import app.session.ApiConfig
import app.resources.StringIds2

@StabilityInferred(parameters = 0)
class ContentfulApi(
    environment: String,
    contentPreviewEnabled: Boolean
) {
    private val cdaClient: CDAClient = CDAClient
        .builder()
        .setSpace("YOUR_CONTENTFUL_SPACE_ID")
        .setEnvironment(environment)
        .run {
            if (contentPreviewEnabled) {
                preview().setToken("YOUR_CONTENTFUL_PREVIEW_TOKEN")
            } else {
                setToken("YOUR_CONTENTFUL_DELIVERY_TOKEN")
            }
        }
        .setEndpoint(ApiConfig.getInstance().getCmsUrl())
        .build()

    /**
     * Fetches every entry transformed to clazz; the request runs on Schedulers.io() once
     * subscribed, and the list is cast to ArrayList<T>.
     */
    private fun <T> contentfulArrayObservable(clazz: Class<T>) =
        cdaClient
            .observeAndTransform(clazz)
            .include(10) // include 10 levels of nesting
            .where("order", "-sys.updatedAt") // most recently updated first
            .all()
            .subscribeOn(Schedulers.io())
            .toObservable()
            .map { it as ArrayList<T> }

    /**
     * Picks a localized message for each document type; because the when has no else, a new Type
     * entry will not compile until it gets a message here.
     */
    private fun getDocumentNotFoundException(type: Type): JimmyJohnsException {
        val stringId = when (type) {
            Type.ALLERGEN_INFO -> AppContext.getStringById(StringIds2.allergenInfoNotFound)
            Type.NUTRITION_GUIDE -> AppContext.getStringById(StringIds2.nutritionGuideNotFound)
        }
        return JimmyJohnsException(stringId)
    }

    /**
     * first() throws NoSuchElementException on an empty list; that error, like any request
     * failure, is logged wrapped in ContentfulException and still reaches the subscriber.
     */
    fun getRewardsScreenContent(): Observable<RewardsScreenContent> {
        return contentfulArrayObservable(RewardsScreenContent::class.java)
            .map { it.first() }
            .doOnError {
                CrashLogger.logThrowable(ContentfulException(cause = it))
            }
    }

    /**
     * Emits the url of the first document whose identifier maps to type; when none matches, the
     * thrown exception becomes onError, and nothing is logged.
     */
    fun getUrlForDocument(type: Type): Observable<String> {
        return contentfulArrayObservable(Document::class.java)
            .map { documents ->
                documents.firstOrNull { document -> type == document.type }?.url
                    ?: throw getDocumentNotFoundException(type)
            }
    }

    /**
     * Never emits an error: an empty list or a failure is logged and replaced by a default
     * HomescreenContent.
     */
    fun passivelyGetHomescreenContent(): Observable<HomescreenContent> {
        return contentfulArrayObservable(HomescreenContent::class.java)
            .map { it.first() }
            .onErrorReturn {
                CrashLogger.logThrowable(ContentfulException(cause = it))
                HomescreenContent()
            }
    }

    /**
     * Retrieve the first currently displayable promo in the list of ArrayList<PromoModalData>
     * Returns an empty holder if no displayable promo can be found or the request fails.
     */
    fun passivelyGetPromoData(): Observable<PromoModalDataHolder> {
        // Entries arrive newest-updated first, so the most recently updated displayable promo
        // wins.
        return contentfulArrayObservable(PromoModalData::class.java)
            .map { globalPromos -> PromoModalDataHolder(globalPromos.firstOrNull { it.isCurrentlyDisplayable() }) }
            .onErrorReturn {
                CrashLogger.logThrowable(ContentfulException(cause = it))
                PromoModalDataHolder()
            }
    }
}
