/*
 * Contract for the tasks here; callers trigger a task's work through start.
 */
package com.talvirio.center.sdk.task;

public interface BaseTask {

    public void start();

}
