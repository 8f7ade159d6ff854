package androidx.databinding;

/**
 * The app's binding component, as the data-binding compiler generates it for an app whose
 * layouts use no binding adapters of instances.
 */
public interface DataBindingComponent {
}
