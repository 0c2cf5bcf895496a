package app.icons.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a callback as an Observer; type tells which callback class it holds
class ObserverAdapter(private val type: Int, private val callback: Function1<*, *>) : Observer<Any?>,
    FunctionAdapter {
    /**
     * Matches any Observer that is also a FunctionAdapter wrapping an equal callback, so two
     * adapters around the same callback compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (type) {
            0 -> other is Observer<*> && other is FunctionAdapter && (callback as DispatchLambda) == other.functionDelegate
            1 -> other is Observer<*> && other is FunctionAdapter && (callback as Function1<Any?, Any?>) == other.functionDelegate
            else -> other is Observer<*> && other is FunctionAdapter && (callback as Function1<Any?, Any?>) == other.functionDelegate
        }
    }

    override fun getFunctionDelegate(): Function<*> =
        when (type) {
            0 -> callback as DispatchLambda
            1 -> callback as Function1<Any?, Any?>
            else -> callback as Function1<Any?, Any?>
        }

    override fun hashCode(): Int {
        return when (type) {
            0 -> (callback as DispatchLambda).hashCode()
            1 -> (callback as Function1<Any?, Any?>).hashCode()
            else -> (callback as Function1<Any?, Any?>).hashCode()
        }
    }

    /**
     * Type 0 must hold a DispatchLambda and every other type a plain Function1; a callback of the other
     * class throws ClassCastException.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> (callback as DispatchLambda).invoke(value)
            1 -> (callback as Function1<Any?, Any?>).invoke(value)
            else -> (callback as Function1<Any?, Any?>).invoke(value)
        }
    }
}
