/*
 * Pairs one s1 with one r8, both fixed at construction.
 */
package unnamed;

public final class ResourcePair {
    public final s1 first;
    public final r8 second;

    public ResourcePair(s1 first, r8 second) {
        this.first = first;
        this.second = second;
    }
}
