/*
 * Lifecycle observer that assigns the dispatcher to the owner's backDispatcher field on ON_CREATE
 * and ignores every other event, so the owner has no dispatcher before creation.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Connects a back dispatcher to its activity once the activity is created.
 */
public final class BackDispatcherConnector implements LifecycleEventObserver {
    public final BackPressedDispatcher dispatcher;
    public final ComponentActivityOwner owner;

    public BackDispatcherConnector(BackPressedDispatcher dispatcher, ComponentActivityOwner owner) {
        this.dispatcher = dispatcher;
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // A repeated ON_CREATE only writes the same dispatcher again.
            owner.backDispatcher = dispatcher;
        }
    }
}
