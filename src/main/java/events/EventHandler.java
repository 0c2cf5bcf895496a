/*
 * Takes any Object, so implementers must check the event's type themselves.
 */
package events;

/** Receives one event; cache.a_2 hands its argument to it for any kind it has no case for. */
public interface EventHandler {
    void handle(Object event);
}
