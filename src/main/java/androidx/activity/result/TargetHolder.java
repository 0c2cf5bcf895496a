/*
 * An immutable pair of a target and a kind number, both set once in the constructor. Readers check
 * kind to know which type to cast target to.
 */
package androidx.activity.result;

/**
 * The app's own holder under a shrunk name in the library's package (the androidx library has no
 * such class): it carries a target from the step that queues work to the step that finishes it.
 * Kind 13: the IconBackSectionController whose selection is refreshed (freestyle.TaskRunnable kind
 * 7) once IconBackStore has read the saved icon backs (androidx.window.embedding.f_2 default kind).
 */
public final class TargetHolder {
    public final int kind;
    public final Object target;

    public TargetHolder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
