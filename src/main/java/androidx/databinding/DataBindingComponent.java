package androidx.databinding;

/**
 * Gives instance binding adapters to the bindings. Every adapter of this app is static, so it
 * declares no getter.
 */
public interface DataBindingComponent {
}
