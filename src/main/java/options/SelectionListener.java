/*
 * A single-method callback; implementers receive the chosen option itself.
 */
package options;

import customization.CustomizationOption;

/** Told when the user picks an option of an OptionsSection. */
public interface SelectionListener {
    void onOptionSelected(CustomizationOption option);
}
