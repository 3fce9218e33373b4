package app.coroutine;

/** Marks a function object that stands for a suspend function. */
public interface SuspendCallable {}
