package androidx.databinding;

/** The app's binding component, as data binding generates it: the app declares no instance binding adapters. */
public interface DataBindingComponent {
}
