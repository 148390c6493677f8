/*
 * Fixes TypeRef's type argument to Object and declares no members of its own.
 */
package unnamed;

import com.highcapable.kavaref.extension.TypeRef;

public final class ObjectTypeRef extends TypeRef<Object> {
}
