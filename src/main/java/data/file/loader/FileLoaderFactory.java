package data.file.loader;

import decode.DecodeOptions;
import decode.SourceDecoder;
import load.DecodedResource;

import java.io.File;

/**
 * Accepts every model, but decode casts it to File, so any other model type throws
 * ClassCastException.
 */
public final class FileLoaderFactory implements SourceDecoder {

    @Override
    public boolean handles(Object model, DecodeOptions options) {
        return true;
    }

    @Override
    public DecodedResource decode(Object model, int width, int height, DecodeOptions options) {
        return new FileLoader((File) model);
    }
}
