/*
 * Runnable with two uses, chosen by which constructor built it. The first plays a list of bounce
 * animators together in a given AnimatorSet and starts it. The second finishes a loader task's
 * workspace binding and then flushes the queued bind-complete runnables. The fields are typed
 * Object because each constructor stores different types in them.
 */
package com.torrovex.launcher;

import android.animation.AnimatorSet;

import java.util.ArrayList;

final class Launcher$33 implements Runnable {
    public final int kind;
    final Object anim;
    final Object bounceAnims;

    public Launcher$33(AnimatorSet anim, ArrayList bounceAnims) {
        this.kind = 0;
        this.anim = anim;
        this.bounceAnims = bounceAnims;
    }

    /**
     * This form stores the task in bounceAnims and the callbacks in anim, the reverse of what the
     * names suggest; run casts them back to match.
     */
    public Launcher$33(LauncherModel.LoaderTask task, LauncherModel$Callbacks callbacks) {
        this.kind = 1;
        this.bounceAnims = task;
        this.anim = callbacks;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                final ArrayList animation = (ArrayList) this.bounceAnims;
                final AnimatorSet animatorSet = (AnimatorSet) this.anim;
                animatorSet.playTogether(animation);
                animatorSet.start();
                return;
            default:
                final LauncherModel.LoaderTask loaderTask = (LauncherModel.LoaderTask) this.bounceAnims;
                LauncherModel$Callbacks callbacks;
                if ((callbacks = loaderTask.tryGetCallbacks((LauncherModel$Callbacks) this.anim)) != null) {
                    ((Launcher) callbacks).finishBindingItems();
                }
                // The loading flag is cleared even when the callbacks were no longer valid and
                // finishBindingItems was skipped.
                loaderTask.mIsLoadingAndBindingWorkspace = false;
                if (!LauncherModel.mBindCompleteRunnables.isEmpty()) {
                    // Each queued runnable is posted to the main thread while the list is locked,
                    // then the list is emptied so none is posted twice.
                    synchronized (LauncherModel.mBindCompleteRunnables) {
                        for (final Runnable runnable : LauncherModel.mBindCompleteRunnables) {
                            LauncherModel.runOnMainThread(runnable);
                        }
                        LauncherModel.mBindCompleteRunnables.clear();
                    }
                }
        }
    }
}
