package androidx.activity.result;

/**
 * The app's own holder under a shrunk name in the library's package (the androidx library has no
 * such class): it carries a target from the step that queues work to the step that finishes it.
 * Kind 13: the IconBackSectionController whose selection is refreshed (freestyle.TaskRunnable kind
 * 7) once IconBackStore has read the saved icon backs (androidx.window.embedding.f_2 default kind).
 */
public final class b {
    public final int a;
    public final Object b;

    public b(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }
}
