/*
 * Runnable that hands a new Launcher$55$1 task to AppUtils.postTask with a null second argument.
 */
package com.torrovex.launcher;

import app.network.AppUtils;

    final class Launcher$55 implements Runnable {
        @Override
        public final void run() {
            AppUtils.postTask(new Launcher$55$1(), null);
        }

        public Launcher$55() {
        }
    }
