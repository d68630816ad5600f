/*
 * Coroutine body that loads one page of items by passing the captured list, start, page size and
 * page index to the owner's loader.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemsLoadLambda extends SuspendLambda implements Function2 {
    public final DataSource owner;
    public final ArrayList items;
    public final int start;
    public final int pageSize;
    public final int pageIndex;

    public ItemsLoadLambda(DataSource owner, Continuation continuation, ArrayList items, int start, int pageSize, int pageIndex) {
        super(2, continuation);
        this.owner = owner;
        this.items = items;
        this.start = start;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Continuation create(Object object, final Continuation continuation) {
        // Copies the captured arguments into a new instance bound to the given continuation, so
        // each invocation runs its own copy.
        return new ItemsLoadLambda(this.owner, continuation, this.items, this.start, this.pageSize, this.pageIndex);
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ItemsLoadLambda)this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows a failure delivered as the resume value; otherwise the load runs straight
        // through and its result is returned.
        ResultKt.throwOnFailure(o);
        return DataSource.loaderOf(this.owner).load(this.items, this.start, this.pageSize, this.pageIndex);
    }
}
