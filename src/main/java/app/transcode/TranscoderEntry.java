/*
 * An immutable record that ties one Transcoder to its source and target classes, so a lookup can
 * match on both before using it.
 */
package app.transcode;

/**
 * One registered transcoder with the resource class it reads and the class it produces.
 */
public final class TranscoderEntry {
    public final Class fromClass;
    public final Class toClass;
    public final Transcoder transcoder;

    public TranscoderEntry(Class fromClass, Class toClass, Transcoder transcoder) {
        this.fromClass = fromClass;
        this.toClass = toClass;
        this.transcoder = transcoder;
    }
}
