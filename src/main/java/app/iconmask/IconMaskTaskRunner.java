package app.iconmask;

import app.launcher.IconOptionParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IconMaskTaskRunner implements options.OptionManager {

    public final IconOptionParser dispatcher;
    public static IconMaskTaskRunner instance;

    /**
     * A single worker thread, so tasks submitted here run one at a time in order.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    public IconMaskTaskRunner(IconOptionParser dispatcher) {
        this.dispatcher = dispatcher;
    }
}
