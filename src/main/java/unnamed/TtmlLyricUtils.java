/*
 * Static helpers around a lyrics model. The main path turns TTML text into a LyricsDocument in
 * stages: a hardened DOM parse, then metadata, agents, div sections and p cues, then an optional
 * pass that merges translation and transliteration tracks into every cue. A second group works on
 * durations packed into a long, shifted left one bit, where a clear low bit means nanoseconds and
 * a set one means milliseconds. That group converts double and long amounts into this form and
 * adds two values with saturation. The rest are a binary search over a sorted int prefix, a helper
 * that builds a context and starts a block under one of four start modes, and factories that wrap
 * a class or object in a MemberHolder.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class TtmlLyricUtils {
   /**
    * Shared zero-length arrays, for reuse wherever an empty array is returned.
    */
   public static final int[] EMPTY_INTS = new int[0];
   public static final Object[] EMPTY_OBJECTS = new Object[0];
   public static final byte[] BYTES_015 = new byte[] { (byte)48, (byte)49, (byte)53, (byte)0 };
   public static final byte[] BYTES_010 = new byte[] { (byte)48, (byte)49, (byte)48, (byte)0 };
   public static final byte[] BYTES_009 = new byte[] { (byte)48, (byte)48, (byte)57, (byte)0 };
   public static final byte[] BYTES_005 = new byte[] { (byte)48, (byte)48, (byte)53, (byte)0 };
   public static final byte[] BYTES_001 = new byte[] { (byte)48, (byte)48, (byte)49, (byte)0 };
   public static final byte[] BYTES_001_ALT = new byte[] { (byte)48, (byte)48, (byte)49, (byte)0 };
   public static final byte[] BYTES_002 = new byte[] { (byte)48, (byte)48, (byte)50, (byte)0 };

   /**
    * Adds two stored time values. Values of exactly ±4611686018427387903 are kept as they are
    * instead of being summed; the two extremes of opposite signs have no sum and throw.
    */
   public static final long addDurations(long first, long second) {
      // When both values are finite, they are summed normally and passed through clampToSafeLong;
      // for example, 5 and 7 give clampToSafeLong(12).
      if(first != 4611686018427387903L && first != -4611686018427387903L) {
         if(second != 4611686018427387903L && second != -4611686018427387903L) {
            return MiscUtils.clampToSafeLong(first + second);
         }

         // Only second is an extreme, so it is returned unchanged, whatever finite value first
         // holds.
         return second;
      }

      // Here first is an extreme. The XOR of two longs is non-negative exactly when their sign
      // bits match, so first is returned when second is finite or is an extreme of the same sign.
      // For example, two values of +4611686018427387903 return that value.
      if(-4611686018427387903L < second && second < 4611686018427387903L || (second ^ first) >= 0L) {
         return first;
      }

      throw new IllegalArgumentException("Summing infinite durations of different signs yields an undefined result.");
   }

   /**
    * Searches the first size entries of array, which must be in ascending order, for key. It
    * returns the index of a match, or ~insertionPoint when key is absent, so a miss is always
    * negative. Example: {1,3,5}, size 3, key 4: mid 1 (3<4) sets low to 2, mid 2 (5>4) sets high
    * to 1, the loop ends, and it returns ~2 = -3. A size of 0 returns -1, and with duplicate keys
    * any matching index may come back.
    */
   public static final int binarySearch(int[] array, int size, int key) {
      int high = size - 1;
      int low = 0;

      while(low <= high) {
         // + binds tighter than >>>, so this computes (low+high)>>>1, and the unsigned shift keeps
         // mid correct even if the sum overflows int.
         int mid = low + high >>> 1;
         int midValue = array[mid];
         if(midValue < key) {
            low = mid + 1;
         } else {
            if(midValue <= key) {
               return mid;
            }

            high = mid - 1;
         }
      }

      return ~low;
   }

   // Durations are stored shifted left by one; a set low bit marks a millisecond value
   public static final long packRaw(long millis) {
      KindSingleton companion = ParsedTime.instance;
      int defaultValue = Constants.DEFAULT;
      // Example: 5 gives 11. There is no range check, so the input must fit in 63 bits or the
      // shift drops its top bit. The saturating path in fromLongUnits caps at 4611686018427387903
      // to stay within that.
      return millis << 1 | 1L;
   }

   /**
    * Stores a millisecond count. Inside the bounds the count becomes nanoseconds with the low bit
    * clear; for example, 3 ms gives 3,000,000 ns, stored as 6,000,000. The bounds keep the
    * nanosecond value within about ±4.6e18, so doubling it cannot overflow. Outside them, the
    * count is clamped and stored as milliseconds with the low bit set.
    */
   public static final long packMillis(long millis) {
      if(-4611686018426L <= millis && millis < 4611686018427L) {
         KindSingleton companion = ParsedTime.instance;
         int defaultValue = Constants.DEFAULT;
         return millis * 1000000L << 1;
      }

      return packRaw(MiscUtils.clampToSafeLong(millis));
   }

   /**
    * Returns true only for the three disconnected states; every other state, and null, gives
    * false.
    */
   public static final boolean isDisconnected(ConnectionState state) {
      return state == ConnectionState.DISCONNECTED || state == ConnectionState.DISCONNECTED_REMOTE || state == ConnectionState.DISCONNECTED_USER;
   }

   /**
    * Builds a context from wrapper.context, creates a ContinuationHolder on it and starts block in
    * the way chosen by StartMode.DEFAULT's ordinal. In each case the holder is returned or the
    * start-up error is thrown.
    */
   public static ContinuationHolder invokeSuspending(ProviderScope wrapper, BinaryFunction block) {
      ArgumentSource context = wrapper.context;
      Boolean initial = Boolean.FALSE;
      // Folds the context with ReflectionMatcher tag 4, starting from false, into one flag. While
      // the flag stays false, the context is simply joined with EmptyContext; otherwise it is
      // first refolded with tag 2.
      boolean hasMatchingElements = (Boolean)context.fold(initial, new ReflectionMatcher((byte)4));
      boolean foldAddedContext = initial;
      EmptyContext emptyContext = EmptyContext.INSTANCE;
      Object emptyValue = emptyContext;

      ArgumentSource combined;
      if(!hasMatchingElements && !foldAddedContext) {
         combined = context.plus(emptyContext);
      } else {
         combined = ((ArgumentSource)context.fold(emptyValue, new ReflectionMatcher((byte)2))).plus((ArgumentSource)(foldAddedContext ? ((ArgumentSource)emptyValue).fold(emptyValue, new ReflectionMatcher((byte)3)) : emptyValue));
      }

      ContextElement dispatcher = DispatcherHolder.dispatcher;
      // The dispatcher is added only when the context is not already it and holds no INTERCEPTOR_KEY
      // element.
      ArgumentSource finalContext = combined != dispatcher && combined.get(KindSingleton.INTERCEPTOR_KEY) == null ? combined.plus(dispatcher) : combined;
      ContinuationHolder holder = new ContinuationHolder(finalContext, true);
      KindSingleton resumeValue = KindSingleton.UNIT;
      // Case 0 starts the block through an intercepted continuation and rethrows start-up
      // failures. Case 1 returns the holder without starting it. Case 2 resumes the intercepted
      // continuation with UNIT and catches nothing. Case 3 runs the block at once on the calling
      // thread.
      switch(StartMode.DEFAULT.ordinal()) {
      case 0:
         try {
            CoreUtils.resumeWith(MiscUtils.getOrCreateIntercepted(MiscUtils.chainOperator(holder, holder, block)));
            return holder;
         } catch (Throwable error) {
            Throwable cause = error;
            // A TaskAbortException is unwrapped, so both the holder and the caller see its cause
            // rather than the wrapper.
            if(cause instanceof TaskAbortException) {
               cause = ((TaskAbortException)cause).cause;
            }

            holder.resumeWith(new FailureResult(cause));
            // sneakyThrow lets any Throwable, checked or not, leave this method without a throws
            // clause; the throw keyword here only satisfies the compiler's flow analysis.
            throw sneakyThrow(cause);
         }
      case 1:
         return holder;
      case 2:
         MiscUtils.getOrCreateIntercepted(MiscUtils.chainOperator(holder, holder, block)).resumeWith(resumeValue);
         return holder;
      case 3:
         Object result;
         try {
            ArgumentSource holderContext = holder.context;
            // The holder's context is installed on this thread around the call, and the finally
            // restores the previous value even when block throws.
            Object previous = CoroutineUtils.updateThreadContext(holderContext, null);
            try {
               MiscUtils.checkFunction2(block);
               result = block.apply(holder, holder);
            } finally {
               CoroutineUtils.handleResult(holderContext, previous);
            }
         } catch (Throwable error) {
            Throwable cause = error;
            if(cause instanceof TaskAbortException) {
               cause = ((TaskAbortException)cause).cause;
            }

            // In this mode a failure completes the holder instead of propagating to the caller.
            holder.resumeWith(new FailureResult(cause));
            return holder;
         }

         // A block that suspended completes the holder later, so only a direct result resumes it
         // now.
         if(result != CoroutineSingletons.COROUTINE_SUSPENDED) {
            holder.resumeWith(result);
         }

         return holder;
      default:
         // Reached only when StartMode.DEFAULT has an ordinal above 3.
         throw new CustomRuntimeException();
      }
   }

   /**
    * Parses TTML text into a LyricsDocument. Blank text, malformed XML, read errors and a missing
    * root all raise TtmlParseException. Parser set-up failures propagate as
    * ParserConfigurationException.
    */
   public static LyricsDocument parseTtml(String text) throws ParserConfigurationException, TtmlParseException {
      // The trimmed text is what gets parsed, so leading whitespace cannot come before an XML
      // declaration and make the parse fail.
      String trimmed = StringUtils.trim(text);
      if(StringUtils.isBlank(trimmed)) {
         throw new TtmlParseException("TTML 文本不能为空", null);
      }

      InputSource source = new InputSource(new StringReader(trimmed));
      Document document;
      try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         // The namespaced lookups below, getAttributeNs and the three-argument findChildren, match
         // by namespace URI and local name, and they depend on this setting.
         factory.setNamespaceAware(true);
         // Each hardening option is applied if the parser supports it
         try {
            // With this feature, any input that contains a DOCTYPE fails as a SAXException and
            // surfaces as TtmlParseException.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
         } catch (ParserConfigurationException e) {
            ;
         }

         try {
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         } catch (ParserConfigurationException e) {
            ;
         }

         try {
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         } catch (ParserConfigurationException e) {
            ;
         }

         try {
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
         } catch (ParserConfigurationException e) {
            ;
         }

         try {
            // Failures of these two setters are caught as UnsupportedOperationException and
            // ignored, in the same way as the feature flags above.
            factory.setXIncludeAware(false);
         } catch (UnsupportedOperationException e) {
            ;
         }

         try {
            factory.setExpandEntityReferences(false);
         } catch (UnsupportedOperationException e) {
            ;
         }

         // Creating the builder sits outside the per-option catches, so a builder that cannot be
         // created throws ParserConfigurationException to the caller.
         DocumentBuilder builder = factory.newDocumentBuilder();
         document = builder.parse(source);
      } catch (SAXException e) {
         // The parser's message is appended after the fixed prefix and the original exception is
         // kept as the cause; the read-failure branch below does the same.
         throw new TtmlParseException("TTML 语法错误: " + e.getMessage(), e);
      } catch (IOException e) {
         throw new TtmlParseException("TTML 读取失败: " + e.getMessage(), e);
      }

      Element root = document.getDocumentElement();
      // Every later step reads from root, so a document without one is rejected here.
      if(root == null) {
         throw new TtmlParseException("TTML 缺少根元素", null);
      }

      // head and its metadata child are optional. When either is absent, metadataElement stays
      // null: metadata, agents and tracks become empty, and leadingSilence and audio become null.
      Element head = Checks.findChild(root, "head");
      Element metadataElement;
      if(head != null) {
         metadataElement = Checks.findChild(head, "metadata");
      } else {
         metadataElement = null;
      }

      // body is optional as well; without it there are no sections, and the duration is parsed
      // from a null value.
      Element body = Checks.findChild(root, "body");
      String language = Checks.getAttributeNs(root, "http://www.w3.org/XML/1998/namespace", "lang");
      // The timing attribute is trimmed and lowercased with Locale.ROOT, so " Word " and "WORD"
      // both resolve to WORD.
      String timingAttribute = Checks.getAttributeNs(root, "http://music.apple.com/lyric-ttml-internal", "timing");
      String timingValue;
      if(timingAttribute != null) {
         timingValue = StringUtils.trimCharSequence(timingAttribute).toString();
         timingValue = timingValue.toLowerCase(Locale.ROOT);
      } else {
         timingValue = null;
      }

      TimingMode timing;
      resolveTiming: {
         if(timingValue != null) {
            // In this string switch, the hash picks a case and equals confirms it. A match breaks
            // out of the labelled block; an absent value, an unknown word or a hash collision
            // falls through to UNKNOWN.
            switch(timingValue.hashCode()) {
            case 3321844:
               if(timingValue.equals("line")) {
                  timing = TimingMode.LINE;
                  break resolveTiming;
               }
               break;
            case 3387192:
               if(timingValue.equals("none")) {
                  timing = TimingMode.NONE;
                  break resolveTiming;
               }
               break;
            case 3655434:
               if(timingValue.equals("word")) {
                  timing = TimingMode.WORD;
                  break resolveTiming;
               }
            }
         }

         timing = TimingMode.UNKNOWN;
      }

      List emptyList = List.of();
      LyricsMetadata metadata;
      if(metadataElement == null) {
         metadata = new LyricsMetadata(null, null, java.util.Map.of(), emptyList);
      } else {
         // Only meta elements that carry both a key and a value attribute become entries; the
         // others are dropped.
         ArrayList metaElements = Checks.findChildren(metadataElement, "http://www.example.com/ns/amll", "meta");
         ArrayList entries = new ArrayList();
         Iterator metaIterator = metaElements.iterator();

         while(metaIterator.hasNext()) {
            Element meta = (Element)metaIterator.next();
            String key = Checks.getAttribute(meta, "key");
            String value;
            Pair entry;
            if(key != null && (value = Checks.getAttribute(meta, "value")) != null) {
               entry = new Pair(key, value);
            } else {
               entry = null;
            }

            if(entry != null) {
               entries.add(entry);
            }
         }

         // Values are grouped by key in first-seen key order, and a repeated key appends to its
         // list. For example, a=1, b=2, a=3 gives {a=[1,3], b=[2]}.
         LinkedHashMap grouped = new LinkedHashMap();
         Iterator entryIterator = entries.iterator();

         while(entryIterator.hasNext()) {
            Pair entry = (Pair)entryIterator.next();
            String key = (String)entry.first;
            Object values = grouped.get(key);
            if(values == null) {
               ArrayList created = new ArrayList();
               grouped.put(key, created);
               values = created;
            }

            ((List)values).add((String)entry.second);
         }

         // Songwriter names are gathered from every iTunesMetadata element, then every songwriters
         // group inside it, in document order. A null text content becomes an empty string.
         ArrayList itunesElements = Checks.findChildren(metadataElement, "http://music.apple.com/lyric-ttml-internal", "iTunesMetadata");
         ArrayList songwriterGroups = new ArrayList();
         Iterator itunesIterator = itunesElements.iterator();

         while(itunesIterator.hasNext()) {
            songwriterGroups.addAll(Checks.findChildren((Element)itunesIterator.next(), "http://music.apple.com/lyric-ttml-internal", "songwriters"));
         }

         ArrayList songwriterElements = new ArrayList();
         Iterator groupIterator = songwriterGroups.iterator();

         while(groupIterator.hasNext()) {
            songwriterElements.addAll(Checks.findChildren((Element)groupIterator.next(), "http://music.apple.com/lyric-ttml-internal", "songwriter"));
         }

         ArrayList songwriters = new ArrayList(CollectionUtils.sizeOrDefault(songwriterElements));
         Iterator songwriterIterator = songwriterElements.iterator();

         while(songwriterIterator.hasNext()) {
            String songwriter = ((Element)songwriterIterator.next()).getTextContent();
            if(songwriter == null) {
               songwriter = "";
            }

            songwriters.add(songwriter);
         }

         // Only the first title element counts; if there is none, the title is null.
         Element titleElement = (Element)CollectionUtils.firstOrNull(Checks.findChildren(metadataElement, "http://www.w3.org/ns/ttml#metadata", "title"));
         String title;
         if(titleElement != null) {
            title = titleElement.getTextContent();
         } else {
            title = null;
         }

         // The metadata language comes from the metadata element's own xml:lang, separate from the
         // root language read above.
         metadata = new LyricsMetadata(title, Checks.getAttributeNs(metadataElement, "http://www.w3.org/XML/1998/namespace", "lang"), grouped, songwriters);
      }

      List agents;
      if(metadataElement != null) {
         // Each agent keeps its xml:id (an empty string when absent), its type attribute and every
         // name child together with that child's own type.
         ArrayList agentElements = Checks.findChildren(metadataElement, "http://www.w3.org/ns/ttml#metadata", "agent");
         ArrayList agentList = new ArrayList(CollectionUtils.sizeOrDefault(agentElements));
         agents = agentList;
         Iterator agentIterator = agentElements.iterator();

         while(agentIterator.hasNext()) {
            Element agentElement = (Element)agentIterator.next();
            String id = Checks.getAttributeNs(agentElement, "http://www.w3.org/XML/1998/namespace", "id");
            if(id == null) {
               id = "";
            }

            String type = Checks.getAttribute(agentElement, "type");
            ArrayList nameElements = Checks.findChildren(agentElement, "http://www.w3.org/ns/ttml#metadata", "name");
            ArrayList names = new ArrayList(CollectionUtils.sizeOrDefault(nameElements));
            Iterator nameIterator = nameElements.iterator();

            while(nameIterator.hasNext()) {
               Element nameElement = (Element)nameIterator.next();
               String nameText = nameElement.getTextContent();
               if(nameText == null) {
                  nameText = "";
               }

               names.add(new LyricsName(nameText, Checks.getAttribute(nameElement, "type")));
            }

            agentList.add(new SpeakerRef(id, type, names));
         }
      } else {
         agents = null;
      }

      if(agents == null) {
         agents = emptyList;
      }

      List sections;
      if(body != null) {
         ArrayList divElements = Checks.findChildren(body, "http://www.w3.org/ns/ttml", "div");
         ArrayList sectionList = new ArrayList(CollectionUtils.sizeOrDefault(divElements));
         sections = sectionList;
         Iterator divIterator = divElements.iterator();

         while(divIterator.hasNext()) {
            Element divElement = (Element)divIterator.next();
            // The hyphenated song-part attribute wins; the camel-case songPart is read only when
            // it is missing.
            String songPart = Checks.getAttributeNs(divElement, "http://music.apple.com/lyric-ttml-internal", "song-part");
            if(songPart == null) {
               songPart = Checks.getAttributeNs(divElement, "http://music.apple.com/lyric-ttml-internal", "songPart");
            }

            ParsedTime sectionBegin = CoroutineUtils.parseTimeCode(Checks.getAttribute(divElement, "begin"));
            ParsedTime sectionEnd = CoroutineUtils.parseTimeCode(Checks.getAttribute(divElement, "end"));
            ArrayList paragraphElements = Checks.findChildren(divElement, "http://www.w3.org/ns/ttml", "p");
            ArrayList cues = new ArrayList(CollectionUtils.sizeOrDefault(paragraphElements));
            Iterator paragraphIterator = paragraphElements.iterator();

            while(paragraphIterator.hasNext()) {
               Element paragraph = (Element)paragraphIterator.next();
               ParsedTime cueBegin = CoroutineUtils.parseTimeCode(Checks.getAttribute(paragraph, "begin"));
               ParsedTime cueEnd = CoroutineUtils.parseTimeCode(Checks.getAttribute(paragraph, "end"));
               // A new span parser is built for each paragraph, so its lists hold that paragraph's
               // spans only. After mergeEmptySegments, primary and secondary become the cue's
               // words and extraWords. local and counters fill the translation and transliteration
               // slots, which matches the argument order used when cues are rebuilt below.
               TtmlSpanParser spanParser = new TtmlSpanParser();
               spanParser.parseSpans(paragraph, false);
               cues.add(new CueEntry(Checks.getAttributeNs(paragraph, "http://music.apple.com/lyric-ttml-internal", "key"), Checks.getAttributeNs(paragraph, "http://www.w3.org/ns/ttml#metadata", "agent"), cueBegin, cueEnd, CoreUtils.mergeEmptySegments((ArrayList)spanParser.primary), CoreUtils.mergeEmptySegments((ArrayList)spanParser.secondary), (ArrayList)spanParser.local, (ArrayList)spanParser.counters));
            }

            sectionList.add(new LyricsSection(songPart, sectionBegin, sectionEnd, cues));
         }
      } else {
         sections = null;
      }

      if(sections == null) {
         sections = emptyList;
      }

      ParsedTime duration = CoroutineUtils.parseTimeCode(body != null ? Checks.getAttribute(body, "dur") : null);
      Element silenceParent;
      String leadingSilenceText;
      ParsedTime leadingSilence;
      // Only the first iTunesMetadata element is checked for leadingSilence; a missing metadata
      // element, container or attribute leaves it null.
      if(metadataElement != null && (silenceParent = (Element)CollectionUtils.firstOrNull(Checks.findChildren(metadataElement, "http://music.apple.com/lyric-ttml-internal", "iTunesMetadata"))) != null && (leadingSilenceText = Checks.getAttribute(silenceParent, "leadingSilence")) != null) {
         leadingSilence = CoroutineUtils.parseTimeCode(leadingSilenceText);
      } else {
         leadingSilence = null;
      }

      Element audioParent;
      Element audioElement;
      AudioInfo audio;
      // Audio info needs the first iTunesMetadata element and its first audio child, from which
      // role and the parsed lyricOffset are kept; otherwise audio is null.
      if(metadataElement != null && (audioParent = (Element)CollectionUtils.firstOrNull(Checks.findChildren(metadataElement, "http://music.apple.com/lyric-ttml-internal", "iTunesMetadata"))) != null && (audioElement = (Element)CollectionUtils.firstOrNull(Checks.findChildren(audioParent, "http://music.apple.com/lyric-ttml-internal", "audio"))) != null) {
         audio = new AudioInfo(Checks.getAttribute(audioElement, "role"), CoroutineUtils.parseTimeCode(Checks.getAttribute(audioElement, "lyricOffset")));
      } else {
         audio = null;
      }

      // This document is built with the cues as parsed and is replaced below only when some track
      // exists.
      LyricsDocument result = new LyricsDocument(language, timing, metadata, agents, sections, duration, leadingSilence, audio);
      Pair tracks;
      if(metadataElement == null) {
         tracks = new Pair(emptyList, emptyList);
      } else {
         ArrayList itunesElements = Checks.findChildren(metadataElement, "http://music.apple.com/lyric-ttml-internal", "iTunesMetadata");
         // Both track lists are collected from all iTunesMetadata elements, with the group and
         // item element names passed in.
         ArrayList translationTracks = StartupHelper.collectTracks("translations", "translation", itunesElements);
         ArrayList transliterationTracks = StartupHelper.collectTracks("transliterations", "transliteration", itunesElements);
         tracks = new Pair(translationTracks, transliterationTracks);
      }

      List translations = (List)tracks.first;
      List transliterations = (List)tracks.second;
      // When at least one track list is non-empty, every section and cue is copied. Each cue's
      // translation and transliteration lists are replaced by applyTracks results keyed on
      // cue.key, and all other fields carry over. When both lists are empty, the first document is
      // returned as built.
      if(!translations.isEmpty() || !transliterations.isEmpty()) {
         ArrayList rebuiltSections = new ArrayList(CollectionUtils.sizeOrDefault(sections));

         for(LyricsSection section : (List<LyricsSection>)sections) {
            Iterable sectionCues = section.cues;
            ArrayList rebuiltCues = new ArrayList(CollectionUtils.sizeOrDefault(sectionCues));

            for(CueEntry cue : (Iterable<CueEntry>)sectionCues) {
               List translatedLines = StartupHelper.applyTracks(cue.translations, translations, cue.key);
               List transliteratedLines = StartupHelper.applyTracks(cue.transliterations, transliterations, cue.key);
               rebuiltCues.add(new CueEntry(cue.key, cue.agent, cue.begin, cue.end, cue.words, cue.extraWords, translatedLines, transliteratedLines));
            }

            rebuiltSections.add(new LyricsSection(section.songPart, section.begin, section.end, rebuiltCues));
         }

         result = new LyricsDocument(result.language, result.timing, result.metadata, result.agents, rebuiltSections, result.duration, result.leadingSilence, result.audio);
      }

      return result;
   }

   /**
    * Wraps holder.type with a null instance in a callback tagged 1; ofClass does the same from a
    * bare Class.
    */
   public static ProfileInstallCallback classOf(ClassHolder holder) {
      Class type = holder.type;
      MemberHolder memberHolder = new MemberHolder(type, null);
      return new ProfileInstallCallback(memberHolder, (byte)1);
   }

   public static ProfileInstallCallback ofClass(Class type) {
      MemberHolder memberHolder = new MemberHolder(type, null);
      return new ProfileInstallCallback(memberHolder, (byte)1);
   }

   /**
    * Uses the runtime class of instance and keeps the instance itself; a null instance throws
    * NullPointerException at getClass.
    */
   public static ProfileInstallCallback ofObject(Object instance) {
      Class type = instance.getClass();
      MemberHolder memberHolder = new MemberHolder(type, instance);
      return new ProfileInstallCallback(memberHolder, (byte)1);
   }

   /**
    * Converts value in unit to nanoseconds first; a NaN is reported through DebugLogger.logError
    * and otherwise yields 0. A rounded count within about ±4.6e18 ns is stored shifted with the
    * low bit clear; for example, 1.5 seconds gives 1,500,000,000 ns, stored as 3,000,000,000.
    * Larger values are recomputed in milliseconds and stored through packMillis.
    */
   public static final long fromDoubleUnits(double value, TimeUnitKind unit) {
      double nanos = CoreUtils.scaleDuration(value, unit, TimeUnitKind.NANOSECONDS);
      long packed = 0L;
      if(Double.isNaN(nanos)) {
         DebugLogger.logError("Duration value cannot be NaN.");
      } else if(Double.isNaN(nanos)) {
         DebugLogger.logError("Cannot round NaN value.");
      } else {
         long rounded = Math.round(nanos);
         if(-4611686018426999999L <= rounded && rounded < 4611686018427000000L) {
            KindSingleton companion = ParsedTime.instance;
            int defaultValue = Constants.DEFAULT;
            return rounded << 1;
         } else {
            double millis = CoreUtils.scaleDuration(value, unit, TimeUnitKind.MILLISECONDS);
            if(Double.isNaN(millis)) {
               DebugLogger.logError("Cannot round NaN value.");
            } else {
               packed = packMillis(Math.round(millis));
            }

            return packed;
         }
      }

      return 0L;
   }

   public static final long fromLongUnits(long value, TimeUnitKind unit) {
      TimeUnit sourceUnit = unit.timeUnit;
      TimeUnit nanosUnit = TimeUnit.NANOSECONDS;
      // maxInUnit is the nanosecond limit expressed in the source unit, truncated. For seconds it
      // is 4611686018, so 2 s becomes 2,000,000,000 ns, stored as 4,000,000,000.
      long maxInUnit = sourceUnit.convert(4611686018426999999L, nanosUnit);
      if(-maxInUnit <= value && value <= maxInUnit) {
         long nanos = nanosUnit.convert(value, sourceUnit);
         KindSingleton companion = ParsedTime.instance;
         int defaultValue = Constants.DEFAULT;
         return nanos << 1;
      } else if(unit.compareTo(TimeUnitKind.MILLISECONDS) >= 0) {
         long sign = Long.signum(value);
         // Long.MIN_VALUE is first raised to -Long.MAX_VALUE, because Math.abs(Long.MIN_VALUE)
         // stays negative.
         long magnitude = Math.abs(value < -9223372036854775807L ? -9223372036854775807L : value);
         long multiplier;
         // These are milliseconds per millisecond, second, minute, hour and day for ordinals 2 to
         // 6; any other ordinal is logged and gives 0.
         switch(unit.ordinal()) {
         case 2:
            multiplier = 1L;
            break;
         case 3:
            multiplier = 1000L;
            break;
         case 4:
            multiplier = 60000L;
            break;
         case 5:
            multiplier = 3600000L;
            break;
         case 6:
            multiplier = 86400000L;
            break;
         default:
            DebugLogger.logWith(unit, "Wrong unit for millisMultiplier: ");
            return 0L;
         }

         // Saturating multiplication, capped at the largest millisecond value
         if(magnitude != 0L) {
            if(magnitude == 1L) {
               if(multiplier <= 4611686018427387903L) {
                  magnitude = multiplier;
               } else {
                  magnitude = 4611686018427387903L;
               }
            } else if(multiplier == 1L) {
               if(magnitude > 4611686018427387903L) {
                  magnitude = 4611686018427387903L;
               }
            } else {
               // The sum of the two bit lengths bounds the product's length. Under 63 bits the
               // product fits; at exactly 63 it still fits in a signed long but may exceed the
               // cap; above 63 it is capped outright. Example: 200,000,000 days is 28 bits and
               // 86,400,000 is 27 bits, 55 in all, giving 17,280,000,000,000,000 ms.
               int productBits = 128 - Long.numberOfLeadingZeros(magnitude) - Long.numberOfLeadingZeros(multiplier);
               if(productBits < 63) {
                  magnitude *= multiplier;
               } else if(productBits <= 63) {
                  magnitude *= multiplier;
                  if(magnitude > 4611686018427387903L) {
                     magnitude = 4611686018427387903L;
                  }
               } else {
                  magnitude = 4611686018427387903L;
               }
            }
         } else {
            magnitude = 0L;
         }

         // sign restores the direction of the value. A value of 0 cannot reach this point, because
         // 0 always lies within maxInUnit.
         return packRaw(sign * magnitude);
      } else {
         // Finer units are converted to milliseconds by TimeUnit, which saturates at
         // Long.MIN_VALUE and Long.MAX_VALUE; the result is then clamped and stored with the low
         // bit set.
         return packRaw(MiscUtils.clampToSafeLong(TimeUnit.MILLISECONDS.convert(value, sourceUnit)));
      }
   }

   public abstract Member getMember();

   /**
    * T is inferred as RuntimeException at the call site, so the unchecked cast rethrows thrown
    * unchanged without a throws clause. The method never returns normally; its return type only
    * lets callers write throw before the call.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
