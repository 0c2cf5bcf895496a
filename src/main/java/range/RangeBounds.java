/*
 * Exposes a range's start and its inclusive end as Comparable values.
 */
package range;

public interface RangeBounds {

    Comparable getEndInclusive();

    Comparable getStart();
}
