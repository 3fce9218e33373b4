package app.coroutine;

import tasks.TaskContext;

public abstract class ScheduledTask implements Runnable {
    /**
     * Submission time and context stay mutable, unlike the subclass's block.
     */
    public long submitTime;

    public TaskContext taskContext;

    public ScheduledTask(long submitTime, TaskContext taskContext) {
        this.submitTime = submitTime;
        this.taskContext = taskContext;
    }
}
