/*
 * Wraps one Consumer of Events; dispatch passes each event straight to it on the calling thread,
 * without queuing or filtering.
 */
package events;

import java.util.function.Consumer;

/**
 * Hands an event to the listener it was made with. TaskRunner kind 2 posts it and dispatches
 * Events.DEFAULT.
 */
public final class CallbackHandler {
    public final Consumer<Events> listener;

    public CallbackHandler(Consumer<Events> listener) {
        this.listener = listener;
    }

    public final void dispatch(Events event) {
        listener.accept(event);
    }
}
