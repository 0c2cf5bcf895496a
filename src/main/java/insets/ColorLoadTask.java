package insets;

/**
 * Held by every ToolbarActivity as its {@code helper}; no caller in the tree reads a member of it,
 * so it has none.
 */
public final class ColorLoadTask {
}
