// Replacement of the data binding runtime (androidx.databinding, not served): only what the app calls.
package androidx.databinding;

/**
 * Marker for the component that binding adapters are looked up in. The app passes none.
 */
public interface DataBindingComponent {
}
