package app.coroutine;

import coroutines.ObjectIds;
import tasks.TaskContext;

public final class TaskRunnable extends ScheduledTask {

    public final Runnable block;

    public TaskRunnable(Runnable runnable, long submitTime, TaskContext taskContext) {
        super(submitTime, taskContext);
        this.block = runnable;
    }

    @Override
    public final void run() {
        try {
            // The finally block touches the context even when the block throws. The exception
            // still propagates.
            this.block.run();
        } finally {
            this.taskContext.getClass();
        }
    }

    @Override
    public final String toString() {
        // Renders as Task[SimpleName@hexaddr, submitTime, context].
        return "Task[" + this.block.getClass().getSimpleName() + "@" + ObjectIds.hexAddress(this.block) + ", " + this.submitTime + ", " + this.taskContext + "]";
    }
}
