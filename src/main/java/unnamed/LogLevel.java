/*
 * Five log levels, declared from DEBUG through ERROR and then OFF.
 */
package unnamed;

public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    OFF;

    LogLevel() {
    }

}
