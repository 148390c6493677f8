/*
 * A handler list that is also its own Incomplete state, so getList returns this.
 */
package unnamed;

import java.util.ArrayList;

/** The handlers of an active job, in registration order. */
public final class NodeList extends ArrayList<JobNodeBase> implements Incomplete {
    @Override
    public final NodeList getList() {
        return this;
    }

    @Override
    public final boolean isActive() {
        // A job that holds a NodeList always counts as active.
        return true;
    }
}
