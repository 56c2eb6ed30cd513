/*
 * Two mutable fields, the lifecycle and the back dispatcher, both null until assigned.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * An activity's lifecycle and the back dispatcher it is connected to once created.
 */
public class ComponentActivityOwner {
    public Lifecycle lifecycle;
    public BackPressedDispatcher backDispatcher;
}
