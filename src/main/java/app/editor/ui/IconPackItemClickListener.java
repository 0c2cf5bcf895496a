/*
 * Click listener fixed to one adapter position. Any click passes that position, taken at
 * construction, to the owning DecorationAdapter's add-listener callback.
 */
package app.editor.ui;

import android.view.View;

public final class IconPackItemClickListener implements View.OnClickListener {

    public final int position;
    public final DecorationAdapter owner;

    public IconPackItemClickListener(DecorationAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public final void onClick(View it) {
        owner.getAddListener().invoke(position);
    }

}
