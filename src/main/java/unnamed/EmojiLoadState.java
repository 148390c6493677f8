package unnamed;

/** The loader's link to its metadata once loaded. */
public final class EmojiLoadState {
    public final MetadataLoader loader;
    public volatile MetadataRepository repository;

    public EmojiLoadState(MetadataLoader loader) {
        this.loader = loader;
    }
}
