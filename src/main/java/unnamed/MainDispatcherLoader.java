/*
 * Builds the process-wide main-thread dispatcher once, during static initialization. It picks the
 * first MainDispatcherFactory from a fixed one-element list. If the Android main looper exists, it
 * wraps a handler on that looper in a HandlerDispatcher; otherwise it logs the reason and leaves
 * the dispatcher null.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    /**
     * Null when no factory or no main looper was found, so readers must handle null.
     */
    public static final HandlerDispatcher mainDispatcher;

    static {
        MainDispatcherFactory factory;
        try {
            System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
        }
        Iterator factories;
        try {
            factories = Arrays.asList(new MainDispatcherFactory[]{new MainDispatcherFactory()}).iterator();
        } catch (Throwable e) {
            // Any failure while building the factory list is rethrown as
            // ServiceConfigurationError, which fails class initialization.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        if (!factories.hasNext()) {
            factory = null;
        } else {
            factory = (MainDispatcherFactory) factories.next();
            // Any further factories are only null-checked; the first one stays the choice.
            if (factories.hasNext()) {
                factory.getClass();
                do {
                    ((MainDispatcherFactory) factories.next()).getClass();
                } while (factories.hasNext());
            }
        }
        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                mainDispatcher = new HandlerDispatcher(ChoreographerHolder.createAsyncHandler(mainLooper), false);
            } else {
                DebugLogger.log("The main looper is not available");
                mainDispatcher = null;
            }
        } else {
            DebugLogger.log("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
            mainDispatcher = null;
        }
    }
}
