/*
 * Writes a LyriconProviderInfo as a five-element structure described by a static descriptor. The
 * provider and player package names are always written as elements 0 and 1. Logo, metadata and
 * processName follow at indices 2 to 4, each written only when it is non-null. getChildren lists
 * one serializer for each element, in the same index order.
 */
package unnamed;

public final class ProviderInfoSerializer implements ChildContainer {

    /**
     * INSTANCE is assigned before the static block runs, so the descriptor is built with a
     * non-null owner.
     */
    public static final ProviderInfoSerializer INSTANCE = new ProviderInfoSerializer();

    private static final SerialDescriptor descriptor;

    @Override
    public final void serialize(JsonEncoder encoder, Object value) {
        LyriconProviderInfo providerInfo = (LyriconProviderInfo) value;
        SerialDescriptor serialDescriptor = descriptor;
        JsonEncoder structure = encoder.beginStructure(serialDescriptor);
        String providerPackageName = providerInfo.providerPackageName;
        String processName = providerInfo.processName;
        ReadOnlyStringMap providerMetadata = providerInfo.metadata;
        ProviderLogo providerLogo = providerInfo.logo;
        String playerPackageName = providerInfo.playerPackageName;
        // These getClass calls throw NullPointerException if a required package name is null,
        // before any of its element is written.
        providerPackageName.getClass();
        structure.encodeElementPrefix(serialDescriptor, 0);
        structure.writeString(providerPackageName);
        playerPackageName.getClass();
        structure.encodeElementPrefix(serialDescriptor, 1);
        structure.writeString(playerPackageName);
        // A null optional value is left out of the output entirely, not written as an explicit
        // null.
        if (providerLogo != null) {
            structure.encodeNullableElement(serialDescriptor, 2, ProviderLogoSerializer.INSTANCE, providerLogo);
        }
        if (providerMetadata != null) {
            structure.encodeNullableElement(serialDescriptor, 3, ProviderMetadataSerializer.INSTANCE, providerMetadata);
        }
        if (processName != null) {
            structure.encodeNullableElement(serialDescriptor, 4, StringSerializer.INSTANCE, processName);
        }
        structure.endStructure(serialDescriptor);
    }

    @Override
    public final SerializerBase[] getChildren() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Index order here must match the descriptor: two strings, then the logo, metadata and
        // processName serializers.
        return new SerializerBase[]{stringSerializer, stringSerializer, CoreUtils.ensureSafe(ProviderLogoSerializer.INSTANCE), CoreUtils.ensureSafe(ProviderMetadataSerializer.INSTANCE), CoreUtils.ensureSafe(stringSerializer)};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // The second argument of addElement is true for exactly the three elements that serialize
        // skips when null.
        SerialDescriptorImpl generatedDescriptor = new SerialDescriptorImpl("io.github.proify.lyricon.provider.ProviderInfo", INSTANCE, 5);
        generatedDescriptor.addElement("providerPackageName", false);
        generatedDescriptor.addElement("playerPackageName", false);
        generatedDescriptor.addElement("logo", true);
        generatedDescriptor.addElement("metadata", true);
        generatedDescriptor.addElement("processName", true);
        descriptor = generatedDescriptor;
    }
}
