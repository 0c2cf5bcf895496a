package androidx.constraintlayout.motion.widget;

import com.torrovex.launcher.BubbleTextView;
import com.torrovex.launcher.ShortcutInfo;

/**
 * The app's Runnable under a library name: kind picks the action on its two arguments. Kind 5
 * shows a shortcut on its BubbleTextView.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public a_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5:
                // The view is gone when the shortcut is no longer on the workspace.
                if (a != null) {
                    ((BubbleTextView) a).applyFromShortcutInfo((ShortcutInfo) b);
                }
                return;
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
