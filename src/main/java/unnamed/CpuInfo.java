/*
 * Reads the processor count once, when the class is initialised, and keeps it as a constant.
 */
package unnamed;

public abstract class CpuInfo {
    public static final int availableProcessors = Runtime.getRuntime().availableProcessors();
}
