/*
 * Runs tasks on a fixed pool of four threads; further tasks wait in the pool's queue until a
 * thread is free.
 */
package com.lib.request.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The request library's worker threads: file saving and preview downloads. */
object ThreadPoolUtils {
    private val executor: ExecutorService = Executors.newFixedThreadPool(4)

    @JvmStatic
    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }
}
