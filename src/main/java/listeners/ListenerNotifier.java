/*
 * A Consumer that casts each listener to Runnable and runs it, the same way for every kind; a
 * listener that is not a Runnable throws ClassCastException.
 */
package listeners;

import java.util.function.Consumer;

/** Tells one registered listener that what it watches changed (kind 1: the bar's visibility). */
public final class ListenerNotifier implements Consumer<Object> {
    public final int kind;

    public ListenerNotifier(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object listener) {
        ((Runnable) listener).run();
    }
}
