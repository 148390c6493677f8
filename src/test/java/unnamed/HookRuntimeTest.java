/*
 * Tests the runtime inside one player process: module loading, which methods are hooked for the
 * player and none for another package, hooked calls reaching MediaSessionHooker's state, unhooking
 * by handle, negated parameter matchers, and refused hot reload. boot creates the framework once
 * per class and later tests reuse it, so each check is written to hold whatever other tests ran
 * before it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;

import com.dorreria.mornyeprovider.xposed.HookEntry_YukiHookXposedInit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlayerApp;
import standin.XposedFramework;

// One player process per test class: the runtime's state is process-wide, as on a device.
@RunWith(RobolectricTestRunner.class)
public class HookRuntimeTest {
    static XposedFramework framework;

    static XposedFramework boot() throws Exception {
        if (framework == null) {
            ApplicationInfo module = new ApplicationInfo();
            module.packageName = "com.dorreria.mornyeprovider";
            // Gives the module the test application's real code path as its source dir.
            module.sourceDir = RuntimeEnvironment.getApplication().getPackageCodePath();
            framework = new XposedFramework(module, PlayerApp.PACKAGE);
            framework.loadModules(HookRuntimeTest.class.getClassLoader());
        }
        return framework;
    }

    static void loadPlayer() throws Exception {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = PlayerApp.PACKAGE;
        // Loads the player as the first package, with the player's class loader.
        boot().loadPackage(PlayerApp.PACKAGE, PlayerApp.class.getClassLoader(), info, true);
    }

    /**
     * Counts the framework's hooks on the public method found by name and parameter types.
     */
    static int hooks(Class type, String name, Class... parameterTypes) throws Exception {
        return framework.hooks(type.getMethod(name, parameterTypes)).size();
    }

    static MediaSessionHooker hooker() {
        // Reaches the hooker through the first recorded snapshot; this throws if none has been
        // recorded yet.
        return ((ComponentSnapshot) HookConfig.snapshots.get(0)).source.tail.hooker;
    }

    @Test
    public void frameworkLoadsTheEntryFromJavaInitListAndAttachesTheRuntime() throws Exception {
        assertEquals(1, boot().modules.size());
        HookEntry_YukiHookXposedInit entry = (HookEntry_YukiHookXposedInit) framework.modules.get(0);
        assertTrue(entry.getInitialized());
        assertTrue(CommonUtils2.sharedState != null && HookRuntime.moduleHook != null);
    }

    @Test
    public void playerPackageGetsTheTwoMediaSessionHooksAndTheApplicationHooks() throws Exception {
        loadPlayer();
        // Loading the player twice still leaves one hook per method, so a repeated load must not
        // hook again.
        loadPlayer();
        assertEquals(1, hooks(MediaSession.class, "setMetadata", MediaMetadata.class));
        assertEquals(1, hooks(MediaSession.class, "setPlaybackState", PlaybackState.class));
        assertEquals(1, hooks(Application.class, "onCreate"));
        assertEquals(1, hooks(Application.class, "onTerminate"));
        // setActive is checked as a method that stays unhooked.
        assertEquals(0, hooks(MediaSession.class, "setActive", boolean.class));
    }

    @Test
    public void anotherPackageGetsNoHooks() throws Exception {
        boot();
        // Counts before and after instead of expecting zero, because other tests may already have
        // hooked these methods.
        int before = hooks(MediaSession.class, "setMetadata", MediaMetadata.class) + hooks(Application.class, "onCreate");
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = "com.example.other";
        // Loaded as a package that is not the first one.
        framework.loadPackage("com.example.other", PlayerApp.class.getClassLoader(), info, false);
        assertEquals(before, hooks(MediaSession.class, "setMetadata", MediaMetadata.class) + hooks(Application.class, "onCreate"));
    }

    @Test
    public void hookedCallsReachTheMetadataAndPlaybackBranchesAndTerminateTearsDown() throws Throwable {
        loadPlayer();
        PlayerApp app = new PlayerApp(framework, RuntimeEnvironment.getApplication(), PlayerApp.PACKAGE);
        // create goes through the hooked onCreate, which sets up the hooker that the next line
        // reads.
        app.create();
        MediaSessionHooker hooker = hooker();
        app.setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_MEDIA_ID, "song-1")
                .putString(MediaMetadata.METADATA_KEY_TITLE, "Title").build());
        // The recorded key must equal the key of a SongRequest that has only the id and the title.
        assertEquals(new SongRequest("song-1", "Title", null, 0, null, null).getKey(), hooker.lastSongKey);
        PlaybackState playing = new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5L, 1f).build();
        app.setPlaybackState(playing);
        // The playback hook stores the very PlaybackState object, not a copy, in the player's
        // state.
        assertSame(playing, ((PlaybackStateDriven) hooker.provider.holder.player.state.playback).state);
        Job scope = (Job) hooker.scope.context.get(KindSingleton.JOB_KEY);
        assertTrue(scope.isActive());
        app.terminate();
        // terminate goes through the hooked onTerminate, which leaves the scope's job no longer
        // active.
        assertFalse(scope.isActive());
    }

    @Test
    public void removingTheHandleUnhooks() throws Throwable {
        boot();
        Method onLowMemory = Application.class.getMethod("onLowMemory");
        List<Object> seen = new ArrayList<>();
        // A LAZY manager hooks its targets only when hookTargets is called below.
        HookManager manager = new HookManager(InitMode.LAZY);
        manager.targets.add(new Scope(onLowMemory));
        manager.hookFactory.handler = param -> seen.add(((HookParam) param).hooker.member);
        manager.hookTargets();
        Application app = new PlayerApp(framework, RuntimeEnvironment.getApplication(), PlayerApp.PACKAGE);
        framework.call(onLowMemory, app);
        ((HookedMember) manager.hookedMembers.iterator().next()).handle.remove();
        framework.call(onLowMemory, app);
        // Only the first call was seen, and the framework holds no hook on onLowMemory afterwards.
        assertEquals(List.of(onLowMemory), seen);
        assertEquals(0, framework.hooks(onLowMemory).size());
    }

    static void sample(String first, String second) {
    }

    // The reflection query's negated matchers: a wildcard mixed with a mismatch still excludes nothing.
    @Test
    public void negatedParameterMatchersHoldWhenAWildcardMeetsAMismatch() throws Exception {
        MemberWrapper member = new MemberWrapper(HookRuntimeTest.class.getDeclaredMethod("sample", String.class, String.class));
        MemberHolder context = new MemberHolder(HookRuntimeTest.class, null);
        // Lists that mix the AnyTypeMarker wildcard with a mismatch (Deprecated, then int) give
        // true; only the list that fits sample's (String, String) gives false.
        assertEquals(true, new MemberMatcher(context, (byte) 3).apply(List.of(List.of(AnyTypeMarker.class), List.of(Deprecated.class)), member));
        assertEquals(true, new MemberMatcher(context, (byte) 5).apply(List.of(AnyTypeMarker.class, int.class), member));
        assertEquals(false, new MemberMatcher(context, (byte) 5).apply(List.of(AnyTypeMarker.class, String.class), member));
    }

    @Test
    public void hotReloadIsDeclinedWhileTheRestorePolicyIsNone() throws Exception {
        HookEntry_YukiHookXposedInit entry = (HookEntry_YukiHookXposedInit) boot().modules.get(0);
        // The entry's restore policy is NONE, and while it is, the framework's hot-reload request
        // is answered with false.
        assertEquals(ActivationMode.NONE, entry.getRestorePolicy());
        assertFalse(framework.hotReloading(new Bundle()));
    }
}
