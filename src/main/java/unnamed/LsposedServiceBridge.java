/*
 * A process-wide copy-on-write set, so it can be iterated while others add registrars, without
 * locking.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Every registrar built in this process, re-registered when the service reports its boot.
 */
public final class LsposedServiceBridge {
    public static final CopyOnWriteArraySet registrars = new CopyOnWriteArraySet();
}
