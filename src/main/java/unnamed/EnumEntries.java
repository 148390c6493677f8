package unnamed;

import java.util.List;

/**
 * The constants of one enum class, in declaration order.
 */
public interface EnumEntries extends List {
}
