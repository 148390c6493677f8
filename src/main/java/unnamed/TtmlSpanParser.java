/*
 * Holds four untyped fields whose meaning depends on the constructor. Each method casts them back
 * to what its matching constructor stored. The no-argument constructor makes four lists for
 * parseSpans: main words, background words, translations and romanizations. The two-HookBridge
 * constructor stores the bridges, a ThreadLocal name and a counter map for createRequest and
 * createKey. The four-value constructor stores plain values. Calling a method on an instance built
 * by a different constructor fails with ClassCastException. parseSpans walks a TTML element's
 * children: spans become timed LyricsWords, role-tagged spans are routed or recursed into, and
 * loose text becomes untimed words with whitespace collapsed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import io.github.libxposed.api.XposedInterface;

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
	public final int getPriority() {
		return XposedInterface.PRIORITY_DEFAULT;
	}

	@Override
	public final Handle createRequest(Scope scope, int priority, ScopeListener listener, String id) {
		// The request is built as a RequestTask and run through the fallback bridge's callGuarded,
		// and the result is cast to Handle.
		return (Handle) ((HookBridge) this.secondary).callGuarded(new RequestTask(this, scope, priority, listener, id));
	}

	public final void parseSpans(Element element, boolean background) {
		String text;
		ArrayList mainWords = (ArrayList) this.primary;
		ArrayList backgroundWords = (ArrayList) this.secondary;
		// Loose text and plain spans go to the same list: background words when background is set,
		// main words otherwise.
		List looseTarget = background ? backgroundWords : mainWords;
		NodeList childNodes = element.getChildNodes();
		int length = childNodes.getLength();
		for (int i = 0; i < length; i++) {
			Node item = childNodes.item(i);
			if (item != null) {
				short nodeType = item.getNodeType();
				// Element nodes: TTML spans; text and CDATA nodes: loose text between spans.
				if (nodeType == Node.ELEMENT_NODE) {
					Element span = (Element) item;
					// Only span elements in the TTML namespace are handled; other elements and
					// everything inside them are skipped.
					if (ObjectUtils.areEqual(span.getNamespaceURI(), "http://www.w3.org/ns/ttml") && ObjectUtils.areEqual(span.getLocalName(), "span")) {
						ArrayList spanTarget = background ? backgroundWords : mainWords;
						String role = Checks.getAttributeNs(span, "http://www.w3.org/ns/ttml#metadata", "role");
						if (role != null) {
							int hashCode = role.hashCode();
							// The hash comparison only narrows the choice and equals confirms it;
							// a role that matches none falls through as a plain span.
							if (hashCode != -1175514916) {
								if (hashCode != 3621306) {
									if (hashCode == 523267176 && role.equals("x-roman")) {
										((ArrayList) this.counters).add(CoreUtils.parseElement(span, null, null, false));
										continue;
									}
								} else if (role.equals("x-bg")) {
									// Recursing with true sends all of this span's words and text
									// to the background list.
									parseSpans(span, true);
									continue;
								}
							} else if (role.equals("x-translation")) {
								((ArrayList) this.local).add(CoreUtils.parseElement(span, null, null, false));
								continue;
							}
						}
						// getTextContent joins the text of all descendants.
						String textContent = span.getTextContent();
						if (textContent == null) {
							text = "";
						} else {
							text = textContent;
						}
						ParsedTime begin = CoroutineUtils.parseTimeCode(Checks.getAttribute(span, "begin"));
						ParsedTime end = CoroutineUtils.parseTimeCode(Checks.getAttribute(span, "end"));
						LyricsWord word = new LyricsWord(text, begin, end);
						// A span with empty text is dropped even though its times were parsed.
						if (text.length() > 0) {
							spanTarget.add(word);
						}
					}
				} else if (nodeType == Node.TEXT_NODE || nodeType == Node.CDATA_SECTION_NODE) {
					String nodeValue = item.getNodeValue();
					if (nodeValue != null) {
						LyricsWord looseWord = null;
						if (nodeValue.length() != 0) {
							if (StringUtils.isBlank(nodeValue)) {
								// Blank text becomes a single space unless it contains a line break.
								if (!StringUtils.containsChar(nodeValue, '\n') && !StringUtils.containsChar(nodeValue, '\r')) {
									// For "  " this adds a single " " word; for "\n  " it adds
									// nothing.
									looseWord = new LyricsWord(" ", null, null);
								}
							} else {
								// Collapse runs of whitespace into single spaces and drop leading whitespace.
								StringBuilder sb = new StringBuilder(nodeValue.length());
								boolean pendingSpace = false;
								int valueLength = nodeValue.length();
								for (int pos = 0; pos < valueLength; pos++) {
									char ch = nodeValue.charAt(pos);
									if (CommonUtils.isWhitespaceLike(ch)) {
										// While nothing has been written, whitespace is ignored,
										// which drops the leading run.
										if (sb.length() > 0) {
											pendingSpace = true;
										}
									} else {
										if (pendingSpace) {
											sb.append(' ');
										}
										sb.append(ch);
										pendingSpace = false;
									}
								}
								looseWord = new LyricsWord(sb.toString(), null, null);
							}
						}
						if (looseWord != null) {
							looseTarget.add(looseWord);
						}
					}
				}
			}
		}
	}

	public final String createKey(Scope scope) {
		String name;
		// The name comes from this thread's ThreadLocal; "dynamic" is used when none is set.
		String localName = (String) ((ThreadLocal) this.local).get();
		if (localName == null) {
			name = "dynamic";
		} else {
			name = localName;
		}
		int count;
		// The lock makes the read and the increment one step, so two threads never receive the
		// same count for a key.
		synchronized (((LinkedHashMap) this.counters)) {
			ScopedKey key = new ScopedKey(name, scope);
			LinkedHashMap counts = (LinkedHashMap) this.counters;
			Object stored = counts.get(key);
			if (stored == null) {
				// A key not yet seen starts at 0, so the first key for it ends in ":0".
				stored = 0;
			}
			count = ((Number) stored).intValue();
			counts.put(key, Integer.valueOf(count + 1));
		}
		// The length prefix keeps the parts separable even if the name contains ':'; for name
		// "dynamic" the result ends in ":7:dynamic:0" on the first call.
		return "YukiHook:" + name.length() + ':' + name + ':' + count;
	}

	public TtmlSpanParser(String type, Long time, String text, List words) {
		this.primary = type;
		this.secondary = time;
		this.local = text;
		this.counters = words;
	}

	public TtmlSpanParser(HookBridge hooks, HookBridge fallback) {
		this.primary = hooks;
		this.secondary = fallback;
		this.local = new ThreadLocal();
		this.counters = new LinkedHashMap();
	}
}
