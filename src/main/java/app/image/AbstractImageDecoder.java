/*
 * Abstract ImageDecoder subtype that adds no members of its own.
 */
package app.image;

public abstract class AbstractImageDecoder extends ImageDecoder {}
