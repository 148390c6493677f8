/*
 * Keeps a static registry of named module callbacks and runs them, either on the calling thread or
 * on the host main thread. register adds one entry per name after calling onInit on the callback.
 * invokeAllComponents runs every entry and throws the combined failures. notifyComponents runs
 * only the entries whose default action matches a phase, and either stops on the first failure or
 * records it in pendingErrors while collectingErrors is set. checkBundle and validateReloadState
 * walk a Bundle's contents and reject values outside a small set of plain types and containers.
 */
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

public final class ComponentRegistry {

    /**
     * Holds NamedSource entries in registration order; register is the only method here that adds
     * to it, and none of the code here locks it.
     */
    public static final ArrayList components = new ArrayList();

    public static final ComponentRegistry INSTANCE = new ComponentRegistry();

    /**
     * Guarded by its own monitor in recordError, so failures from several threads can be added at
     * once.
     */
    public static final ArrayList pendingErrors = new ArrayList();

    public static ModuleSession session;

    /**
     * Handed to each callback's onInit when it is first registered.
     */
    public static HookBridge defaultConfig = new HookBridge();

    /**
     * Volatile so a flag flipped on another thread is seen by recordError without locking; while
     * it is false, errors are dropped.
     */
    public static volatile boolean collectingErrors;

    // Enabled components are run on the host main thread, waiting at most 15 seconds.
    public static Object invokeComponent(NamedSource namedSource, UnaryFunction action) {
        try {
            ModuleCallback moduleCallback = namedSource.source;
            // A disabled callback runs directly on the caller's thread, with no timeout and no
            // main-thread handoff.
            if (!moduleCallback.isEnabled()) {
                return action.invoke(moduleCallback);
            }
            InvocationTask invocationTask = new InvocationTask(action, moduleCallback, (byte) 0);
            // Already on the main thread: running inline avoids posting to this same thread and
            // then blocking it in get, which would never finish.
            if (ObjectUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                return invocationTask.call();
            }
            FutureTask task = new FutureTask(invocationTask::call);
            // post returns false when the main looper cannot take messages, for example while it
            // is quitting; the warning is logged and the result is null.
            if (new Handler(Looper.getMainLooper()).post(task)) {
                try {
                    return task.get(15L, TimeUnit.SECONDS);
                } catch (ExecutionException e) {
                    // Rethrows the action's own exception rather than the ExecutionException
                    // wrapper, so callers see the real failure.
                    Throwable cause = e.getCause();
                    throw cause != null ? cause : e;
                } catch (TimeoutException e) {
                    // cancel(false) stops a task that is still queued from running later but does
                    // not interrupt one that has already started.
                    task.cancel(false);
                    throw new IllegalStateException("The host main thread did not respond within 15 seconds.", e);
                }
            }
            DebugLogger.warn("The host main thread is unavailable.");
            return null;
        } catch (Throwable thrown) {
            // Checked exceptions from the action or from task.get leave this method unwrapped,
            // since the signature declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Walks the reload state and rejects values that are not allowed or that refer to module classes.
    public static final void validateReloadState(Set path, ClassLoader classLoader, Object node) {
        // Null, String, boxed primitives and primitive arrays are accepted as they are and never
        // enter the path set.
        if (node != null && !(node instanceof String) && !(node instanceof Boolean) && !(node instanceof Byte) && !(node instanceof Short) && !(node instanceof Integer) && !(node instanceof Long) && !(node instanceof Float) && !(node instanceof Double) && !(node instanceof Character) && !(node instanceof boolean[]) && !(node instanceof byte[]) && !(node instanceof short[]) && !(node instanceof int[]) && !(node instanceof long[]) && !(node instanceof float[]) && !(node instanceof double[]) && !(node instanceof char[])) {
            // path holds only the objects on the current branch, so meeting one again means a
            // cycle; that is logged and the branch is skipped, with no exception.
            if (!path.add(node)) {
                DebugLogger.error("Reload state must not contain cycles.");
                return;
            }
            // Any other type fails here, for example a HashMap or a Parcelable, while an ArrayList
            // subclass passes this test and is rejected further down by the exact-class check.
            if (!(node instanceof Bundle) && !(node instanceof Object[]) && !(node instanceof ArrayList)) {
                throw new IllegalStateException("Reload state cannot contain " + node.getClass().getName() + ". Use primitive values or bundles.");
            }
            if (node instanceof Bundle) {
                Bundle bundle = (Bundle) node;
                // Reads each value through a reflective Bundle.get(String) call, with its priority
                // raised to at least NORMAL.
                ReflectOptions options = TtmlLyricUtils.classOf(ClassUtils.of(Bundle.class)).buildOptions();
                options.methodName = "get";
                options.addParameter(ClassUtils.of(String.class));
                Priority priority = options.priority;
                Priority normalPriority = Priority.NORMAL;
                if (priority.compareTo(normalPriority) < 0) {
                    priority = normalPriority;
                }
                options.priority = priority;
                MethodSpec reflectionCall = (MethodSpec) CollectionUtils.checked(options.build());
                reflectionCall.bindReceiver(node);
                // Each key's value is checked in turn with the same path set, so nested bundles
                // and lists are walked to any depth.
                Iterator<String> it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    validateReloadState(path, classLoader, reflectionCall.invoke(it.next()));
                }
            } else if (node instanceof Object[]) {
                // The array's declared element type must be exactly Object, String or Bundle; a
                // String[] passes, while an Integer[] is logged as an error and skipped without
                // throwing.
                Class componentType = node.getClass().getComponentType();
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
                            path.remove(node);
                            return;
                        }
                    }
                }
                for (Object element : (Object[]) node) {
                    validateReloadState(path, classLoader, element);
                }
            } else if (node instanceof Collection) {
                Class<?> type = node.getClass();
                Class listClass = ClassResolver.resolve(ClassUtils.of(ArrayList.class));
                if (listClass == null) {
                    listClass = ArrayList.class;
                }
                // Compares classes exactly, so a subclass of ArrayList is logged and skipped even
                // though its elements might be valid.
                if (!type.equals(listClass)) {
                    DebugLogger.error("Reload lists must not be module-defined subclasses.");
                    path.remove(node);
                    return;
                }
                for (Object item : (Iterable) node) {
                    validateReloadState(path, classLoader, item);
                }
            } else if (node instanceof Map) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) node).entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    validateReloadState(path, classLoader, key);
                    validateReloadState(path, classLoader, value);
                }
            } else if (node instanceof Class) {
                checkClassLoader(classLoader, (Class) node);
            } else if (node instanceof Method) {
                Method method = (Method) node;
                checkClassLoader(classLoader, method.getDeclaringClass());
                checkClassLoader(classLoader, method.getReturnType());
                for (Class parameterType : method.getParameterTypes()) {
                    checkClassLoader(classLoader, parameterType);
                }
                for (Class exceptionType : method.getExceptionTypes()) {
                    checkClassLoader(classLoader, exceptionType);
                }
            } else if (node instanceof Constructor) {
                Constructor constructor = (Constructor) node;
                checkClassLoader(classLoader, constructor.getDeclaringClass());
                for (Class parameterType : constructor.getParameterTypes()) {
                    checkClassLoader(classLoader, parameterType);
                }
                for (Class exceptionType : constructor.getExceptionTypes()) {
                    checkClassLoader(classLoader, exceptionType);
                }
            } else if (node instanceof Field) {
                Field field = (Field) node;
                checkClassLoader(classLoader, field.getDeclaringClass());
                checkClassLoader(classLoader, field.getType());
            } else if (node instanceof ClassLoader) {
                for (ClassLoader parent = (ClassLoader) node; parent != null; parent = parent.getParent()) {
                    if (parent == classLoader) {
                        DebugLogger.warn("Module state must not contain the module class loader.");
                        return;
                    }
                }
            }
            // Removing the node once its children are done lets the same object appear in two
            // sibling branches; only a repeat on one branch counts as a cycle.
            path.remove(node);
        }
    }

    /**
     * Takes the last element of the sequence built from cls by the FrameSource mapper, then walks
     * that class's loader and its parents; finding classLoader among them throws. A null cls gives
     * an empty sequence and a NoSuchElementException.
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
        for (ClassLoader loader = ((Class) next).getClassLoader(); loader != null; loader = loader.getParent()) {
            if (loader == classLoader) {
                throw new IllegalStateException("Module state must not refer to a module-defined class: " + cls.getName());
            }
        }
    }

    public static void checkBundle(Bundle bundle) {
        // Uses a fresh identity-based set, so bundles that are equal but distinct objects are not
        // taken for cycles, and passes a null class loader.
        validateReloadState(Collections.newSetFromMap(new IdentityHashMap()), null, bundle);
    }

    public static void invokeAllComponents() {
        try {
            KindSingleton success = KindSingleton.UNIT;
            Throwable firstFailure = ResultUtils.failureOf(success);
            ArrayList list = components;
            // The size is read once, so a component registered while this loop runs is not invoked
            // in this pass.
            int size = list.size();
            int i = 0;
            // Every component is attempted even after one fails; the first failure is thrown at
            // the end with the later ones added to it as suppressed exceptions.
            while (i < size) {
                Object component = list.get(i);
                i++;
                Object result = success;
                try {
                    invokeComponent((NamedSource) component, new FrameSource((byte) 0));
                } catch (Throwable failure) {
                    result = new FailureResult(failure);
                }
                Throwable error = ResultUtils.failureOf(result);
                if (error != null) {
                    if (firstFailure == null) {
                        firstFailure = error;
                    } else if (firstFailure != error) {
                        CommonUtils2.addSuppressed(firstFailure, error);
                    }
                }
            }
            if (firstFailure != null) {
                throw firstFailure;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void notifyComponents(ApplicationInfo applicationInfo, MethodSource methodSource, CacheMode componentPhase) {
        // Matching entries are gathered into a separate list first, so the loop that invokes them
        // does not iterate over components itself.
        ArrayList phaseComponents = new ArrayList();
        Iterator it = components.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            if (((NamedSource) next).source.getDefaultAction() == componentPhase) {
                phaseComponents.add(next);
            }
        }
        Iterator matching = phaseComponents.iterator();
        while (matching.hasNext()) {
            Object component = matching.next();
            NamedSource namedSource = (NamedSource) component;
            Object result = KindSingleton.UNIT;
            try {
                invokeComponent(namedSource, new IntentDataReceiver(applicationInfo, methodSource, namedSource, (byte) 0));
            } catch (Throwable failure) {
                result = new FailureResult(failure);
            }
            // In the PREREQUISITE phase the first failure is rethrown at once and later matching
            // components are not run; in any other phase each failure is recorded and the loop
            // goes on.
            if (componentPhase == CacheMode.PREREQUISITE) {
                ResultUtils.throwOnFailure(result);
            } else {
                Throwable error = ResultUtils.failureOf(result);
                if (error != null) {
                    recordError(error);
                }
            }
        }
    }

    public static void recordError(Throwable error) {
        if (collectingErrors) {
            ArrayList errors = pendingErrors;
            synchronized (errors) {
                errors.add(error);
            }
        }
    }

    /**
     * Looks up the first entry with the same name by a linear scan of components.
     */
    public static void register(String name, ModuleCallback moduleCallback) {
        ArrayList registered = components;
        NamedSource match = null;
        Iterator it = registered.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if (((NamedSource) next).name.equals(name)) {
                    match = (NamedSource) next;
                    break;
                }
            } else {
                break;
            }
        }
        NamedSource existing = match;
        // The same callback object already under this name is a silent no-op; a null callback with
        // no existing entry also returns here without registering anything.
        if ((existing != null ? existing.source : null) == moduleCallback) {
            return;
        }
        // A different callback under a taken name is logged and ignored; the first registration
        // keeps the name.
        if (existing != null) {
            DebugLogger.log("Reload component '", name, "' is already registered.");
            return;
        }
        // onInit runs before the entry is added, so if it throws, the callback is not registered.
        moduleCallback.onInit(defaultConfig);
        registered.add(new NamedSource(name, moduleCallback));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
