/*
 * Kotlin Function0 callback: when invoked, it asks the stored view model to load files for the
 * stored value, then returns Unit as Kotlin expects.
 */
package app.editor.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class IconPackApplyAction implements Function0 {

    public final IconFilesViewModel presenter;
    public final String value;

    public IconPackApplyAction(IconFilesViewModel presenter, String value) {
        this.presenter = presenter;
        this.value = value;
    }

    @Override public final Object invoke() {
        presenter.loadFiles(value);
        return Unit.INSTANCE;
    }

}
