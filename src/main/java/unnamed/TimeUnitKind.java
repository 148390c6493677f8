/*
 * Maps each unit to its java.util.concurrent TimeUnit. The declaration order fixes the ordinals,
 * so reordering the constants changes what each ordinal means.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

/** Duration units, in the order whose ordinals TtmlLyricUtils.fromLongUnits reads. */
public enum TimeUnitKind {
    NANOSECONDS(TimeUnit.NANOSECONDS),
    MICROSECONDS(TimeUnit.MICROSECONDS),
    MILLISECONDS(TimeUnit.MILLISECONDS),
    SECONDS(TimeUnit.SECONDS),
    MINUTES(TimeUnit.MINUTES),
    HOURS(TimeUnit.HOURS),
    DAYS(TimeUnit.DAYS);

    public final TimeUnit timeUnit;

    TimeUnitKind(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }
}
