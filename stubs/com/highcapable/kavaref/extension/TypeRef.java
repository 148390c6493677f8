// Stand-in for KavaRef's com.highcapable.kavaref.extension.TypeRef: the generic base that a
// subclass extends to keep its type argument; the module calls no member of it.
package com.highcapable.kavaref.extension;

public abstract class TypeRef<T> {
}
