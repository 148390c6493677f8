/*
 * Carries the three values that ProviderLoader passes to FontRequest when fetching the emoji font.
 */
package unnamed;

import java.util.List;

/** Which content provider serves the emoji font, and the certificate sets it must be signed with. */
public final class ProviderRequest {
    public final String authority;
    public final String packageName;
    /**
     * Passed unchanged as the certificates argument of FontRequest; the constructor keeps the
     * reference without copying the list.
     */
    public final List certificates;

    public ProviderRequest(String authority, String packageName, List certificates) {
        this.authority = authority;
        this.packageName = packageName;
        this.certificates = certificates;
    }
}
