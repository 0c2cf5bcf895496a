/*
 * Ends the app's own process when run, by killing its own pid.
 */
package app.theme3;

public final class KillProcessRunnable implements Runnable {
    @Override
    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
