package unnamed;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ProviderHolder {
    public static final List providers;

    static {
        Iterator iterator;
        try {
            // Failures while building the iterator surface as ServiceConfigurationError. providers
            // is computed once, at class load.
            iterator = Arrays.asList(new x[]{new x()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        iterator.getClass();
        z0 sequence = new z0(iterator, (byte) 2);
        providers = mj.n(new n3(sequence));
    }
}
