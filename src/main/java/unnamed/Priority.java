/*
 * Lists two urgency levels; ReflectOptions starts each query at LOW.
 */
package unnamed;

/** How urgently a query's result is needed. */
public enum Priority {
    LOW,
    NORMAL
}
