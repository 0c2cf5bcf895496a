/*
 * A predicate whose test is chosen by type. Type 0 passes a map entry to
 * ColorOption.isEntryIncluded, and type 1 checks whether a folder listener is a Folder. Any other
 * type checks that a node's resources carry the tag "dec". The and, or and negate overrides fall
 * through to the interface defaults, so predicates combine the same way for every type.
 */
package com.android.customization.model.color;

import android.text.TextUtils;

import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.NodeBean;
import com.torrovex.launcher.FolderInfo$FolderListener;
import com.torrovex.launcher.folder.Folder;

import java.util.Map;
import java.util.function.Predicate;

public final class ColorPredicate implements Predicate {
    public final int type;

    public ColorPredicate(int i) {
        this.type = i;
    }

    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        switch (this.type) {
        }
        return Predicate.super.and(predicate);
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        return Predicate.super.negate();
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        switch (this.type) {
        }
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.type) {
            case 0:
                // The input must match the class the type expects, otherwise the cast throws
                // ClassCastException.
                return ColorOption.isEntryIncluded((Map.Entry) obj);
            case 1:
                return Folder.class.isInstance((FolderInfo$FolderListener) obj);
            default:
                // TextUtils.equals treats a null tag as unequal to "dec" rather than throwing.
                return TextUtils.equals("dec", ((IconMarkBean) ((NodeBean) obj).getResources()).tag);
        }
    }
}
