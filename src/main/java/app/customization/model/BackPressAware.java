/*
 * A single-method contract: the host calls handleBack on the fragment.
 */
package app.customization.model;

/** A picker fragment that reacts to the back key before its activity handles it. */
public interface BackPressAware {
    void handleBack();
}
