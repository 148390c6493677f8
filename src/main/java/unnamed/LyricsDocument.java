package unnamed;

import java.util.List;

/**
 * Value class over eight parsed fields; the renderer delegate takes part in neither equals,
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
    public final SynchronizedLazy renderer$delegate;

    public LyricsDocument(String language, TimingMode timing, LyricsMetadata metadata, List agents, List sections, ParsedTime duration, ParsedTime leadingSilence, AudioInfo audio) {
        this.language = language;
        this.timing = timing;
        this.metadata = metadata;
        this.agents = agents;
        this.sections = sections;
        this.duration = duration;
        this.leadingSilence = leadingSilence;
        this.audio = audio;
        this.renderer$delegate = new SynchronizedLazy(new TaggedValue(this, (byte) 1));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LyricsDocument)) {
            return false;
        }
        LyricsDocument otherData = (LyricsDocument) other;
        // timing is compared by identity. metadata, agents and sections must be non-null, while
        // language, duration, leadingSilence and audio may be null.
        return ObjectUtils.areEqual(this.language, otherData.language) && this.timing == otherData.timing && this.metadata.equals(otherData.metadata) && this.agents.equals(otherData.agents) && this.sections.equals(otherData.sections) && ObjectUtils.areEqual(this.duration, otherData.duration) && ObjectUtils.areEqual(this.leadingSilence, otherData.leadingSilence) && ObjectUtils.areEqual(this.audio, otherData.audio);
    }

    @Override
    public int hashCode() {
        String str = this.language;
        int result = (str != null ? str.hashCode() : 0) * 31;
        int result2 = (((result + this.timing.hashCode()) * 31) + this.metadata.hashCode()) * 31;
        int result3 = (((result2 + this.agents.hashCode()) * 31) + this.sections.hashCode()) * 31;
        ParsedTime durationTime = this.duration;
        // Only the rawValue of each ParsedTime is hashed, so equal ParsedTime values must share
        // rawValue to keep hashCode consistent with equals.
        int result4 = (result3 + (durationTime != null ? Long.hashCode(durationTime.rawValue) : 0)) * 31;
        ParsedTime parsedTime = this.leadingSilence;
        int result5 = (result4 + (parsedTime != null ? Long.hashCode(parsedTime.rawValue) : 0)) * 31;
        AudioInfo audioInfo = this.audio;
        return result5 + (audioInfo != null ? audioInfo.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "LyricsDocument(language=" + this.language + ", timing=" + this.timing + ", metadata=" + this.metadata + ", agents=" + this.agents + ", sections=" + this.sections + ", duration=" + this.duration + ", leadingSilence=" + this.leadingSilence + ", audio=" + this.audio + ")";
    }
}
