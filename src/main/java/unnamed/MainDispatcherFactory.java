package unnamed;

/** Provides the main-thread dispatcher on Android (see MainDispatcherLoader). */
public final class MainDispatcherFactory {
}
