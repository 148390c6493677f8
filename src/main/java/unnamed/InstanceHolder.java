/*
 * ExecutorBase subclass that exposes one volatile static slot for an instance.
 */
package unnamed;

public final class InstanceHolder extends ExecutorBase {

    public static volatile InstanceHolder instance;


}
