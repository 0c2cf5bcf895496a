package app.icons.ui

import com.galnerel.edit.studio.MainActivity

class IconFlowCollector(private val activity: MainActivity) {
    suspend fun collectFlow() {
        // Suspends the caller until collection ends or the coroutine is cancelled.
        b9.p_2.c(DerivedFlow(activity.iconFlow)).collect(ConfigCollector2(activity, 0))
    }
}
