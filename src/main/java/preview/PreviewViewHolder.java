/*
 * Singly linked node whose next field chains queue items together.
 */
package preview;

/** One item of LruCacheQueue's FIFO role (put, dequeue, waitAndDequeue), linked to the next. */
public final class PreviewViewHolder {
    public PreviewViewHolder next;
}
