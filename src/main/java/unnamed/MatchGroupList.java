/*
 * Read-only list view over one regex match's groups. Index 0 is the whole match and indices 1 to
 * groupCount are the capture groups, read live from the matcher. Searches reject non-String
 * arguments before delegating.
 */
package unnamed;

public final class MatchGroupList extends BaseList {
	public final MatchResultImpl matchResult;

	public MatchGroupList(MatchResultImpl matchResult) {
		super(0);
		this.matchResult = matchResult;
	}

	@Override
	public final int size() {
		// Group 0 is counted too, so a pattern with 2 capture groups gives a size of 3.
		return this.matchResult.matcher.groupCount() + 1;
	}

	@Override
	public final boolean contains(Object obj) {
		if (!(obj instanceof String)) {
			return false;
		}
		return super.contains(obj);
	}

	@Override
	public final Object get(int index) {
		String group = this.matchResult.matcher.group(index);
		// A group that did not take part in the match returns null from Matcher.group and reads as
		// "".
		return group != null ? group : "";
	}

	@Override
	public final int indexOf(Object obj) {
		if (!(obj instanceof String)) {
			return -1;
		}
		return super.indexOf(obj);
	}

	@Override
	public final int lastIndexOf(Object obj) {
		if (!(obj instanceof String)) {
			return -1;
		}
		return super.lastIndexOf(obj);
	}
}
