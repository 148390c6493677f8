/*
 * Exposes the stub itself as its binder, since it is the local object handed to the display
 * service.
 */
package unnamed;

import android.os.IBinder;

/**
 * The provider's IProviderService, handed to the display service by IProviderBinder code 2. It
 * answers only the interface query, with the descriptor given to attachInterface.
 */
public final class ProviderStub extends BinderStub {
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
