/*
 * Callback interface that receives the selected IconPackInfo.
 */
package app.editor.ui;

public interface IconPackSelectionListener {
    void onIconPackSelected(IconPackInfo iconPackInfo);
}
