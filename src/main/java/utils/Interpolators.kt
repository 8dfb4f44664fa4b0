package utils

/**
 * The rank draw's ease: fast at the start, slowing to the end (a decelerating curve over 0..1).
 */
object Interpolators {
    fun interpolate(progress: Float): Float = 1.0f - (1.0f - progress) * (1.0f - progress)
}
