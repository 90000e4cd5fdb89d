/*
 * Builds and starts confetti particle animations over a ViewGroup. Each public entry point runs
 * the same steps: it returns early when reduced motion is on, loads the confetti bitmaps, and
 * wraps them in a generator that makes randomly tinted particles. It then configures a
 * ParticleEmitter with an origin and motion settings and calls animate. Bitmaps and the generator
 * are rebuilt on every call, so no state is kept between calls.
 */
@file:JvmName("ConfettiUtils")

package com.welrovan.jimmyjohns.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import particles.Bounds
import particles.Interpolators
import particles.Particle
import particles.ParticleEmitter
import particles.ParticleGenerator
import res.R
import java.util.Random

/**
 * Each particle gets one of these six colours, chosen uniformly at random in createRandomParticle.
 * A colour added here is picked up with no other change.
 */
private val colorResIds = intArrayOf(R.color.confetti_purple, R.color.confetti_dark, R.color.confetti_yellow, R.color.confetti_orange, R.color.confetti_light_green, R.color.confetti_green)

/**
 * Loads a single bitmap from a drawable resource, rasterising it via [Canvas]
 * when it is not already a [BitmapDrawable] (e.g. vector drawables).
 */
private fun loadBitmap(context: Context, resId: Int): Bitmap? {
    // A null drawable propagates as a null result, which loadBitmaps then drops.
    val drawable = ContextCompat.getDrawable(context, resId) ?: return null

    if (drawable is BitmapDrawable) return drawable.bitmap

    // Drawables that are not bitmaps, such as vectors, are rasterised at their intrinsic size.
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // The bounds must cover the whole canvas, or the drawable would be drawn at a different size
    // than the bitmap it fills.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

/**
 * Loads all confetti bitmaps from drawable resources, skipping any that cannot be loaded.
 */
private fun loadBitmaps(context: Context): List<Bitmap> {
    val drawableIds = listOf(
        R.drawable.confetti_0, R.drawable.confetti_1,
        R.drawable.confetti_2, R.drawable.confetti_3, R.drawable.confetti_4,
        R.drawable.confetti_5, R.drawable.confetti_6, R.drawable.confetti_7,
        R.drawable.confetti_8, R.drawable.confetti_9, R.drawable.confetti_10,
        R.drawable.confetti_11, R.drawable.confetti_12, R.drawable.confetti_13,
        R.drawable.confetti_14
    )

    // mapNotNull drops resources that failed to load, so the list can hold fewer than 15 bitmaps
    // or be empty.
    return drawableIds.mapNotNull { loadBitmap(context, it) }
}

private fun createParticleGenerator(
    bitmaps: List<Bitmap>,
    resources: Resources,
    theme: Resources.Theme
): ParticleGenerator {
    // The lambda captures the bitmaps, resources and theme. Every call the emitter makes builds a
    // fresh particle from them.
    return ParticleGenerator { random -> createRandomParticle(bitmaps, resources, theme, random) }
}

private fun createRandomParticle(
    bitmaps: List<Bitmap>,
    resources: Resources,
    theme: Resources.Theme,
    random: Random
): Particle {
    // nextInt(size) needs a size above zero. Every caller returns early on an empty list, so this
    // index always falls in 0 until size.
    val bitmap = bitmaps[random.nextInt(bitmaps.size)]
    val colorResId = colorResIds[random.nextInt(colorResIds.size)]
    // Colours are resolved against the theme for each particle, so theme-dependent colour values
    // apply.
    val color = resources.getColor(colorResId, theme)
    return TintedBitmapDrawable(bitmap, color)
}

/**
 * Shows a confetti animation on the given parent view, emitted from just above its top edge.
 */
fun showConfetti(context: Context, parentView: ViewGroup) {
    // With animations disabled, nothing is loaded and no view is touched.
    if (ReducedMotionUtils.isAnimationDisabled(context)) {
        return
    }

    val bitmaps = loadBitmaps(context)
    // An empty list would make random.nextInt throw inside createRandomParticle, so the emitter is
    // never started without bitmaps.
    if (bitmaps.isEmpty()) {
        return
    }

    val resources = context.resources
    val theme = context.theme
    val generator = createParticleGenerator(bitmaps, resources, theme)

    // Top and bottom are both -200, making a flat strip as wide as the parent and 200 px above its
    // top edge. The width is read now, so a parent that has not been laid out gives width 0.
    val confettiBounds = Bounds(
        0,
        -200,
        parentView.width,
        -200
    )

    // Particles are emitted for 2000 ms and each one lives for 4000 ms.
    ParticleEmitter(context, generator, confettiBounds, parentView)
        .setEmissionDuration(2000L)
        .setEmissionRate(150f)
        .setVelocityX(0f, 100f)
        .setVelocityY(0f, 100f)
        .setAccelerationX(0f, 250f)
        .setAccelerationY(400f, 200f)
        .setTargetVelocityX(0f, 100f)
        .setTargetVelocityY(500f)
        .setInitialRotation(180f, 180f)
        .setRotationalAcceleration(180f, 180f)
        .setTargetRotationalVelocity(360f)
        .enableFadeOut(Interpolators.fadeOut())
        .setTtl(4000L)
        .animate()
}

/**
 * Launches a confetti burst from the given origin.
 */
private fun launchBurst(
    generator: ParticleGenerator,
    origin: Bounds,
    context: Context,
    parent: ViewGroup
) {
    // The emission period and lifetime here are half as long as in showConfetti: 1000 ms of
    // emission and a 2000 ms ttl.
    ParticleEmitter(context, generator, origin, parent)
        .setEmissionDuration(1000L)
        .setEmissionRate(150f)
        .setVelocityX(0f, 1000f)
        .setVelocityY(0f, 50f)
        .setAccelerationX(0f, 150f)
        .setAccelerationY(-500f, 500f)
        .setTargetVelocityX(1000f, 50f)
        .setTargetVelocityY(1000f, 150f)
        .setInitialRotation(180f, 180f)
        .setRotationalAcceleration(180f, 180f)
        .setTargetRotationalVelocity(360f)
        .enableFadeOut(Interpolators.fadeOut())
        .setTtl(2000L)
        .animate()
}

/**
 * Shows a confetti burst at a custom y-coordinate (horizontally centered).
 */
fun showConfettiAtY(context: Context, parentView: ViewGroup, y: Int) {
    if (ReducedMotionUtils.isAnimationDisabled(context)) return

    val bitmaps = loadBitmaps(context)
    if (bitmaps.isEmpty()) return

    val resources = context.resources
    val theme = context.theme
    val generator = createParticleGenerator(bitmaps, resources, theme)
    // For a parent 1080 px wide the burst starts at x = 540, and y is used unchanged.
    launchBurst(generator, Bounds(parentView.width / 2, y), context, parentView)
}

/**
 * Shows a confetti burst one third down from the top of the parent view, horizontally centered.
 */
fun showConfettiAtThird(context: Context, parentView: ViewGroup) {
    if (ReducedMotionUtils.isAnimationDisabled(context)) return

    val bitmaps = loadBitmaps(context)
    if (bitmaps.isEmpty()) return

    val resources = context.resources
    val theme = context.theme
    val generator = createParticleGenerator(bitmaps, resources, theme)
    // Integer division truncates; a 1080×1920 parent gives an origin of (540, 640).
    launchBurst(generator, Bounds(parentView.width / 2, parentView.height / 3), context, parentView)
}

/**
 * Emits from the single point (x, y) for only 400 ms at rate 100, giving a short, small burst.
 */
fun showConfettiAtPoint(
    x: Int,
    y: Int,
    context: Context,
    parentView: ViewGroup
) {
    if (ReducedMotionUtils.isAnimationDisabled(context)) {
        return
    }

    val bitmaps = loadBitmaps(context)
    if (bitmaps.isEmpty()) return

    val resources = context.resources
    val theme = context.theme
    val generator = createParticleGenerator(bitmaps, resources, theme)

    val confettiBounds = Bounds(x, y)

    ParticleEmitter(context, generator, confettiBounds, parentView)
        .setEmissionDuration(400L)
        .setEmissionRate(100f)
        .setVelocityX(0f, 500f)
        .setVelocityY(100f, 50f)
        .setAccelerationX(0f, 150f)
        .setAccelerationY(-500f, 500f)
        .setTargetVelocityX(1000f, 50f)
        .setTargetVelocityY(1000f, 150f)
        .setInitialRotation(180f, 180f)
        .setRotationalAcceleration(180f, 180f)
        .setTargetRotationalVelocity(360f)
        .enableFadeOut(Interpolators.fadeOut())
        .setTtl(2000L)
        .animate()
}
