/*
 * Abstract StreamableImageSource subtype that adds no members of its own.
 */
package app.image;

public abstract class ImageSourceBase extends StreamableImageSource{}
