/*
 * A single method that takes the target state; RESET is the only state the enum defines.
 */
package effects

/** Something whose effect can be moved to another [EffectState] (BackgroundTask kind 4). */
interface EffectController {
    fun moveToState(state: EffectState)
}
