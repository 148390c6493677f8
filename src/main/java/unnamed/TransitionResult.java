/*
 * Pairs a ConnectionState with an optional ConnectionDetail. equals compares both fields by
 * reference identity. hashCode multiplies the status hash by 31 and adds the notice's hash, or 0
 * when notice is null, so status must be non-null.
 */
package unnamed;

public final class TransitionResult {
    public final ConnectionState status;
    public final ConnectionDetail notice;

    public TransitionResult(ConnectionState status, ConnectionDetail notice) {
        this.status = status;
        this.notice = notice;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TransitionResult) {
                TransitionResult that = (TransitionResult) other;
                if (this.status != that.status || this.notice != that.notice) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.status.hashCode();
        ConnectionDetail notice = this.notice;
        return (result * 31) + (notice == null ? 0 : notice.hashCode());
    }

    @Override
    public final String toString() {
        return "TransitionResult(status=" + this.status + ", notice=" + this.notice + ")";
    }
}
