package unnamed;

public final class WrappedLookup implements LookupKey {
    public final LookupKey delegate;
    public final LookupFunction interceptor;

    /* Unwraps a nested WrappedLookup so the delegate is never itself a WrappedLookup */
    public WrappedLookup(LookupKey wrapped, LookupFunction interceptor) {
        this.interceptor = interceptor;
        if (wrapped instanceof WrappedLookup) {
            this.delegate = ((WrappedLookup) wrapped).delegate;
        } else {
            this.delegate = wrapped;
        }
    }

    /**
     * Resolution always goes through the interceptor. The delegate isn't consulted here.
     */
    public final LookupResult resolve(LookupInput serviceRole) {
        return (LookupResult) interceptor.invoke(serviceRole);
    }
}
