/*
 * Abstract subclass of TtmlLyricUtils that declares no members of its own.
 */
package unnamed;

public abstract class BaseJob extends TtmlLyricUtils {
}
