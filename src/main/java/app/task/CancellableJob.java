package app.task;

/** Work that can be cancelled. */
public interface CancellableJob {
    void cancel();
}
