package f8

import com.welrovan.util.ResultUtils

/**
 * Invokes [g] with [h] on the first resume, then passes the suspended result through,
 * keeping the given coroutine context.
 */
class c_2(
    completion: e8.c_2<Any?>,
    context: e8.h_2,
    val g: Function2<Any?, Any?, Any?>,
    val h: e8.c_2<Any?>
) : g8.c_2(completion, context) {
    /**
     * Resume step: 0 before the first run, 1 after g was invoked, 2 once finished, and any later
     * resume throws. The context goes to the base class.
     */
    var f = 0

    public override fun invokeSuspend(result: Any?): Any? {
        return when (f) {
            0 -> {
                f = 1
                ResultUtils.throwOnFailure(result)
                g.invoke(h, this)
            }
            1 -> {
                f = 2
                ResultUtils.throwOnFailure(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
