/*
 * Starts Coil image loads into Android views and prefetches images that screens will show later.
 * Every request goes through the shared singleton loader and is enqueued, so each method returns
 * before the image arrives. The view loaders attach placeholder and error drawables, set scale
 * types, or report the outcome through a callback; a blank URL skips the request. The prefetch
 * methods gather URLs from badges, rewards, the homescreen content or the menu and send them as
 * requests with no target view.
 */
package com.welrovan.jimmyjohns.api.image

import android.content.Context
import android.widget.ImageView

import coil3.SingletonImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target

import com.welrovan.jimmyjohns.api.cms.HomescreenContent
import com.welrovan.jimmyjohns.api.internal.menu.CustomizableMenuItem
import com.welrovan.jimmyjohns.api.internal.menu.Menu
import com.welrovan.jimmyjohns.api.internal.rewards.Reward
import com.welrovan.jimmyjohns.api.internal.rewards.RewardsBadge
import com.welrovan.jimmyjohns.api.internal.rewards.UnclaimedReward
import com.welrovan.jimmyjohns.utils.DebugLog

import app.resources.DimenIds
import app.resources.DrawableIds

import java.util.Stack

import org.apache.commons.lang3.StringUtils

object ImageLoader2 {
    /**
     * Blank or whitespace-only URLs return early, so the view keeps whatever it showed before and
     * no placeholder is set. The same drawable serves as placeholder and error image, so a failed
     * load looks like a load still in progress.
     */
    @JvmStatic
    fun loadBadgeImage(badgeImage: ImageView, badgeImageUrl: String) {
        if (badgeImageUrl.trim().isEmpty()) {
            return
        }

        val imageLoader = SingletonImageLoader.get(badgeImage.context)
        val builder = ImageRequest.Builder(badgeImage.context)
                .data(badgeImageUrl).target(badgeImage)
        builder.placeholder(DrawableIds.badgePlaceholder)
        builder.error(DrawableIds.badgePlaceholder)
        imageLoader.enqueue(builder.build())
    }

    /**
     * Same flow as loadBadgeImage, with the menu item placeholder as both the loading and the
     * failure image.
     */
    @JvmStatic
    fun loadMenuItemImage(menuItemImage: ImageView, url: String) {
        if (url.trim().isEmpty()) {
            return
        }
        val imageLoader = SingletonImageLoader.get(menuItemImage.context)
        val builder = ImageRequest.Builder(menuItemImage.context)
            .data(url).target(menuItemImage)
        builder.placeholder(DrawableIds.menuItemPlaceholder)
        builder.error(DrawableIds.menuItemPlaceholder)
        imageLoader.enqueue(builder.build())
    }

    @JvmStatic
    fun loadFeatureTileImage(featureTileImage: ImageView, url: String) {
        if(url.trim().isEmpty()) {
            return
        }
        // Unlike the other view loaders, no placeholder or error image is applied to this request.
        SingletonImageLoader.get(
            featureTileImage.context
        ).enqueue(
            ImageRequest.Builder(featureTileImage.context).data(url).target(featureTileImage).build()
        )
    }

    /**
     * The scale type is set only when the URL is not blank, so a blank call leaves the view's
     * scale type unchanged.
     */
    @JvmStatic
    fun loadRewardItemImage(
        rewardItemImage: ImageView,
        imageUrl: String
    ) {
        if (imageUrl.trim().isEmpty()) {
            return
        }
        rewardItemImage.scaleType = ImageView.ScaleType.FIT_CENTER
        val imageLoader = SingletonImageLoader.get(rewardItemImage.context)
        val builder = ImageRequest.Builder(rewardItemImage.context)
            .data(imageUrl).target(rewardItemImage)
        builder.placeholder(DrawableIds.rewardItemPlaceholder)
        builder.error(DrawableIds.rewardItemPlaceholder)
        imageLoader.enqueue(builder.build())
    }

    /**
     * CENTER_CROP is applied before the branch, so both paths crop the thumbnail the same way.
     */
    @JvmStatic
    fun loadMenuItemThumbnail(
        menuItemImage: ImageView,
        thumbUrl: String,
        showPlaceHolder: Boolean
    ) {
        if (thumbUrl.trim().isEmpty()) {
            return
        }
        menuItemImage.scaleType = ImageView.ScaleType.CENTER_CROP
        // When false, the request is built without placeholder and error images.
        if (showPlaceHolder) {
            val imageLoader = SingletonImageLoader.get(menuItemImage.context)
            val builder = ImageRequest.Builder(menuItemImage.context)
                .data(thumbUrl).target(menuItemImage)
            builder.placeholder(DrawableIds.menuItemPlaceholder)
            builder.error(DrawableIds.menuItemPlaceholder)
            imageLoader.enqueue(builder.build())
        } else {
            SingletonImageLoader.get(menuItemImage.context)
                .enqueue(ImageRequest.Builder(menuItemImage.context)
                .data(thumbUrl).target(menuItemImage).build())
        }
    }

    /**
     * The callback is the only outcome report. A blank URL or a failed load calls clear(), and a
     * success calls loadInto with this view and the content description. Start and cancel events
     * call nothing, so a cancelled request leaves the callback untouched.
     */
    @JvmStatic
    fun loadImageWithCallback(
        imageUrl: String,
        contentDescription: String?,
        imageView: ImageView,
        imageCallback: ImageLoader
    ) {
        if (imageUrl.trim().isEmpty()) {
            imageCallback.clear()
            return
        }

        val imageLoader = SingletonImageLoader.get(imageView.context)
        val builder = ImageRequest.Builder(imageView.context)
                .data(imageUrl).target(imageView)
        builder.listener(object : ImageRequest.Listener {
            override fun onStart(request: ImageRequest) = Unit
            override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                imageCallback.loadInto(imageView, contentDescription)
            }
            override fun onError(request: ImageRequest, result: ErrorResult) {
                imageCallback.clear()
            }
            override fun onCancel(request: ImageRequest) = Unit
        })
        imageLoader.enqueue(builder.build())
    }

    /**
     * Each request ends in at most one callback call: onFinish on success, or onImageError on
     * failure.
     */
    @JvmStatic
    fun loadImageWithListener(
        imageUrl: String,
        imageView: ImageView,
        imageCallback: ImageCallback
    ) {
        if (imageUrl.trim().isEmpty()) {
            // A blank URL calls onImageError, the same as a failed load. Only a successful load reaches
            // onFinish.
            imageCallback.onImageError()
            return
        }
        val imageLoader = SingletonImageLoader.get(imageView.context)
        val builder = ImageRequest.Builder(imageView.context)
            .data(imageUrl).target(imageView)
        builder.listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    imageCallback.onFinish()
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                    imageCallback.onImageError()
                }

                override fun onCancel(request: ImageRequest) {
                }
            })
        imageLoader.enqueue(builder.build())
    }

    /**
     * On success the callback's matchSpaceHeight runs after Coil has set the image. A failed load
     * shows the sandwich placeholder but never calls the callback, and a blank URL returns without
     * calling it either.
     */
    @JvmStatic
    fun loadSandwichImage(
        imageUrl: String,
        imageView: ImageView,
        sandwichImageCallback: ImageSpacer
    ) {
        if (imageUrl.trim().isEmpty()) {
            return
        }
        val imageLoader = SingletonImageLoader.get(imageView.context)
        val builder = ImageRequest.Builder(
                imageView.context
            )
            .data(imageUrl).target(imageView)
        builder.listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    sandwichImageCallback.matchSpaceHeight()
                }

                override fun onError(request: ImageRequest, result: ErrorResult) {
                }

                override fun onCancel(request: ImageRequest) {}
            })
        builder.placeholder(DrawableIds.sandwichPlaceholder)
        builder.error(DrawableIds.sandwichPlaceholder)
        imageLoader.enqueue(builder.build())
    }


    /**
     * The request has no target, so the fetched image is not shown in any view. Arguments are
     * passed to size in the order height, width; for badges both values are equal.
     */
    @JvmStatic
    private fun prefetchBadgeImage(badge: RewardsBadge, width: Int, height: Int, context: Context) {
        val imageUrl = badge.imageUrl
        if (imageUrl.trim().isEmpty()) {
            DebugLog.error("Not a valid image url, skipping prefetch")
            return
        }

        DebugLog.error("Fetching image: $imageUrl")
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .size(height, width)
            .build()
        SingletonImageLoader.get(context).enqueue(request)
    }

    @JvmStatic @Synchronized fun prefetchRewardsBadges(badges: List<RewardsBadge>?,  context: Context) {
        if (badges == null || badges.isEmpty()) {
            return
        }
        for (badge in badges) {
            prefetchBadgeImage(badge, DimenIds.badgeSize, DimenIds.badgeSize, context)
            prefetchBadgeImage(badge, DimenIds.badgeSecondarySize, DimenIds.badgeSecondarySize, context)
        }
    }

    /**
     * Each reward yields three requests: the thumbnail URL at thumbnail size, and the main image
     * URL at two sizes. For example, 2 rewards produce 6 enqueued requests, minus any skipped for
     * a blank URL.
     */
    @JvmStatic @Synchronized fun prefetchUnclaimedRewards(rewards: List<UnclaimedReward>?, context: Context) {
        if (rewards == null || rewards.isEmpty()) {
            return
        }
        for (unclaimedReward in rewards) {
            prefetchResizedImage(unclaimedReward.thumbnailImageUrl, DimenIds.rewardThumbnailWidth, DimenIds.rewardThumbnailHeight, context)
            prefetchResizedImage(unclaimedReward.imageUrl, DimenIds.rewardImageWidth, DimenIds.rewardImageHeight, context)
            prefetchResizedImage(unclaimedReward.imageUrl, DimenIds.rewardImageSecondaryWidth, DimenIds.rewardImageSecondaryHeight, context)
        }
    }

    /**
     * Safe calls make a URL null when hero or one of its images is missing. StringUtils.isNotBlank
     * rejects null and whitespace, so at most four hero requests are sent. Feature block URLs are
     * passed on without a check here, because prefetchImage does its own blank check. Unlike the
     * other list prefetchers, this method is not synchronized.
     */
    @JvmStatic
    fun prefetchHomescreenImages(homescreenContent: HomescreenContent, context: Context) {
        val heroLightImageUrl = homescreenContent.hero?.topImage?.lightImageUrl()
        if (StringUtils.isNotBlank(heroLightImageUrl)) {
            prefetchImage(heroLightImageUrl, context)
        }
        val heroDarkImageUrl = homescreenContent.hero?.topImage?.darkImageUrl()
        if (StringUtils.isNotBlank(heroDarkImageUrl)) {
            prefetchImage(heroDarkImageUrl, context)
        }
        val heroBottomLightImageUri = homescreenContent.hero?.bottomImage?.lightImageUrl()
        if (StringUtils.isNotBlank(heroBottomLightImageUri)) {
            prefetchImage(heroBottomLightImageUri, context)
        }
        val heroBottomDarkImageUri = homescreenContent.hero?.bottomImage?.darkImageUrl()
        if (StringUtils.isNotBlank(heroBottomDarkImageUri)) {
            prefetchImage(heroBottomDarkImageUri, context)
        }
        for (featureBlock in homescreenContent.displayedFeatureBlocks) {
            prefetchImage(featureBlock.imageUrl, context)
        }
    }

    /**
     * No size is set on this request, unlike the resized prefetches. A null or blank URL is logged
     * and skipped, so callers can pass unchecked URLs.
     */
    @JvmStatic
    fun prefetchImage(url: String?, context: Context) {
        if (url == null || url.trim().isEmpty()) {
            DebugLog.error("Not a valid image url, skipping prefetch")
            return
        }

        DebugLog.error("Fetching image: $url")
        val request = ImageRequest.Builder(context)
            .data(url)
            .build()
        SingletonImageLoader.get(context).enqueue(request)
    }

    /**
     * Every item in the sandwich and catering sections is cast to CustomizableMenuItem, so any
     * other item type throws ClassCastException before a single request is sent.
     */
    @JvmStatic @Synchronized fun prefetchMenuImages(menu: Menu?, context: Context) {
        if (menu == null) {
            return
        }
        // The stacks are LIFO, so URLs are requested in reverse of the order they were pushed. For
        // example, sandwich items A and B followed by catering item C are requested C, B, A for
        // thumbnails, then C, B, A for large images.
        val thumbnails = Stack<String>()
        val largeImages = Stack<String>()
        for (section in menu.sandwichMenuItemSections) {
            val menuItems = section.menuItems
            for (menuItem in menuItems) {
                val item = menuItem as CustomizableMenuItem
                val images = item.images
                thumbnails.push(images.thumbnail)
                largeImages.push(images.large)
            }
        }
        for (section in menu.cateringMenuItemSections) {
            val menuItems = section.menuItems
            for (menuItem in menuItems) {
                val item = menuItem as CustomizableMenuItem
                val images = item.images
                thumbnails.push(images.thumbnail)
                largeImages.push(images.large)
            }
        }
        // all thumbnails are requested before any large image
        while (!thumbnails.empty()) {
            prefetchImage(thumbnails.pop(), context)
        }
        while (!largeImages.empty()) {
            prefetchImage(largeImages.pop(), context)
        }
    }

    /**
     * Takes a non-null URL, so callers must pass a String. Blank input is logged and skipped. As
     * in prefetchBadgeImage, the values go to size in the order height, width.
     */
    @JvmStatic
    private fun prefetchResizedImage(imageUrl: String, width: Int, height: Int, context: Context) {
        if (imageUrl.trim().isEmpty()) {
            DebugLog.error("Not a valid image url, skipping prefetch")
            return
        }

        DebugLog.error("Fetching image: $imageUrl")
        val request = ImageRequest.Builder(context)
            .data(imageUrl)
            .size(height, width)
            .build()
        SingletonImageLoader.get(context).enqueue(request)
    }

    /**
     * Each reward yields a single request, at the reward thumbnail dimensions, using imageUrlPath.
     * Null and empty lists return before the lock has any work to do.
     */
    @JvmStatic @Synchronized fun prefetchRewardImages(rewards: List<Reward>?, context: Context) {
        if (rewards == null || rewards.isEmpty()) {
            return
        }
        for (reward in rewards) {
            prefetchResizedImage(reward.imageUrlPath, DimenIds.rewardThumbnailWidth, DimenIds.rewardThumbnailHeight, context)
        }
    }

}
