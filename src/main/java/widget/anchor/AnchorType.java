/*
 * Gives each position one anchor instance, created once per constant and shared by all users. The
 * corners take two edges, the sides take the single edge they move, and CENTER takes none.
 */
package widget.anchor;

import anchor.BaseAnchor;
import app.geometry.Edge;

public enum AnchorType {
    TOP_LEFT(new CornerAnchor(Edge.TOP, Edge.LEFT)),
    TOP_RIGHT(new CornerAnchor(Edge.TOP, Edge.RIGHT)),
    BOTTOM_LEFT(new CornerAnchor(Edge.BOTTOM, Edge.LEFT)),
    BOTTOM_RIGHT(new CornerAnchor(Edge.BOTTOM, Edge.RIGHT)),
    LEFT(new VerticalEdgeAnchor(Edge.LEFT)),
    TOP(new HorizontalEdgeAnchor(Edge.TOP)),
    RIGHT(new VerticalEdgeAnchor(Edge.RIGHT)),
    BOTTOM(new HorizontalEdgeAnchor(Edge.BOTTOM)),
    CENTER(new CenterAnchor(null, null));
    public final BaseAnchor anchor;
    AnchorType(BaseAnchor anchor) {
        this.anchor = anchor;
    }
}
