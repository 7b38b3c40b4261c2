package androidx.databinding;

/** Written by the data binding compiler: the binding adapters' holder; this app's layouts have none. */
public interface DataBindingComponent {
}
