/*
 * An enum with a single constant, DEFAULT, the only event value available.
 */
package events;

/** The events a CallbackHandler hands to its listener; TaskRunner kind 2 sends DEFAULT. */
public enum Events {
    DEFAULT
}
