package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HookRuntime {
  public static final HookRuntime instance = new HookRuntime();

  public static HookBridge sessionBridge = new HookBridge();
  public static final PackageStateStore packageStore = new PackageStateStore(new DispatchMethodRef(1, instance, HookRuntime.class, "dispatchPackage", "dispatchPackage(Lcom/highcapable/yukihookapi/hook/param/context/PackageContext;)V", (byte) 2));
  public static final RetainedValueStore retainedValues = new RetainedValueStore();
  public static TtmlSpanParser combinedHooks;
  public static Pair processInfo;
  public static final ThreadLocal stageTracker = new ThreadLocal();

  public static boolean hookEnabled;

  public static String modulePackageName = "";
  public static String modulePath = "";
  public static ModuleResources moduleResources;

  public static UnaryFunction moduleHook;

  public static Bundle reloadExtras;

  // The extras of a hot reload, visible to the components while they save their state.
  public static void applyExtras(Bundle extras) {
    reloadExtras = extras;
  }

  // The old generation lets its components release what refers to module classes.
  public static void finishReload() {
    ComponentRegistry.invokeAllComponents();
  }

  public static final boolean isReady() {
    return (CommonUtils2.sharedState != null) && hookEnabled;
  }

  public static final void runOnHook(ModuleHookEntry entry) {
    ThreadLocal stage = stageTracker;
    // The outer phase is saved so that nested calls put it back instead of clearing it.
    HookPhase previousPhase = (HookPhase) stage.get();
    HookPhase currentPhase = HookPhase.HOOK;
    stage.set(currentPhase);
    try {
      UnaryFunction hook = entry.onHook();
      // Hooks are recorded only while this thread is still in the HOOK phase.
      if (stage.get() == currentPhase) {
        // Without a bridge, or with hooks disabled, the new hook is dropped and only a warning is
        // logged.
        if (isReady()) moduleHook = hook;
        else {
          HookLog.warn("No available hook API was found in the current environment, aborting", null, 2);
        }
      } else DebugLogger.warn("Declare module hooks in onHook.");
    } finally {
      // The entry is removed rather than set to null, so the thread keeps no stale value.
      if (previousPhase == null) stage.remove();
      else stage.set(previousPhase);
    }
  }

  /**
   * Rebuilds the module state from the values kept across a module reload.
   * The saved state is {@code [schema, userState, [[componentName, componentState], ...]]}.
   */
  public static MethodSource restoreFromReload(ApplicationInfo info, Object savedState) {
    // Restoring needs the module resources. A failed initResources leaves them null, so restoring
    // throws here.
    if (moduleResources == null) {
      String message = "Cannot restore the module because its resources could not be created from " + modulePath;
      throw new IllegalStateException(message);
    }
    // From here on, every malformed state is logged and returns null instead of throwing.
    Object[] state = savedState instanceof Object[] ? (Object[]) savedState : null;
    if (state == null) {
      DebugLogger.warn("Missing YukiHook reload state.");
      return null;
    }
    // Only schema 1 is accepted. For example, a saved state starting with 2 logs a request to
    // restart the host.
    if (!ObjectUtils.safeEquals(ArrayUtils.getOrNull(state, 0), 1)) {
      Object schema = ArrayUtils.getOrNull(state, 0);
      Integer version = schema instanceof Integer ? (Integer) schema : null;
      DebugLogger.warnConcat("Unsupported YukiHook reload state schema ", version == null ? "unknown" : version,
          ", the current schema is 1. Restart the host to apply this module update.");
      return null;
    }
    if (state.length != 3) {
      DebugLogger.warn("Invalid YukiHook reload state.");
      return null;
    }
    Object userState = state[1];
    if (userState != null && !(userState instanceof Bundle)) {
      DebugLogger.warn("Invalid module reload user state.");
      return null;
    }
    Object[] componentStates = state[2] instanceof Object[] ? (Object[]) state[2] : null;
    if (componentStates == null) {
      DebugLogger.warn("Missing component reload states.");
      return null;
    }
    ComponentStateMap states = new ComponentStateMap(8);
    for (Object componentState : componentStates) {
      Object[] pair = componentState instanceof Object[] ? (Object[]) componentState : null;
      // Each entry must be a two-element array whose first element is the component name. The
      // state part may be null.
      if (pair == null || pair.length != 2 || !(pair[0] instanceof String)) {
        DebugLogger.warn("Invalid component reload state.");
        return null;
      }
      String name = (String) pair[0];
      // A duplicate name rejects the whole state rather than overwriting the earlier entry.
      if (states.containsKey(name)) {
        DebugLogger.warnConcat("Duplicate reload component '", name, "'");
        return null;
      }
      states.put(name, pair[1]);
    }
    // The map is frozen before it is shared, and an empty map is swapped for the shared empty
    // instance.
    states.checkMutable();
    states.readOnly = true;
    if (states.length <= 0) {
      states = ComponentStateMap.EMPTY;
    }
    MethodSource reloadState = new MethodSource((Bundle) userState, states);

    ArrayList components = ComponentRegistry.components;
    int size = components.size();
    for (int index = 0; index < size; index++) {
      NamedSource component = (NamedSource) components.get(index);
      // Every required component is checked before any restore runs, so a missing one leaves
      // nothing half restored.
      if (component.source.shouldRetain() && !reloadState.values.containsKey(component.name)) {
        DebugLogger.warnConcat("Missing reload component '", component.name, "'");
        return null;
      }
    }

    ArrayList pending = ComponentRegistry.pendingErrors;
    synchronized (pending) {
      // The pending list is cleared while holding its monitor, before components are marked as
      // restored.
      pending.clear();
    }
    ComponentRegistry.collectingErrors = true;
    ArrayList registered = ComponentRegistry.components;
    int count = registered.size();
    for (int index = 0; index < count; index++) {
      NamedSource component = (NamedSource) registered.get(index);
      Object result;
      try {
        // A failing component is reported, and the loop continues with the remaining ones.
        ComponentRegistry.invokeComponent(component, new TaggedFunction(info, reloadState, component));
        result = KindSingleton.UNIT;
      } catch (Throwable t) {
        result = new FailureResult(t);
      }
      Throwable failure = ResultUtils.exceptionOrNull(result);
      if (failure != null) {
        ComponentRegistry.recordError(failure);
      }
    }
    // The prerequisite stage is dispatched only after every component has run its restore.
    ComponentRegistry.notifyComponents(info, reloadState, CacheMode.PREREQUISITE);
    return reloadState;
  }

  public static void initResources(String modulePackageName, String modulePath, String processName) {
    Integer processId = android.os.Process.myPid();
    processInfo = new Pair(processId, processName);
    // Hooks count as enabled even if loading the resources below fails.
    hookEnabled = true;
    HookRuntime.modulePackageName = modulePackageName;
    HookRuntime.modulePath = modulePath;
    String path = HookRuntime.modulePath;
    Object result;
    try {
      // Create a fresh AssetManager through its hidden constructor and load the module's assets into it
      ProfileInstallCallback resolver = TtmlLyricUtils.ofClass(AssetManager.class);
      resolver.prepare();
      ConstructorQuery query = new ConstructorQuery();
      query.configuration = (MemberHolder) resolver.data;
      query.flags = 0;
      MemberHolder configuration = query.configuration;
      List constructors;
      if (configuration != null) {
        ProfileInstallCallback scope = new ProfileInstallCallback(configuration, (byte) 1);
        constructors = MemberResolution.findConstructors(scope, query, configuration);
        // When no constructor matches, it is reported and an empty list is used, so manager stays
        // null and the error below is raised.
        if (constructors.isEmpty()) {
          MemberResolution.reportNotFound(scope, query, configuration);
          constructors = java.util.Collections.EMPTY_LIST;
        }
      } else {
        // Without a configuration no constructor is looked up, and the same creation error
        // follows.
        DebugLogger.error("You must provide a configuration to resolve the member, use build(configuration).");
        constructors = null;
      }
      MemberWrapper member = (MemberWrapper) CollectionUtils.firstOrNull(constructors);
      AssetManager manager = null;
      if (member != null) {
        Object[] arguments = new Object[0];
        Constructor constructor = (Constructor) member.member;
        // Access checks are lifted before the constructor is called.
        Checks.makeAccessible(constructor);
        manager = (AssetManager) constructor.newInstance(Arrays.copyOf(arguments, 0));
      }
      if (manager == null) {
        throw new IllegalStateException("Unable to create AssetManager.");
      }
      Resources system = Resources.getSystem();
      // Display metrics and configuration are taken from the system resources.
      Resources resources = new Resources(manager, system.getDisplayMetrics(), system.getConfiguration());
      // The result of adding the module path is checked. Any throwable in this block becomes a
      // load failure.
      ResultUtils.throwOnFailure(ModuleResourcesProvider.addAssetPath(manager, path));
      result = new ModuleResources(resources);
    } catch (Throwable t) {
      result = new FailureResult(t);
    }
    Throwable failure = ResultUtils.exceptionOrNull(result);
    if (failure != null) {
      HookLog.warn("Failed to create module resources from " + path, failure, 4);
    }
    // On failure moduleResources becomes null, which makes restoreFromReload throw.
    moduleResources = (ModuleResources) (!(result instanceof FailureResult) ? result : null);
    // State providers are registered only when the combined hooks are set.
    if (combinedHooks != null) {
      registerStateProviders();
    }
  }

  public static void registerStateProviders() {
    ComponentRegistry.register("module-resources", ModuleResources.provider);
    ComponentRegistry.register("packages", packageStore);
    ComponentRegistry.register("retained-values-store", retainedValues);
    ComponentRegistry.register("host", HookConfig.INSTANCE);
    ComponentRegistry.register("data-channel", DataChannel.instance);
    ComponentRegistry.register("parcel-creator-cache", ParcelCreatorCleaner.INSTANCE);
  }

  public final void hookPackage(HookEntry hookEntry) {
    PackageStateStore store = packageStore;
    Object session = store.listener.session;
    // Hooking stops when the store does not accept this entry. The store is told whether a session
    // is active.
    if (!store.registerPackage(hookEntry, session != null)) return;

    Object result;
    try {
      HookRuntimeCall call = new HookRuntimeCall(hookEntry, this);
      TtmlSpanParser combinedHooksRef = combinedHooks;
      if (combinedHooksRef == null) {
        call.invoke();
      } else {
        String tag = hookEntry.scopeName;
        ThreadLocal holder = (ThreadLocal) combinedHooksRef.local;
        String previous = (String) holder.get();
        // During the call the thread is tagged with "package:" plus the scope name, for example
        // "package:android". The outer tag is restored afterwards.
        holder.set("package:".concat(tag));
        try {
          call.invoke();
        } finally {
          if (previous == null) holder.remove();
          else holder.set(previous);
        }
      }
      if (hookEntry.processKind != ProcessKind.ZYGOTE && ObjectUtils.safeEquals(hookEntry.packageName, modulePackageName)) {
        HookConfig.INSTANCE.getClass();
      }
      if (hookEntry.isFirstApplication) {
        HookConfig host = HookConfig.INSTANCE;
        String pkg = hookEntry.packageName;
        ProcessKind kind = hookEntry.processKind;
        // Host fields change under the host lock. The first package to arrive becomes the host
        // package, and the system server is attached only while no binding exists.
        synchronized (host) {
          if (HookConfig.hostPackageName.length() == 0) HookConfig.hostPackageName = pkg;
          host.applyHooks();
          if (kind == ProcessKind.SYSTEM_SERVER && HookConfig.systemServerHandle == null) host.startSystemServerHook();
        }
      }
      result = KindSingleton.UNIT;
    } catch (Throwable t) {
      result = new FailureResult(t);
    }
    // Any failure in hooking is reported to the bridge and logged, never rethrown.
    Throwable exception = ResultUtils.exceptionOrNull(result);
    if (exception != null) {
      sessionBridge.reportError(exception);
      HookLog.warn("An exception occurred in the hooking process of YukiHook", exception, 4);
    }
  }

  public final void dispatchLoadPackage(ProcessKind processKind, String packageName, String processName, String sourcePath, boolean isFirstApplication, String scopeName, ClassLoader classLoader, ApplicationInfo applicationInfo, boolean immediate) {
    // In zygote the existing process info is kept.
    if (processKind != ProcessKind.ZYGOTE) {
      Integer processId = android.os.Process.myPid();
      HookRuntime.processInfo = new Pair(processId, processName);
    }
    HookEntry entry = new HookEntry(processKind, packageName, processName, sourcePath, isFirstApplication, classLoader, applicationInfo, scopeName);
    // Immediate entries run now, inside the module session when one exists. All other entries are
    // queued in the store.
    if (immediate) {
      ModuleSession session = (ModuleSession) sessionBridge.session;
      // If the session cannot be entered, the entry is skipped.
      if (session == null || session.tryEnter()) {
        try {
          instance.hookPackage(entry);
        } finally {
          // Only a session that was entered is exited.
          if (session != null) session.exit();
        }
      }
    } else {
      packageStore.registerPackage(entry, true);
    }
  }
}
