/*
 * A step with two phases, tracked by started. The first invokeSuspend calls block with receiver
 * and this continuation. If the block suspends, the next call returns the value it was resumed
 * with.
 */
package unnamed;

/** Runs a plain two-argument block as a suspend body whose completion has the empty context. */
public final class ChainedContinuation extends BaseContinuation {
    public final Continuation receiver;
    public final BinaryFunction block;
    public boolean started;

    public ChainedContinuation(Continuation completion, Continuation receiver, BinaryFunction block) {
        super(completion);
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    public final ArgumentSource getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is thrown here, so it reaches BaseContinuation.resumeWith as a failure
        // outcome.
        ResultUtils.throwOnFailure(result);
        if (this.started) {
            return result;
        }
        this.started = true;
        return this.block.apply(this.receiver, this);
    }
}
