package unnamed;

public final class CoroutineResumer extends InterceptedContinuation {
    public final BinaryFunction block;
    public byte state;
    public final Continuation receiver;

    public CoroutineResumer(Continuation continuation, ArgumentSource argumentSource, BinaryFunction binaryFunction, Continuation continuation2) {
        super(continuation, argumentSource);
        this.block = binaryFunction;
        this.receiver = continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.state;
        if (b == 0) {
            // Advanced before the block runs, so a resume after suspension takes the next branch.
            this.state = (byte) 1;
            ResultUtils.throwOnFailure(obj);
            BinaryFunction binaryFunction = this.block;
            binaryFunction.getClass();
            MiscUtils.checkFunction2(binaryFunction);
            return binaryFunction.apply(this.receiver, this);
        }
        if (b == 1) {
            this.state = (byte) 2;
            ResultUtils.throwOnFailure(obj);
            return obj;
        }
        DebugLogger.illegalState("This coroutine had already completed");
        return null;
    }
}
