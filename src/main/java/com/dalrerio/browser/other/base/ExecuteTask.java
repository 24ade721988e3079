/*
 * Unit of work for ExecuteTaskManager, whose thread ignores the ExecuteTask that doTask returns.
 */
package com.dalrerio.browser.other.base;

public interface ExecuteTask {

    ExecuteTask doTask();
}
