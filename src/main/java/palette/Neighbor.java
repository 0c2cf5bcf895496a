/*
 * An immutable pair; index points into ClusterState.centers, and distance is the value compared
 * when ordering.
 */
package palette;

/** A cluster centre and its distance from the centre whose neighbours are being sorted. */
public final class Neighbor {
    public final int index;
    public final float distance;

    public Neighbor(int index, float distance) {
        this.index = index;
        this.distance = distance;
    }
}
