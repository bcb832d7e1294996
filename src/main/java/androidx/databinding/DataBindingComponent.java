package androidx.databinding;

/**
 * What the data-binding compiler generates in the app module: one getter per class that holds
 * non-static @BindingAdapter methods. The app has only static adapters, so it is empty.
 */
public interface DataBindingComponent {
}
