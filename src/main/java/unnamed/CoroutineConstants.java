/*
 * Three shared ContextOption constants: two with a null key that differ only in their boolean
 * flag, and one keyed on the job key.
 */
package unnamed;

public abstract class CoroutineConstants {
    public static final ContextOption noneStrict = new ContextOption(null, false);
    public static final ContextOption noneLoose = new ContextOption(null, true);
    public static final ContextOption jobOptions = new ContextOption(ContextKey.job, false);
}
