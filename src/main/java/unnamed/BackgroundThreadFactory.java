/*
 * Creates threads whose names come from a shared counter. getAndIncrement gives each thread a
 * distinct number even when several threads request threads from this factory at once.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the disk I/O threads arch_disk_io_0, arch_disk_io_1 … */
public final class BackgroundThreadFactory implements ThreadFactory {
    public final AtomicInteger count = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "arch_disk_io_" + this.count.getAndIncrement());
    }
}
