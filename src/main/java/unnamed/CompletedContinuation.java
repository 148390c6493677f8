package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Holds the outcome of a resumed continuation; equals, hashCode and toString cover all five
 * fields.
 */
public final class CompletedContinuation {
    public final CancelHandler cancelHandler;
    public final Throwable cancelCause;
    public final Object idempotentResume;
    public final Object result;
    public final CancelCallback onCancellation;

    /**
     * Bits of i drop arguments: 2 clears cancelHandler, 16 clears cancelCause, and onCancellation
     * and idempotentResume always start null. For example, i = 18 keeps only the result.
     */
    public CompletedContinuation(Object obj, CancelHandler cancelHandler, CancellationException cancellationException, int i) {
        this.result = obj;
        this.cancelHandler = (i & 2) != 0 ? null : cancelHandler;
        this.onCancellation = null;
        this.idempotentResume = null;
        this.cancelCause = (i & 16) != 0 ? null : cancellationException;
    }

    /**
     * Bit 2 of i keeps the old cancelHandler and bit 16 keeps the old cancelCause; otherwise the
     * given arguments replace them. result, onCancellation and idempotentResume are always carried
     * over, so i = 2 changes only the cause.
     */
    public static CompletedContinuation copy(CompletedContinuation completedContinuation, CancelHandler cancelHandler, CancellationException cancellationException, int i) {
        Object obj = completedContinuation.result;
        if ((i & 2) != 0) {
            cancelHandler = completedContinuation.cancelHandler;
        }
        CancelHandler cancelHandler2 = cancelHandler;
        CancelCallback cancelCallback = completedContinuation.onCancellation;
        Object obj2 = completedContinuation.idempotentResume;
        Throwable th = cancellationException;
        if ((i & 16) != 0) {
            th = completedContinuation.cancelCause;
        }
        return new CompletedContinuation(obj, cancelHandler2, cancelCallback, obj2, th);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        return ObjectUtils.equal(this.result, completedContinuation.result) && ObjectUtils.equal(this.cancelHandler, completedContinuation.cancelHandler) && ObjectUtils.equal(this.onCancellation, completedContinuation.onCancellation) && ObjectUtils.equal(this.idempotentResume, completedContinuation.idempotentResume) && ObjectUtils.equal(this.cancelCause, completedContinuation.cancelCause);
    }

    public final int hashCode() {
        Object obj = this.result;
        // Fold with multiplier 31; a null field adds 0.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int hashCode2 = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        CancelCallback cancelCallback = this.onCancellation;
        int hashCode3 = (hashCode2 + (cancelCallback == null ? 0 : cancelCallback.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        return hashCode4 + (th != null ? th.hashCode() : 0);
    }

    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    public CompletedContinuation(Object obj, CancelHandler cancelHandler, CancelCallback cancelCallback, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = cancelHandler;
        this.onCancellation = cancelCallback;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }
}
