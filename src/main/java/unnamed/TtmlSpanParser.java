package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Field types depend on the constructor used: lists, strings, or bridges. Each method casts them
 * to what its constructor stored.
 */
public final class TtmlSpanParser implements RequestFactory {
	public final Object primary;
	public final Object secondary;
	public final Object local;
	public final Object counters;

	public TtmlSpanParser() {
		this.primary = new ArrayList();
		this.secondary = new ArrayList();
		this.local = new ArrayList();
		this.counters = new ArrayList();
	}

	@Override
	public final int getCount() {
		return 50;
	}

	@Override
	public final Handle createRequest(Scope scope, int i, ScopeListener scopeListener, String str) {
		// Valid only for instances built from two HookBridges, because secondary is cast to
		// HookBridge.
		return (Handle) ((HookBridge) this.secondary).callGuarded(new RequestTask(this, scope, i, scopeListener, str));
	}

	/**
	 * Puts words into primary, or into secondary when background is true. Translation spans go to
	 * local and romanisation spans to counters.
	 */
	public final void parseSpans(Element element, boolean background) {
		String charSequence;
		ArrayList arrayList = (ArrayList) this.primary;
		ArrayList arrayList2 = (ArrayList) this.secondary;
		// Loose text goes to the list chosen here. Nested background spans recurse with their own
		// choice.
		List list = background ? arrayList2 : arrayList;
		NodeList childNodes = element.getChildNodes();
		int length = childNodes.getLength();
		for (int i = 0; i < length; i++) {
			Node item = childNodes.item(i);
			if (item != null) {
				short nodeType = item.getNodeType();
				// Element nodes: TTML spans; text and CDATA nodes: loose text between spans.
				if (nodeType == 1) {
					Element element2 = (Element) item;
					if (ObjectUtils.areEqual(element2.getNamespaceURI(), "http://www.w3.org/ns/ttml") && ObjectUtils.areEqual(element2.getLocalName(), "span")) {
						ArrayList arrayList3 = background ? arrayList2 : arrayList;
						String attributeNs = Checks.getAttributeNs(element2, "http://www.w3.org/ns/ttml#metadata", "role");
						if (attributeNs != null) {
							int hashCode = attributeNs.hashCode();
							// The hash codes only prefilter and equals decides, so an unknown role
							// falls through to a plain span.
							if (hashCode != -1175514916) {
								if (hashCode != 3621306) {
									if (hashCode == 523267176 && attributeNs.equals("x-roman")) {
										((ArrayList) this.counters).add(CoreUtils.parseElement(element2, null, null, false));
										continue;
									}
								} else if (attributeNs.equals("x-bg")) {
									// The children of a background span are parsed with background
									// true, so they land in secondary.
									parseSpans(element2, true);
									continue;
								}
							} else if (attributeNs.equals("x-translation")) {
								((ArrayList) this.local).add(CoreUtils.parseElement(element2, null, null, false));
								continue;
							}
						}
						String textContent = element2.getTextContent();
						if (textContent == null) {
							charSequence = "";
						} else {
							charSequence = textContent;
						}
						ParsedTime begin = CoroutineUtils.parseTimeCode(Checks.getAttribute(element2, "begin"));
						ParsedTime end = CoroutineUtils.parseTimeCode(Checks.getAttribute(element2, "end"));
						LyricsWord lyricsWord = new LyricsWord(charSequence, begin, end);
						// Spans with empty text are dropped, but their begin and end are still
						// parsed.
						if (((CharSequence) charSequence).length() > 0) {
							arrayList3.add(lyricsWord);
						}
					}
				} else if (nodeType == 3 || nodeType == 4) {
					String nodeValue = item.getNodeValue();
					if (nodeValue != null) {
						LyricsWord lyricsWord2 = null;
						if (nodeValue.length() != 0) {
							if (StringUtils.isBlank(nodeValue)) {
								// Blank text becomes a single space unless it contains a line break.
								if (!StringUtils.containsChar(nodeValue, '\n') && !StringUtils.containsChar(nodeValue, '\r')) {
									lyricsWord2 = new LyricsWord(" ", null, null);
								}
							} else {
								// Collapse runs of whitespace into single spaces and drop leading whitespace.
								StringBuilder sb = new StringBuilder(nodeValue.length());
								boolean pendingSpace = false;
								int length2 = nodeValue.length();
								for (int i2 = 0; i2 < length2; i2++) {
									char charAt = nodeValue.charAt(i2);
									if (CommonUtils.isWhitespaceLike(charAt)) {
										if (sb.length() > 0) {
											pendingSpace = true;
										}
									} else {
										if (pendingSpace) {
											sb.append(' ');
										}
										sb.append(charAt);
										pendingSpace = false;
									}
								}
								// Trailing whitespace is never appended. For example, "  a \t b  "
								// becomes "a b".
								lyricsWord2 = new LyricsWord(sb.toString(), null, null);
							}
						}
						if (lyricsWord2 != null) {
							list.add(lyricsWord2);
						}
					}
				}
			}
		}
	}

	/**
	 * Without a thread-local name, "dynamic" is used. The length prefix keeps names containing ':'
	 * distinct; for example, name "ab" on its third call ends in ":2:ab:2".
	 */
	public final String createKey(Scope scope) {
		String str;
		String str2 = (String) ((ThreadLocal) this.local).get();
		if (str2 == null) {
			str = "dynamic";
		} else {
			str = str2;
		}
		int count;
		// The read and the increment happen under the map's lock, so each name and scope pair gets
		// distinct counts.
		synchronized (((LinkedHashMap) this.counters)) {
			ScopedKey key = new ScopedKey(str, scope);
			LinkedHashMap linkedHashMap = (LinkedHashMap) this.counters;
			Object obj = linkedHashMap.get(key);
			if (obj == null) {
				obj = 0;
			}
			count = ((Number) obj).intValue();
			linkedHashMap.put(key, Integer.valueOf(count + 1));
		}
		return "YukiHook:" + str.length() + ':' + str + ':' + count;
	}

	public TtmlSpanParser(String str, Long l, String str2, List list) {
		this.primary = str;
		this.secondary = l;
		this.local = str2;
		this.counters = list;
	}

	public TtmlSpanParser(HookBridge hookBridge, HookBridge hookBridge2) {
		this.primary = hookBridge;
		this.secondary = hookBridge2;
		this.local = new ThreadLocal();
		this.counters = new LinkedHashMap();
	}
}
