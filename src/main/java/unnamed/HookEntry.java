package unnamed;

import android.content.pm.ApplicationInfo;

/** One loaded package as the hook runtime sees it; key and id tell packages of a process apart. */
public final class HookEntry {
    public static final ThreadLocal current = new ThreadLocal();
    public final ProcessKind processKind;
    public final String packageName;
    public final String processName;
    public final String sourcePath;
    public final boolean isFirstApplication;
    public final ClassLoader classLoader;
    public final ApplicationInfo applicationInfo;
    public final String scopeName;
    public final String key;
    public final String id;

    public HookEntry(ProcessKind processKind, String packageName, String processName, String sourcePath, boolean isFirstApplication, ClassLoader classLoader, ApplicationInfo applicationInfo, String scopeName) {
        this.processKind = processKind;
        this.packageName = packageName;
        this.processName = processName;
        this.sourcePath = sourcePath;
        this.isFirstApplication = isFirstApplication;
        this.classLoader = classLoader;
        this.applicationInfo = applicationInfo;
        this.scopeName = scopeName;
        this.key = processKind + ":" + packageName + ":" + processName;
        this.id = key + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
