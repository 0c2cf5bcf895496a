/*
 * A Runnable wrapper whose run does nothing but call task.run on the calling thread.
 */
package app.util3;

/**
 * The widget update that ResourceDownloadTask hands to the main dispatcher, run as a plain task.
 */
public final class ImageLoadRunner implements Runnable {
    public final Runnable task;

    public ImageLoadRunner(Runnable task, Object continuation) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
