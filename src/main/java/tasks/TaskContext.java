/*
 * Holds a task's mode as given, without checking that it is 0 or 1.
 */
package tasks;

/**
 * What a scheduler task is tagged with: mode 0 is non-blocking, 1 is probably blocking.
 */
public final class TaskContext {
    public final int taskMode;

    public TaskContext(int taskMode) {
        this.taskMode = taskMode;
    }
}
