package unnamed;

/** The default dispatcher: the shared workers, as many at once as there are processors. */
public abstract class DispatcherHolder {
    public static final DefaultDispatcher INSTANCE = DefaultDispatcher.INSTANCE;
    public static final ContextDispatcher dispatcher = SharedIoScheduler.INSTANCE.limitedParallelism(Math.max(2, CpuInfo.availableProcessors));
}
