/*
 * One UnaryFunction class that multiplexes many small functions, chosen by kind. invoke casts its
 * argument to the type the selected kind expects, so a mismatched argument throws
 * ClassCastException. Kind 0 tests whether a list holds the Intent class or its resolved
 * replacement. Kind 1 filters for dispatchers, as used by ContextDispatcher.KEY. Kind 2 registers
 * a MediaSessionHooker for two package names. Kinds 3 to 12 read a string, time or index from
 * their argument. Kinds 13 and 20 format failure reports. Kinds 14 to 19, 21 and 22 inspect
 * reflected members and classes. Kind 23 does nothing. Kinds 24 to 29 and the default drive a
 * ModuleCallback. Any kind above 28, or negative, takes the default branch.
 */
package unnamed;

import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;
import java.util.List;

// One-argument function whose behaviour is chosen by kind.
public final class SelectorFunction implements UnaryFunction {
	public final byte kind;

	public SelectorFunction(byte kind) {
		this.kind = kind;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				List list = (List<?>) obj;
				Class<Intent> cls = Intent.class;
				// A null result keeps Intent.class as the class searched for.
				Class resolved = ClassResolver.resolve(ClassUtils.of(cls));
				if (resolved != null) {
					cls = resolved;
				}
				return Boolean.valueOf(list.contains(cls));
			case 1:
				ContextElement element = (ContextElement) obj;
				if (element instanceof ContextDispatcher) {
					return element;
				}
				return null;
			case 2:
				((HookBase) obj).register("com.zarz.mornye", new MediaSessionHooker());
				((HookBase) obj).register("com.zarz.mornye.debug", new MediaSessionHooker());
				return KindSingleton.UNIT;
			case 3:
				return ((Constructor) ((IndexedValue) ((Pair) obj).first).value).toString();
			case 4:
				return ((LyricsWord) obj).text;
			case 5:
				return ((LyricsWord) obj).text;
			case 6:
				return Long.valueOf(((LyricLine) ((IndexedValue) obj).value).start);
			case 7:
				return Integer.valueOf(((IndexedValue) obj).index);
			case 8:
				return ((LyricLine) obj).text;
			case 9:
				return ((SungWord) obj).text;
			case 10:
				return ((SungWord) obj).text;
			case 11:
				return ((SungWord) obj).text;
			case 12:
				return ((SungWord) obj).text;
			case 13:
				Pair section = (Pair) obj;
				// For ("Methods", [a, b]) this gives "[Methods]\n" followed by a and b, each
				// formatted by kind 20, joined with newlines.
				return "[" + ((String) section.first) + "]\n" + CollectionUtils.joinToString((List) section.second, "\n", null, null, new SelectorFunction((byte) 20), 30);
			case 14:
				// Counts the declared exception types; kind 15 counts generic ones and kind 16
				// counts type parameters.
				return Integer.valueOf(((Executable) ((MemberWrapper) obj).member).getExceptionTypes().length);
			case 15:
				return Integer.valueOf(((Executable) ((MemberWrapper) obj).member).getGenericExceptionTypes().length);
			case 16:
				return Integer.valueOf(((Executable) ((MemberWrapper) obj).member).getTypeParameters().length);
			case 17:
				return Integer.valueOf(((MemberAccessor) obj).getTypes().length);
			case 18:
				return ((MemberAccessor) obj).getMember();
			case 19:
				Class<?>[] interfaces = ((Class) obj).getInterfaces();
				// With no interfaces, the shared empty iterable is returned instead of a new
				// list.
				return interfaces.length == 0 ? EmptyIterable.EMPTY : ArrayUtils.asList(interfaces);
			case 20:
				Pair pair = (Pair) obj;
				// The header drops the reflection-unavailable suffix from the member's text.
				String header = "- " + StringUtils.replace(((Member) pair.first).toString(), " (Kotlin reflection is not available)", "");
				Throwable ex = (Throwable) pair.second;
				// Null check on the throwable before its stack trace is printed.
				ex.getClass();
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				ex.printStackTrace(pw);
				pw.flush();
				String stackTrace = sw.toString();
				stackTrace.getClass();
				// Trailing whitespace is trimmed, so the report ends at the last stack-trace line.
				return header + "\n" + StringUtils.trimTrailing(stackTrace).toString();
			case 21:
				return new MemberAccessor((Member) obj);
			case 22:
				// Class.getSuperclass returns null for Object, interfaces and primitive types.
				return ((Class) obj).getSuperclass();
			case 23:
				return KindSingleton.UNIT;
			case 24:
				((ModuleCallback) obj).onStop();
				return KindSingleton.UNIT;
			case 25:
				((ModuleCallback) obj).onStop();
				return KindSingleton.UNIT;
			case 26:
				// Kind 26 saves state with true; the default branch saves it with false.
				return ((ModuleCallback) obj).saveState(true);
			case 27:
				((ModuleCallback) obj).onStop();
				return KindSingleton.UNIT;
			case 28:
				((ModuleCallback) obj).onStop();
				return KindSingleton.UNIT;
			default:
				return ((ModuleCallback) obj).saveState(false);
		}
	}
}
