package unnamed;

/** Told once when emoji metadata has loaded or failed. */
public abstract class InitCallback {
    public void onInitialized() {
    }

    public void onFailed(Throwable error) {
    }
}
