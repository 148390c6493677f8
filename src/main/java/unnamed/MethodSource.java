/*
 * Plain value holder. Both fields are final and kept exactly as given.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

/** A restored reload state: the user's bundle and each component's state by name. */
public final class MethodSource {
    public final Bundle userState;
    public final Map values;

    public MethodSource(Bundle userState, Map values) {
        this.userState = userState;
        this.values = values;
    }
}
