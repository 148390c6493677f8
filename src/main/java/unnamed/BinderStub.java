package unnamed;

import android.os.Binder;
import android.os.IInterface;

/**
 * Base class for binder-backed interfaces.
 */
public abstract class BinderStub extends Binder implements IInterface {
    public static final int DEFAULT_CODE = 0;
}
