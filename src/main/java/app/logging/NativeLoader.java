/*
 * Interface with one no-argument method, loadLibrary, for implementers to supply.
 */
package app.logging;

public interface NativeLoader
{
    void loadLibrary();
}
