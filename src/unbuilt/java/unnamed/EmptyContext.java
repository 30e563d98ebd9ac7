/*
 * Singleton coroutine context element that is its own key. get returns itself only for that key,
 * minusKey with that key yields NoElementsContext.INSTANCE, fold applies the operation once to
 * itself, and plus defers to ContextUtils.combine.
 */
package unnamed;

public final class EmptyContext implements CoroutineElement, CoroutineKey {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final Object fold(Object initial, FoldOperation operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineElement get(CoroutineKey key) {
        if (ObjectChecks.areEqual(this, key)) {
            return this;
        }
        return null;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineKey key) {
        return ObjectChecks.areEqual(this, key) ? NoElementsContext.INSTANCE : this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return ContextUtils.combine(this, context);
    }

    @Override
    public final CoroutineKey getKey() {
        return this;
    }
}
