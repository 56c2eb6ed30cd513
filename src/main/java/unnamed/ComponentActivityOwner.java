package unnamed;

/**
 * An activity's lifecycle registry (a) and the back dispatcher it is connected to once created.
 */
public class ComponentActivityOwner {
    public ObserverRegistry a;
    public Runnable2 backDispatcher;
}
