/*
 * Matches request nodes whose resource, taken as an IconMarkBean, carries the tag "back".
 */
package app.iconback;

import android.text.TextUtils;

import com.android.customization.model.decorator.IconMarkBean;
import com.lib.request.NodeBean;

import java.util.function.Predicate;

public final class BackTagPredicate implements Predicate {
    @Override
    public final Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public final Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // A node that is not a NodeBean, or whose resources are not an IconMarkBean, throws
        // ClassCastException. A null tag simply fails the match.
        return TextUtils.equals(((IconMarkBean) ((NodeBean) obj).getResources()).tag, "back");
    }
}
