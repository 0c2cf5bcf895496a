/*
 * Decodes any model into a FileLoader resource. handles accepts every model and options pair, so
 * decode is reached for all inputs; it expects a File, ignores width, height and options, and
 * wraps the file.
 */
package data.file.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class FileLoaderFactory implements ResourceDecoder<Object, Object> {

    @Override
    public boolean handles(Object model, Options options) {
        return true;
    }

    @Override
    public Resource decode(Object model, int width, int height, Options options) {
        return new FileLoader((File) model);
    }
}
