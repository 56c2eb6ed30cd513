/*
 * A MutableLiveData subclass whose short-named methods forward to getValue, observe and postValue.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * The view model's live values under the short names its code uses: d reads the value, e observes
 * it, and f posts a new one, since values are set from the network, Bluetooth and executor threads
 * as well as the main thread.
 */
public class f00 extends MutableLiveData {
    public f00() {
        super();
    }

    public f00(Object value) {
        super(value);
    }

    public Object d() {
        return getValue();
    }

    public void e(LifecycleOwner owner, Observer observer) {
        // observe must be called on the main thread.
        observe(owner, observer);
    }

    public void f(Object value) {
        // postValue hands the value to the main thread to set later, so d may still return the old
        // value, and of several quick posts only the last is delivered.
        postValue(value);
    }
}
