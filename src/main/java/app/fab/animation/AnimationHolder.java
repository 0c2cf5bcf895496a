/*
 * Wraps one FabAnimation; StateAnimatorHelper keeps these in its animationHolders list.
 */
package app.fab.animation;

public final class AnimationHolder {
    public final FabAnimation animation;

    public AnimationHolder(FabAnimation fabAnimation) {
        this.animation = fabAnimation;
    }
}
