package unnamed;

public final class CoroutineResumer extends InterceptedContinuation {
    public final BinaryFunction block;
    public byte state;
    public final Continuation receiver;

    public CoroutineResumer(Continuation completion, ArgumentSource context, BinaryFunction block, Continuation receiver) {
        super(completion, context);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte step = this.state;
        if (step == 0) {
            // Advanced before the block runs, so a resume after suspension takes the next branch.
            this.state = (byte) 1;
            ResultUtils.throwOnFailure(result);
            BinaryFunction block = this.block;
            block.getClass();
            MiscUtils.checkFunction2(block);
            return block.apply(this.receiver, this);
        }
        if (step == 1) {
            this.state = (byte) 2;
            ResultUtils.throwOnFailure(result);
            return result;
        }
        DebugLogger.illegalState("This coroutine had already completed");
        return null;
    }
}
