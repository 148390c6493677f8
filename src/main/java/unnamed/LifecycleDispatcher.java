/*
 * Runs after hooked Application methods and passes each call on to every ComponentSnapshot in
 * HookConfig.snapshots, choosing the branch by the kind byte given at construction. Each branch
 * first requires the hooked object to be an Application with a base context whose package name
 * equals HookConfig.hostPackageName; otherwise it does nothing. Each snapshot's work runs in its
 * own try block, so a failure is logged and the loop carries on with the rest. Only the first
 * failure is then set as the hook call's throwable. Kinds 0 and 1 also check the first argument,
 * while kind 2 and the default invoke a callback from the snapshot's queue.
 */
package unnamed;

import android.app.Application;
import android.content.res.Configuration;

import java.util.List;

public final class LifecycleDispatcher implements ScopeListener {
    /**
     * Values 0, 1 and 2 select the matching case; any other value takes the default branch.
     */
    public final byte kind;

    @Override
    public final void onExit(HookCall hookCall) {
        // Kept across the loop so that only the earliest error reaches the hook call.
        Throwable firstError = null;
        switch (this.kind) {
            case 0:
                {
                    Object instance = hookCall.thisObject;
                    Application application;
                    // A hooked object that is not an Application leaves application null, and the
                    // branch skips all work.
                    if (instance instanceof Application) {
                        application = (Application) instance;
                    } else {
                        application = null;
                    }
                    if (application != null && application.getBaseContext() != null
                            && ObjectUtils.areEqual(application.getPackageName(), HookConfig.hostPackageName)) {
                        Object arg = hookCall.args[0];
                        // The loop runs only when the first argument is an Integer; any other
                        // value, or null, skips it.
                        if ((arg instanceof Integer ? (Integer) arg : null) != null) {
                            for (ComponentSnapshot snapshot : (List<ComponentSnapshot>) HookConfig.snapshots) {
                                Object result;
                                try {
                                    // The only per-snapshot step here is a null check on its
                                    // source; a null source becomes a logged failure.
                                    snapshot.source.getClass();
                                    result = KindSingleton.UNIT;
                                } catch (Throwable e) {
                                    result = new FailureResult(e);
                                }
                                // The result is either UNIT or a FailureResult, and
                                // exceptionOrNull pulls the Throwable back out of the latter.
                                Throwable error = ResultUtils.exceptionOrNull(result);
                                if (error != null) {
                                    HookConfig.logger.error(error);
                                    snapshot.getClass();
                                    if (firstError == null) {
                                        firstError = error;
                                    }
                                }
                            }
                            if (firstError != null) {
                                // Set after the loop, so every snapshot is visited before the hook
                                // call is made to throw.
                                hookCall.setThrowable(firstError);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    Object instance = hookCall.thisObject;
                    Application application;
                    if (instance instanceof Application) {
                        application = (Application) instance;
                    } else {
                        application = null;
                    }
                    if (application != null && application.getBaseContext() != null
                            && ObjectUtils.areEqual(application.getPackageName(), HookConfig.hostPackageName)) {
                        Object arg = hookCall.args[0];
                        // Same flow as kind 0, but gated on a Configuration argument.
                        if ((arg instanceof Configuration ? (Configuration) arg : null) != null) {
                            for (ComponentSnapshot snapshot : (List<ComponentSnapshot>) HookConfig.snapshots) {
                                Object result;
                                try {
                                    snapshot.source.getClass();
                                    result = KindSingleton.UNIT;
                                } catch (Throwable e) {
                                    result = new FailureResult(e);
                                }
                                Throwable error = ResultUtils.exceptionOrNull(result);
                                if (error != null) {
                                    HookConfig.logger.error(error);
                                    snapshot.getClass();
                                    if (firstError == null) {
                                        firstError = error;
                                    }
                                }
                            }
                            if (firstError != null) {
                                hookCall.setThrowable(firstError);
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    Object instance = hookCall.thisObject;
                    Application application;
                    if (instance instanceof Application) {
                        application = (Application) instance;
                    } else {
                        application = null;
                    }
                    if (application != null && application.getBaseContext() != null
                            && ObjectUtils.areEqual(application.getPackageName(), HookConfig.hostPackageName)) {
                        // This kind has no argument check.
                        for (ComponentSnapshot snapshot : (List<ComponentSnapshot>) HookConfig.snapshots) {
                            Object result;
                            try {
                                // The tail callback is optional, and a null one counts as success.
                                MediaSessionHookCallback callback = snapshot.source.tail;
                                if (callback != null) {
                                    callback.invoke(application);
                                }
                                result = KindSingleton.UNIT;
                            } catch (Throwable e) {
                                result = new FailureResult(e);
                            }
                            Throwable error = ResultUtils.exceptionOrNull(result);
                            if (error != null) {
                                HookConfig.logger.error(error);
                                snapshot.getClass();
                                if (firstError == null) {
                                    firstError = error;
                                }
                            }
                        }
                        if (firstError != null) {
                            hookCall.setThrowable(firstError);
                        }
                    }
                    return;
                }
            // Any other kind (onTerminate) invokes each snapshot's terminate callback with the
            // application.
            default:
                {
                    Object instance = hookCall.thisObject;
                    Application application;
                    if (instance instanceof Application) {
                        application = (Application) instance;
                    } else {
                        application = null;
                    }
                    if (application != null && application.getBaseContext() != null
                            && ObjectUtils.areEqual(application.getPackageName(), HookConfig.hostPackageName)) {
                        for (ComponentSnapshot snapshot : (List<ComponentSnapshot>) HookConfig.snapshots) {
                            Object result;
                            try {
                                // A null terminate callback counts as success, like tail above.
                                MediaSessionHookCallback callback = snapshot.source.terminate;
                                if (callback != null) {
                                    callback.invoke(application);
                                }
                                result = KindSingleton.UNIT;
                            } catch (Throwable e) {
                                result = new FailureResult(e);
                            }
                            Throwable error = ResultUtils.exceptionOrNull(result);
                            if (error != null) {
                                HookConfig.logger.error(error);
                                snapshot.getClass();
                                if (firstError == null) {
                                    firstError = error;
                                }
                            }
                        }
                        if (firstError != null) {
                            // As in the other branches, errors from later snapshots are only
                            // logged, not set.
                            hookCall.setThrowable(firstError);
                        }
                    }
                    return;
                }
        }
    }

    public LifecycleDispatcher(byte kind) {
        this.kind = kind;
    }
}
