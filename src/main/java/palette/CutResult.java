/*
 * An immutable pair; score stays 0 whenever position is -1, since cut never raises it without a
 * plane.
 */
package palette;

/** Where a box is best cut along one axis (-1: nowhere), and how good that cut is. */
public final class CutResult {
    public final int position;
    public final double score;

    public CutResult(int position, double score) {
        this.position = position;
        this.score = score;
    }
}
