/*
 * Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served at a
 * usable version). The generated bindings take one in their constructors; the app declares no
 * binding adapters, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
