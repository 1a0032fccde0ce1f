/*
 * Two states of an animation: not running, or in progress.
 */
package landaZo.core.view.typingview

enum class AnimationCycle {
    NO_ANIMATION, ANIMATION_IN_PROGRESS,
}
