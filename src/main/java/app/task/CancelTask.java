/*
 * Adapts a CancellableJob to CancelHandler: cancel() forwards straight to the job's own cancel().
 */
package app.task;

import app.handler.CancelHandler;

public final class CancelTask extends CancelHandler {
    public final CancellableJob task;

    public CancelTask(CancellableJob task) {
        this.task = task;
    }

    @Override
    public final void cancel() {
        this.task.cancel();
    }
}
