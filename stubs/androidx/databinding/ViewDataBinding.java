// Replacement of the data binding runtime (androidx.databinding, not served): only what the app calls.
package androidx.databinding;

import android.view.View;

/**
 * Base of the generated binding classes: holds the bound layout's root view.
 */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
