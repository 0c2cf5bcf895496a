/*
 * A JvmFileSystem that differs only in its toString name.
 */
package streams;

public final class NioFileSystem
extends JvmFileSystem {
    @Override
    public final String toString() {
        return "NioSystemFileSystem";
    }
}
