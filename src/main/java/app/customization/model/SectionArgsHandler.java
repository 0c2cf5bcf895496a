/*
 * accept has an empty body, so running it over any section list changes nothing and never throws.
 */
package app.customization.model;

import java.util.function.Consumer;

/**
 * Kind 0: what each picker section does with the settings app's fragment arguments
 * (":settings:fragment_args_key"). No section in the tree takes such arguments (WallpaperSection has
 * no member for them), so a section is left as it is.
 */
public final class SectionArgsHandler implements Consumer {
    public final int kind;

    public SectionArgsHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object section) {
    }
}
