package unnamed;

/**
 * Makes a new instance each time its value is asked for.
 */
public interface InstanceConstructor extends Supplier {
}
