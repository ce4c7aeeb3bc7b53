// Stand-in for the androidx.databinding runtime, which no registry serves: only what the
// project's generated bindings call.
package androidx.databinding;

/**
 * Binding adapters' component handed to every binding; the project's layouts use none.
 */
public interface DataBindingComponent {
}
