/*
 * Returns the shared ProviderInfoSerializer instance typed as SerializerBase.
 */
package unnamed;

public final class SerializerHolder {
    /**
     * 获取默认序列化器实例。
     *
     * @return 序列化器实例
     */
    public SerializerBase serializer() {
        return ProviderInfoSerializer.INSTANCE;
    }
}
