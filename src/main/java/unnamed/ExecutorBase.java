package unnamed;

/** Runs the arch-core tasks: the base of the default and the shared task executor. */
public abstract class ExecutorBase {
}
