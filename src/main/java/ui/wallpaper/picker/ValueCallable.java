/*
 * Callable that returns the same ColorInfo, given at construction, on every call.
 */
package ui.wallpaper.picker;

import java.util.concurrent.Callable;

public final class ValueCallable implements Callable {

    public final ColorInfo value;

    public ValueCallable(ColorInfo value) {
        this.value = value;
    }

    @Override
    public final Object call() {
        return value;
    }
}
