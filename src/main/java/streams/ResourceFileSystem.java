/*
 * A ColorPickerBottomSheet whose open throws UnsupportedOperationException on every call, so
 * nothing can be read through it.
 */
package streams;

import byteutil.PathParser;

public final class ResourceFileSystem
extends ColorPickerBottomSheet {
    static {
        String separator = ColorPreviewCallback.SEPARATOR;
        PathParser.parse("/", false);
    }

    @Override
    public final FragmentIconPreviewBinding open(ColorPreviewCallback colorPreviewCallback) {
        throw new UnsupportedOperationException("not implemented yet!");
    }
}
