/*
 * A single abstract method, so a lambda can implement it.
 */
package app.search;

/**
 * Receives the id of the action picked in a QuickActionPopup.
 */
public interface ActionClickListener {
    void onActionClick(int type);
}
