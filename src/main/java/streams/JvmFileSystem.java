/*
 * Opens local files: open turns the ColorPreviewCallback into a File and opens it read-only,
 * throwing FileNotFoundException when that fails.
 */
package streams;

import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class JvmFileSystem
extends ColorPickerBottomSheet {
    @Override
    public final FragmentIconPreviewBinding open(ColorPreviewCallback colorPreviewCallback) throws FileNotFoundException {
        return new FragmentIconPreviewBinding(new RandomAccessFile(colorPreviewCallback.toFile(), "r"));
    }

    @Override
    public String toString() {
        return "JvmSystemFileSystem";
    }
}
