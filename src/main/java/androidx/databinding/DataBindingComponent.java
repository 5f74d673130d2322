package androidx.databinding;

/**
 * Made per app by the data binding compiler; this app has no binding adapters that need a
 * component, so it holds nothing.
 */
public interface DataBindingComponent {
}
