package preview;

/**
 * A node of LruCacheQueue's first-in, first-out queue (put, dequeue, waitAndDequeue): the queue
 * keeps its first and last node and links each node to the one put after it.
 */
public final class PreviewViewHolder {
    public PreviewViewHolder next;
}
