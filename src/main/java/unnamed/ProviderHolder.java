/*
 * Builds a provider list once at class load, holding one PreHandlerJob; a failure while creating
 * it surfaces as ServiceConfigurationError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ProviderHolder {
    public static final List providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new PreHandlerJob[]{new PreHandlerJob()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        ArrayList list = new ArrayList();
        // Copying into an ArrayList gives a resizable list instead of the fixed-size Arrays.asList
        // view.
        iterator.forEachRemaining(list::add);
        providers = list;
    }
}
