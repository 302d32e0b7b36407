// Stand-in for LitePal (org.litepal.crud.async.AsyncExecutor): holds one database task until a listener is set.
package org.litepal.crud.async;

/**
 * submit only keeps the task; listen(..) in a subclass sets the listener and then starts the task on
 * its own thread, so the task always sees the listener. A task nobody listens to never runs.
 */
public abstract class AsyncExecutor {
    private Runnable pendingTask;

    public void submit(Runnable task) {
        pendingTask = task;
    }

    void execute() {
        Runnable task = pendingTask;
        pendingTask = null;
        if (task != null) {
            new Thread(task, "litepal-async").start();
        }
    }
}
