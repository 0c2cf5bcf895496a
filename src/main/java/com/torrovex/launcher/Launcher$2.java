/*
 * Runnable whose run does nothing; it has no state and takes no constructor arguments.
 */
package com.torrovex.launcher;

final class Launcher$2 implements Runnable {
    @Override
    public final void run() {
    }

    public Launcher$2() {
    }
}
