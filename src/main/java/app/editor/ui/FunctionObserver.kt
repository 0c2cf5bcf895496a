/*
 * Wraps a DispatchLambda as a lifecycle Observer. Equality and hash follow the wrapped lambda, so
 * two wrappers around one lambda count as the same observer.
 */
package app.editor.ui

import androidx.lifecycle.Observer
import app.icons.ui.DispatchLambda
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val delegate: DispatchLambda) : Observer<Any>, FunctionAdapter {
    override fun onChanged(value: Any) {
        delegate(value)
    }

    override fun getFunctionDelegate(): Function<*> = delegate

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && delegate == other.functionDelegate

    override fun hashCode(): Int = delegate.hashCode()
}
