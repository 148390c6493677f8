/*
 * Serializes a ReadOnlyStringMap as a structure with a single optional element named map, using
 * ReadOnlyStringMap's first child serializer for the map's contents. The descriptor and the shared
 * INSTANCE are built once in the static block.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ProviderMetadataSerializer implements ChildContainer {
   public static final ProviderMetadataSerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   static {
      ProviderMetadataSerializer serializer = new ProviderMetadataSerializer();
      INSTANCE = serializer;
      SerialDescriptorImpl descriptorImpl = new SerialDescriptorImpl("io.github.proify.lyricon.provider.ProviderMetadata", serializer, 1);
      // The true flag marks map as optional, which allows serialize to omit it when empty.
      descriptorImpl.addElement("map", true);
      descriptor = descriptorImpl;
   }

   public final void serialize(JsonEncoder encoder, Object value) {
      ReadOnlyStringMap metadata = (ReadOnlyStringMap) value;
      metadata.getClass();
      LinkedHashMap map = metadata.map;
      SerialDescriptor serialDescriptor = descriptor;
      JsonEncoder structure = encoder.beginStructure(serialDescriptor);
      ValueProvider[] serializers = ReadOnlyStringMap.childSerializers;
      // An empty map is not written at all.
      if (!map.equals(java.util.Map.of())) {
         structure.encodeSerializableElement(serialDescriptor, 0, (SerializerBase) serializers[0].getValue(), map);
      }

      structure.endStructure(serialDescriptor);
   }

   /**
    * Returns the same serializer that serialize uses for element 0.
    */
   public final SerializerBase[] getChildren() {
      return new SerializerBase[]{(SerializerBase) ReadOnlyStringMap.childSerializers[0].getValue()};
   }

   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
