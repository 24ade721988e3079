/*
 * Process-wide singleton that wraps one single-thread executor, so queued tasks run one at a time.
 */
package com.dalrerio.browser.other.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on one background thread, in the order they are queued.
 */
public class ExecuteTaskManager {

    private static final ExecuteTaskManager INSTANCE = new ExecuteTaskManager();

    private ExecutorService executor;

    public static ExecuteTaskManager getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before execute, which throws NullPointerException while executor is null; a second
     * call starts a new executor, and later tasks are not ordered after those still queued on the
     * old one.
     */
    public void init() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void execute(final ExecuteTask task) {
        // An exception thrown by a task ends that task only; the executor replaces its thread and
        // later tasks still run.
        executor.execute(task::doTask);
    }
}
