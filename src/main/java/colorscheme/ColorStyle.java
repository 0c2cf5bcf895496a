package colorscheme;

/**
 * How a colour scheme is derived from its seed colour, in the order of the platform's dynamic
 * colour styles. Saved colour options store the name (valueOf reads it back).
 */
public enum ColorStyle {
    SPRITZ,
    TONAL_SPOT,
    VIBRANT,
    EXPRESSIVE,
    RAINBOW,
    FRUIT_SALAD,
    CONTENT,
    MONOCHROMATIC
}
