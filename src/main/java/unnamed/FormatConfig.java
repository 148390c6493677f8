package unnamed;

/**
 * The JSON settings. The encoder reads whether nulls are written, the class discriminator and
 * when it is written; the other settings change nothing here.
 */
public final class FormatConfig {
    public final boolean explicitNulls;
    public final String classDiscriminator;
    public final PolymorphicMode classDiscriminatorMode;

    public FormatConfig(boolean encodeDefaults, boolean ignoreUnknownKeys, boolean explicitNulls, String prettyPrintIndent, boolean coerceInputValues, String classDiscriminator, boolean useAlternativeNames, PolymorphicMode classDiscriminatorMode, boolean allowSpecialFloatingPointValues, int flags) {
        this.explicitNulls = explicitNulls;
        this.classDiscriminator = classDiscriminator;
        this.classDiscriminatorMode = classDiscriminatorMode;
    }
}
