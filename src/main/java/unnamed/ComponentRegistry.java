package unnamed;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Registry of named reload components, plus the code that runs them and checks that reload state
 * holds only plain data.
 */
public final class ComponentRegistry {

    /**
     * Holds NamedSource entries in registration order. Names are unique because registerComponent
     * refuses a second entry under an existing name.
     */
    public static final ArrayList components = new ArrayList();

    public static final ComponentRegistry INSTANCE = new ComponentRegistry();

    /**
     * Guarded by its own monitor, and filled only while collectingErrors is true.
     */
    public static final ArrayList pendingErrors = new ArrayList();

    public static ModuleSession session;

    public static HookBridge defaultConfig = new HookBridge();

    /**
     * Volatile because recordError reads it without holding a lock.
     */
    public static volatile boolean collectingErrors;

    // Enabled components are run on the host main thread, waiting at most 15 seconds.
    public static Object invokeComponent(NamedSource namedSource, UnaryFunction action) {
        try {
            ModuleCallback moduleCallback = namedSource.source;
            if (!moduleCallback.isEnabled()) {
                // A disabled component runs directly on the calling thread, with no timeout.
                return action.invoke(moduleCallback);
            }
            InvocationTask invocationTask = new InvocationTask(action, moduleCallback, (byte) 0);
            // On the main thread the task runs inline, since posting and then blocking on get()
            // would wait on the very queue this thread has to drain.
            if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                return invocationTask.call();
            }
            FutureTask task = new FutureTask(invocationTask::call);
            // post() returns false when the main looper is exiting. The component is then skipped
            // and null is returned.
            if (new Handler(Looper.getMainLooper()).post(task)) {
                try {
                    return task.get(15L, TimeUnit.SECONDS);
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    // Unwrapped so callers see the component's own throwable instead of the
                    // ExecutionException around it.
                    throw cause != null ? cause : e;
                } catch (TimeoutException e) {
                    // cancel(false) only stops a task that has not started. One already running
                    // keeps going on the main thread after this call has thrown.
                    task.cancel(false);
                    throw new IllegalStateException("The host main thread did not respond within 15 seconds.", e);
                }
            }
            DebugLogger.warn("The host main thread is unavailable.");
            return null;
        } catch (Throwable thrown) {
            // Checked throwables pass through unchanged instead of being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Walks the reload state and rejects values that are not allowed or that refer to module classes.
    public static final void validateReloadState(Set set, ClassLoader classLoader, Object obj) {
        // Null, strings, boxed primitives and primitive arrays are leaf values and pass with no
        // further checks.
        if (obj != null && !(obj instanceof String) && !(obj instanceof Boolean) && !(obj instanceof Byte) && !(obj instanceof Short) && !(obj instanceof Integer) && !(obj instanceof Long) && !(obj instanceof Float) && !(obj instanceof Double) && !(obj instanceof Character) && !(obj instanceof boolean[]) && !(obj instanceof byte[]) && !(obj instanceof short[]) && !(obj instanceof int[]) && !(obj instanceof long[]) && !(obj instanceof float[]) && !(obj instanceof double[]) && !(obj instanceof char[])) {
            // The set holds the objects on the current descent path. Meeting one again means a
            // cycle, which is logged and not descended rather than thrown.
            if (!set.add(obj)) {
                DebugLogger.error("Reload state must not contain cycles.");
                return;
            }
            // Only bundles, object arrays and array lists go further; every other type throws
            // here.
            if (!(obj instanceof Bundle) && !(obj instanceof Object[]) && !(obj instanceof ArrayList)) {
                throw new IllegalStateException("Reload state cannot contain " + obj.getClass().getName() + ". Use primitive values or bundles.");
            }
            if (obj instanceof Bundle) {
                Bundle bundle = (Bundle) obj;
                // Values are read through a reflective Bundle.get(String) call whose priority is
                // raised to at least NORMAL.
                ReflectOptions start = TtmlLyricUtils.classOf(ClassUtils.of(Bundle.class)).buildOptions();
                start.methodName = "get";
                start.addParameter(ClassUtils.of(String.class));
                Priority priority = start.priority;
                Priority normalPriority = Priority.NORMAL;
                if (((Comparable) priority).compareTo(normalPriority) < 0) {
                    priority = normalPriority;
                }
                start.priority = priority;
                MethodSpec reflectionCall = (MethodSpec) CollectionUtils.checked(start.build());
                reflectionCall.bindReceiver(obj);
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    validateReloadState(set, classLoader, reflectionCall.invoke(it.next()));
                }
            } else if (obj instanceof Object[]) {
                // Only arrays whose component type is exactly Object, String or Bundle are
                // descended. An Integer[], for example, is logged and skipped.
                Class componentType = obj.getClass().getComponentType();
                // When the resolver returns null, the compile-time class is used for the
                // comparison.
                Class objectClass = ClassResolver.resolve(ClassUtils.of(Object.class));
                if (objectClass == null) {
                    objectClass = Object.class;
                }
                if (!ObjectUtils.areEqual(componentType, objectClass)) {
                    Class stringClass = ClassResolver.resolve(ClassUtils.of(String.class));
                    if (stringClass == null) {
                        stringClass = String.class;
                    }
                    if (!ObjectUtils.areEqual(componentType, stringClass)) {
                        Class bundleClass = ClassResolver.resolve(ClassUtils.of(Bundle.class));
                        if (bundleClass == null) {
                            bundleClass = Bundle.class;
                        }
                        if (!ObjectUtils.areEqual(componentType, bundleClass)) {
                            DebugLogger.error("Reload arrays must contain Object, String or Bundle values.");
                            set.remove(obj);
                            return;
                        }
                    }
                }
                for (Object element : (Object[]) obj) {
                    validateReloadState(set, classLoader, element);
                }
            } else if (obj instanceof Collection) {
                Class<?> type = obj.getClass();
                Class listClass = ClassResolver.resolve(ClassUtils.of(ArrayList.class));
                if (listClass == null) {
                    listClass = ArrayList.class;
                }
                // This is an exact class match, so any subclass of ArrayList is logged and skipped
                // instead of walked.
                if (!type.equals(listClass)) {
                    DebugLogger.error("Reload lists must not be module-defined subclasses.");
                    set.remove(obj);
                    return;
                }
                for (Object item : (Iterable) obj) {
                    validateReloadState(set, classLoader, item);
                }
            } else if (obj instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    validateReloadState(set, classLoader, key);
                    validateReloadState(set, classLoader, value);
                }
            } else if (obj instanceof Class) {
                checkClassLoader(classLoader, (Class) obj);
            } else if (obj instanceof Method) {
                Method method = (Method) obj;
                checkClassLoader(classLoader, method.getDeclaringClass());
                checkClassLoader(classLoader, method.getReturnType());
                for (Class parameterType : method.getParameterTypes()) {
                    checkClassLoader(classLoader, parameterType);
                }
                for (Class exceptionType : method.getExceptionTypes()) {
                    checkClassLoader(classLoader, exceptionType);
                }
            } else if (obj instanceof Constructor) {
                Constructor constructor = (Constructor) obj;
                checkClassLoader(classLoader, constructor.getDeclaringClass());
                for (Class parameterType : constructor.getParameterTypes()) {
                    checkClassLoader(classLoader, parameterType);
                }
                for (Class exceptionType : constructor.getExceptionTypes()) {
                    checkClassLoader(classLoader, exceptionType);
                }
            } else if (obj instanceof Field) {
                Field field = (Field) obj;
                checkClassLoader(classLoader, field.getDeclaringClass());
                checkClassLoader(classLoader, field.getType());
            } else if (obj instanceof ClassLoader) {
                for (ClassLoader parent = (ClassLoader) obj; parent != null; parent = parent.getParent()) {
                    if (parent == classLoader) {
                        DebugLogger.warn("Module state must not contain the module class loader.");
                        return;
                    }
                }
            }
            // Removing the object on the way back up means an object shared by two branches, but
            // not containing itself, is accepted.
            set.remove(obj);
        }
    }

    /**
     * Follows the sequence started from cls to its last element. It throws when that class was
     * loaded by classLoader or by a loader below it. A null cls gives an empty sequence and a
     * NoSuchElementException.
     */
    public static final void checkClassLoader(ClassLoader classLoader, Class cls) {
        FrameSource mapper = new FrameSource((byte) 1);
        Iterator it = (cls == null ? EmptyIterable.EMPTY : new IterableWrapper(new TaggedValue(cls, (byte) 3), mapper, (byte) 3)).iterator();
        if (!it.hasNext()) {
            throw new NoSuchElementException("Sequence is empty.");
        }
        Object next = it.next();
        while (it.hasNext()) {
            next = it.next();
        }
        // A null loader ends the walk, so bootstrap classes always pass and a null classLoader can
        // never match.
        for (ClassLoader loader = ((Class) next).getClassLoader(); loader != null; loader = loader.getParent()) {
            if (loader == classLoader) {
                throw new IllegalStateException("Module state must not refer to a module-defined class: " + cls.getName());
            }
        }
    }

    /**
     * Identity comparison keeps equal but distinct values, such as two empty lists, from being
     * taken for a cycle. With a null loader only the type and shape rules apply.
     */
    public static void checkBundle(Bundle bundle) {
        validateReloadState(Collections.newSetFromMap(new IdentityHashMap()), null, bundle);
    }

    /**
     * Runs every component even when earlier ones fail. The first failure is thrown at the end,
     * with later ones attached as suppressed.
     */
    public static void invokeAllComponents() {
        try {
            Dispatcher2 success = Dispatcher2.kindSix;
            Throwable th = ResultUtils.failureOf(success);
            ArrayList list = components;
            // The size is read once, so components registered during the loop are not run in this
            // pass.
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object component = list.get(i);
                i++;
                Object result = success;
                try {
                    invokeComponent((NamedSource) component, new FrameSource((byte) 0));
                } catch (Throwable failure) {
                    result = new FailureResult(failure);
                }
                Throwable failureOf = ResultUtils.failureOf(result);
                if (failureOf != null) {
                    if (th == null) {
                        th = failureOf;
                    } else if (th != failureOf) {
                        CommonUtils2.addSuppressed(th, failureOf);
                    }
                }
            }
            if (th != null) {
                throw th;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void notifyComponents(ApplicationInfo applicationInfo, MethodSource methodSource, CacheMode componentPhase) {
        // Matching components are copied first, so registrations made by a callback do not disturb
        // the iteration below.
        ArrayList arrayList = new ArrayList();
        Iterator it = components.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((NamedSource) next).source.getDefaultAction() == componentPhase) {
                arrayList.add(next);
            }
        }
        Iterator matching = arrayList.iterator();
        while (matching.hasNext()) {
            Object component = matching.next();
            NamedSource namedSource = (NamedSource) component;
            Object obj = Dispatcher2.kindSix;
            try {
                invokeComponent(namedSource, new IntentDataReceiver(applicationInfo, methodSource, namedSource, (byte) 0));
            } catch (Throwable th) {
                obj = new FailureResult(th);
            }
            // A failing PREREQUISITE component stops the rest and propagates. Failures in other
            // phases are recorded and the loop continues.
            if (componentPhase == CacheMode.PREREQUISITE) {
                ResultUtils.throwOnFailure(obj);
            } else {
                Throwable failureOf = ResultUtils.failureOf(obj);
                if (failureOf != null) {
                    recordError(failureOf);
                }
            }
        }
    }

    /**
     * Errors are dropped unless collectingErrors is set.
     */
    public static void recordError(Throwable th) {
        if (collectingErrors) {
            ArrayList arrayList = pendingErrors;
            synchronized (arrayList) {
                arrayList.add(th);
            }
        }
    }

    /**
     * Registering the same callback again under its name does nothing. A different callback under
     * a taken name is logged and ignored, and the first one is kept.
     */
    public static void register(String str, ModuleCallback moduleCallback) {
        ArrayList arrayList = components;
        NamedSource namedSource = null;
        Iterator it = arrayList.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((NamedSource) next).name.equals(str)) {
                    namedSource = (NamedSource) next;
                    break;
                }
            } else {
                break;
            }
        }
        NamedSource existing = namedSource;
        if ((existing != null ? existing.source : null) == moduleCallback) {
            return;
        }
        if (existing != null) {
            DebugLogger.log("Reload component '", str, "' is already registered.");
            return;
        }
        // onInit runs before the entry is added, so a callback whose onInit throws stays
        // unregistered.
        moduleCallback.onInit(defaultConfig);
        arrayList.add(new NamedSource(str, moduleCallback));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
