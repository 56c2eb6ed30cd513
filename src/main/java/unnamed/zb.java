package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Connects a back dispatcher to its activity once the activity is created.
 */
public final class zb implements LifecycleEventObserver {
    public final Runnable2 dispatcher;
    public final ComponentActivityOwner owner;

    public zb(Runnable2 dispatcher, ComponentActivityOwner owner) {
        this.dispatcher = dispatcher;
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            owner.backDispatcher = dispatcher;
        }
    }
}
