// Stands in for the confetti library (not served by any registry here; the app calls it under the names
// particles.*, particlemodel.Particle and drawable.BaseBitmapDrawable). Only what the app calls, written
// from its calls: an emitter puts a view over the parent and lets generated particles fly, two-value setters
// being (value, spread); a target velocity caps the speed. The view is removed when the last particle dies.
package particles

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import java.util.Random
import kotlin.math.abs

/** Something the emitter can draw centred on a point. */
abstract class Particle {
    abstract fun draw(canvas: Canvas, x: Float, y: Float, rotation: Float, alpha: Int)
}

/** A particle showing a bitmap; subclasses adjust the paint. */
open class BaseBitmapDrawable(private val bitmap: Bitmap) : Particle() {
    private val paint = Paint()

    protected open fun configurePaint(paint: Paint) {
        paint.isAntiAlias = true
    }

    override fun draw(canvas: Canvas, x: Float, y: Float, rotation: Float, alpha: Int) {
        paint.reset()
        configurePaint(paint)
        paint.alpha = alpha
        canvas.save()
        canvas.rotate(rotation, x, y)
        canvas.drawBitmap(bitmap, x - bitmap.width / 2f, y - bitmap.height / 2f, paint)
        canvas.restore()
    }
}

fun interface ParticleGenerator {
    fun generate(random: Random): Particle
}

/** The area particles start from, in the parent's coordinates: a rectangle or a point. */
class Bounds(val x0: Int, val y0: Int, val x1: Int, val y1: Int) {
    constructor(x: Int, y: Int) : this(x, y, x, y)
}

object Interpolators {
    /** Opaque for the first three quarters of a particle's life, then fading to nothing. */
    fun fadeOut() = Interpolator { t -> if (t < 0.75f) 0f else (t - 0.75f) * 4f }
}

class ParticleEmitter(
    context: Context,
    private val generator: ParticleGenerator,
    private val bounds: Bounds,
    private val parent: ViewGroup
) {
    private class Spread(val value: Float, val spread: Float) {
        fun pick(random: Random) = value + spread * (2 * random.nextFloat() - 1)
    }

    private class Flying(val particle: Particle, val born: Long, var x: Float, var y: Float, var rotation: Float) {
        var vx = 0f; var vy = 0f; var vr = 0f
        var ax = 0f; var ay = 0f; var ar = 0f
        var maxVx = Float.MAX_VALUE; var maxVy = Float.MAX_VALUE; var maxVr = Float.MAX_VALUE
    }

    private val random = Random()
    private val flying = ArrayList<Flying>()
    private var emissionDuration = 0L
    private var emissionRate = 0f
    private var velocityX = Spread(0f, 0f)
    private var velocityY = Spread(0f, 0f)
    private var accelerationX = Spread(0f, 0f)
    private var accelerationY = Spread(0f, 0f)
    private var targetVelocityX: Spread? = null
    private var targetVelocityY: Spread? = null
    private var initialRotation = Spread(0f, 0f)
    private var rotationalAcceleration = Spread(0f, 0f)
    private var targetRotationalVelocity: Float? = null
    private var fadeOut: Interpolator? = null
    private var ttl = 0L
    private var emitted = 0
    private var lastTime = 0L

    private val view = object : View(context) {
        override fun onDraw(canvas: Canvas) {
            for (f in flying) {
                val fade = fadeOut?.getInterpolation((lastTime - f.born) / ttl.toFloat()) ?: 0f
                f.particle.draw(canvas, f.x, f.y, f.rotation, (255 * (1 - fade.coerceIn(0f, 1f))).toInt())
            }
        }
    }

    fun setEmissionDuration(millis: Long) = apply { emissionDuration = millis }
    fun setEmissionRate(perSecond: Float) = apply { emissionRate = perSecond }
    fun setVelocityX(value: Float, spread: Float) = apply { velocityX = Spread(value, spread) }
    fun setVelocityY(value: Float, spread: Float) = apply { velocityY = Spread(value, spread) }
    fun setAccelerationX(value: Float, spread: Float) = apply { accelerationX = Spread(value, spread) }
    fun setAccelerationY(value: Float, spread: Float) = apply { accelerationY = Spread(value, spread) }
    fun setTargetVelocityX(value: Float, spread: Float) = apply { targetVelocityX = Spread(value, spread) }
    fun setTargetVelocityY(value: Float, spread: Float = 0f) = apply { targetVelocityY = Spread(value, spread) }
    fun setInitialRotation(value: Float, spread: Float) = apply { initialRotation = Spread(value, spread) }
    fun setRotationalAcceleration(value: Float, spread: Float) = apply { rotationalAcceleration = Spread(value, spread) }
    fun setTargetRotationalVelocity(value: Float) = apply { targetRotationalVelocity = value }
    fun enableFadeOut(interpolator: Interpolator) = apply { fadeOut = interpolator }
    fun setTtl(millis: Long) = apply { ttl = millis }

    fun animate() {
        parent.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(emissionDuration + ttl)
        animator.addUpdateListener { step(it.currentPlayTime) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                flying.clear()
                parent.removeView(view)
            }
        })
        animator.start()
    }

    private fun step(now: Long) {
        val seconds = (now - lastTime) / 1000f
        lastTime = now
        for (f in flying) {
            f.vx = cap(f.vx + f.ax * seconds, f.maxVx)
            f.vy = cap(f.vy + f.ay * seconds, f.maxVy)
            f.vr = cap(f.vr + f.ar * seconds, f.maxVr)
            f.x += f.vx * seconds
            f.y += f.vy * seconds
            f.rotation += f.vr * seconds
        }
        flying.removeAll { now - it.born > ttl }
        val due = (minOf(now, emissionDuration) * emissionRate / 1000).toInt()
        while (emitted < due) {
            emitted++
            flying.add(emit(now))
        }
        view.invalidate()
    }

    private fun emit(now: Long): Flying {
        val x = bounds.x0 + random.nextFloat() * (bounds.x1 - bounds.x0)
        val y = bounds.y0 + random.nextFloat() * (bounds.y1 - bounds.y0)
        return Flying(generator.generate(random), now, x, y, initialRotation.pick(random)).apply {
            vx = velocityX.pick(random); vy = velocityY.pick(random)
            ax = accelerationX.pick(random); ay = accelerationY.pick(random)
            ar = rotationalAcceleration.pick(random)
            targetVelocityX?.let { maxVx = abs(it.pick(random)) }
            targetVelocityY?.let { maxVy = abs(it.pick(random)) }
            targetRotationalVelocity?.let { maxVr = abs(it) }
        }
    }

    private fun cap(velocity: Float, max: Float) = velocity.coerceIn(-max, max)
}
