/*
 * Marks a serializer that exposes its child serializers as an array.
 */
package unnamed;

public interface ChildContainer extends SerializerBase {
   SerializerBase[] getChildren();
}
