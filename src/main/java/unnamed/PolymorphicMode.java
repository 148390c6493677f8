/*
 * Three-constant enum with ordinals 0 NONE, 1 ALL_JSON_OBJECTS and 2 POLYMORPHIC.
 */
package unnamed;

public enum PolymorphicMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC
}
