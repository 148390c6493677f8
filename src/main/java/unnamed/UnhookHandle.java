/*
 * Wraps an Xposed hook handle; remove() calls unhook() while holding a per-instance lock, so
 * concurrent remove calls on one wrapper run one at a time.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

/**
 * 普通钩子句柄实现
 */
public final class UnhookHandle implements Handle {
    public final XposedInterface.HookHandle handle;
    public final Object lock = new Object();

    public UnhookHandle(XposedInterface.HookHandle nativeHandle) {
        this.handle = nativeHandle;
    }

    @Override
    public void remove() {
        synchronized (lock) {
            // 普通钩子可通过 unhook() 移除
            handle.unhook();
        }
    }
}
