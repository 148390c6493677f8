package unnamed;

public final class ScopedKey {
    public final String scope;
    public final Scope target;

    public ScopedKey(String scope, Scope target) {
        this.scope = scope;
        this.target = target;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScopedKey)) {
            return false;
        }
        ScopedKey other = (ScopedKey) obj;
        return this.scope.equals(other.scope) && ObjectUtils.equal(this.target, other.target);
    }

    public final int hashCode() {
        // Both fields must be non-null here; targets that compare equal must share a name, or
        // equal keys would hash differently.
        return this.target.name.hashCode() + (this.scope.hashCode() * 31);
    }

    public final String toString() {
        return "Key(scope=" + this.scope + ", target=" + this.target + ')';
    }
}
