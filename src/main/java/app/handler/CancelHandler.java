/*
 * Holds no state, and subclasses put their clean-up in cancel.
 */
package app.handler;

/** Runs when the work it is attached to is cancelled. */
public abstract class CancelHandler {
    public abstract void cancel();
}
