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
     * Bits of mask drop arguments: 2 clears cancelHandler, 16 clears cancelCause, and onCancellation
     * and idempotentResume always start null. For example, mask = 18 keeps only the result.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, CancellationException cancelCause, int mask) {
        this.result = result;
        this.cancelHandler = (mask & 2) != 0 ? null : cancelHandler;
        this.onCancellation = null;
        this.idempotentResume = null;
        this.cancelCause = (mask & 16) != 0 ? null : cancelCause;
    }

    /**
     * Bit 2 of mask keeps the old cancelHandler and bit 16 keeps the old cancelCause; otherwise the
     * given arguments replace them. result, onCancellation and idempotentResume are always carried
     * over, so mask = 2 changes only the cause.
     */
    public static CompletedContinuation copy(CompletedContinuation original, CancelHandler cancelHandler, CancellationException cancellationException, int mask) {
        Object result = original.result;
        if ((mask & 2) != 0) {
            cancelHandler = original.cancelHandler;
        }
        CancelCallback onCancellation = original.onCancellation;
        Object idempotentResume = original.idempotentResume;
        Throwable cancelCause = cancellationException;
        if ((mask & 16) != 0) {
            cancelCause = original.cancelCause;
        }
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation that = (CompletedContinuation) other;
        return ObjectUtils.equal(this.result, that.result) && ObjectUtils.equal(this.cancelHandler, that.cancelHandler) && ObjectUtils.equal(this.onCancellation, that.onCancellation) && ObjectUtils.equal(this.idempotentResume, that.idempotentResume) && ObjectUtils.equal(this.cancelCause, that.cancelCause);
    }

    public final int hashCode() {
        Object result = this.result;
        // Fold with multiplier 31; a null field adds 0.
        int hash = (result == null ? 0 : result.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        hash = (hash + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        CancelCallback onCancellation = this.onCancellation;
        hash = (hash + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object idempotentResume = this.idempotentResume;
        hash = (hash + (idempotentResume == null ? 0 : idempotentResume.hashCode())) * 31;
        Throwable cancelCause = this.cancelCause;
        return hash + (cancelCause != null ? cancelCause.hashCode() : 0);
    }

    public final String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }

    public CompletedContinuation(Object result, CancelHandler cancelHandler, CancelCallback onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
