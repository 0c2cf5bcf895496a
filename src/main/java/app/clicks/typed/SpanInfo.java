/*
 * Immutable pair of span counts compared by value. Two instances with equal spanX and spanY are
 * interchangeable as map keys or set members.
 */
package app.clicks.typed;

public final class SpanInfo {

    public final int spanX;

    public final int spanY;

    public SpanInfo(int spanX, int spanY) {
        this.spanX = spanX;
        this.spanY = spanY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpanInfo)) {
            return false;
        }
        SpanInfo spanInfo = (SpanInfo) obj;
        if (this.spanX != spanInfo.spanX) {
            return false;
        }
        return this.spanY == spanInfo.spanY;
    }

    @Override
    public final int hashCode() {
        // For example, (2, 3) hashes to 2*31+3 = 65. Distinct pairs can share a hash, such as (1,
        // 0) and (0, 31), and equals tells them apart.
        return (this.spanX * 31) + this.spanY;
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("SpanInfo(spanX=").append(this.spanX)
                .append(", spanY=");
        return append.append(this.spanY).append(")").toString();
    }

}
