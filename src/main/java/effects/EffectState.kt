/*
 * An enum with one constant, RESET, the only state a controller can receive.
 */
package effects

/** The states an [EffectController] can be moved to; BackgroundTask kind 4 resets one. */
enum class EffectState {
    RESET
}
