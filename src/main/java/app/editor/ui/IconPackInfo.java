/*
 * Immutable value pairing a name with an integer count.
 */
package app.editor.ui;

public final class IconPackInfo {

    public final String name;
    public final int count;

    public IconPackInfo(String name, int count) {
        this.name = name;
        this.count = count;
    }

}
