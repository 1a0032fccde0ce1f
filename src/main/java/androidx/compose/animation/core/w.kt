/*
 * Starts an animation on its first frame: each call builds a running AnimationScope that begins at
 * the given frame time, advances it one frame, and publishes it through the shared reference a.
 */
package androidx.compose.animation.core

import kotlin.jvm.internal.Ref

class w(
    @JvmField val a: Ref.ObjectRef<AnimationScope<*, *>?>,
    @JvmField val b: Any?,
    @JvmField val c: Animation<Any?, AnimationVector>,
    @JvmField val d: AnimationVector,
    @JvmField val e: AnimationState<Any?, AnimationVector>,
    @JvmField val f: Float,
    @JvmField val g: AnimationScope<Any?, AnimationVector>.() -> Unit
) : (Long) -> Unit {
    override fun invoke(frameTime: Long) {
        val animation = c
        val typeConverter = animation.typeConverter
        val targetValue = animation.targetValue
        val scope = AnimationScope(
            initialValue = b,
            typeConverter = typeConverter,
            initialVelocityVector = d,
            lastFrameTimeNanos = frameTime,
            targetValue = targetValue,
            startTimeNanos = frameTime,
            isRunning = true,
            onCancel = f0(e, 0)
        )
        // Runs the frame with duration scale f, passing state e and the per-frame block g.
        scope.doAnimationFrameWithScale(frameTime, f, animation, e, g)
        // Assigned only after the frame runs, so anyone reading a sees a scope that has already
        // advanced.
        a.element = scope
    }
}
