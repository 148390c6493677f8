/*
 * Holds one parsed lyrics document as eight final fields and gives it value semantics, so two
 * instances are equal when all eight match. The cues value is built lazily through a
 * SynchronizedLazy created in the constructor over this instance.
 */
package unnamed;

import java.util.List;

/**
 * Value class over eight parsed fields; the cues delegate takes part in neither equals,
 * hashCode nor toString.
 */
public final class LyricsDocument {
    public final String language;
    public final TimingMode timing;
    public final LyricsMetadata metadata;
    public final List agents;
    public final List sections;
    public final ParsedTime duration;
    public final ParsedTime leadingSilence;
    public final AudioInfo audio;
    public final SynchronizedLazy cues$delegate;

    public LyricsDocument(String language, TimingMode timing, LyricsMetadata metadata, List agents, List sections, ParsedTime duration, ParsedTime leadingSilence, AudioInfo audio) {
        this.language = language;
        this.timing = timing;
        this.metadata = metadata;
        this.agents = agents;
        this.sections = sections;
        this.duration = duration;
        this.leadingSilence = leadingSilence;
        this.audio = audio;
        this.cues$delegate = new SynchronizedLazy(new TaggedValue(this, (byte) 1));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LyricsDocument)) {
            return false;
        }
        LyricsDocument that = (LyricsDocument) other;
        // language, duration, leadingSilence and audio may be null and go through
        // ObjectUtils.areEqual. timing is compared by reference. metadata, agents and sections are
        // dereferenced and must not be null.
        return ObjectUtils.areEqual(this.language, that.language) && this.timing == that.timing && this.metadata.equals(that.metadata) && this.agents.equals(that.agents) && this.sections.equals(that.sections) && ObjectUtils.areEqual(this.duration, that.duration) && ObjectUtils.areEqual(this.leadingSilence, that.leadingSilence) && ObjectUtils.areEqual(this.audio, that.audio);
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, using 0 for a null optional
        // field. timing is dereferenced here, so it must be non-null even though equals tolerates
        // null for it.
        String language = this.language;
        int result = (language != null ? language.hashCode() : 0) * 31;
        result = (((result + this.timing.hashCode()) * 31) + this.metadata.hashCode()) * 31;
        result = (((result + this.agents.hashCode()) * 31) + this.sections.hashCode()) * 31;
        ParsedTime duration = this.duration;
        // Both time fields hash through their rawValue with Long.hashCode rather than through
        // their own hashCode.
        result = (result + (duration != null ? Long.hashCode(duration.rawValue) : 0)) * 31;
        ParsedTime leadingSilence = this.leadingSilence;
        result = (result + (leadingSilence != null ? Long.hashCode(leadingSilence.rawValue) : 0)) * 31;
        AudioInfo audio = this.audio;
        return result + (audio != null ? audio.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LyricsDocument(language=" + this.language + ", timing=" + this.timing + ", metadata=" + this.metadata + ", agents=" + this.agents + ", sections=" + this.sections + ", duration=" + this.duration + ", leadingSilence=" + this.leadingSilence + ", audio=" + this.audio + ")";
    }
}
