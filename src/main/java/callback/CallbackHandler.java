/*
 * An immutable pairing of a Controller and an arbitrary content object, both fixed at
 * construction; neither is checked for null.
 */
package callback;

/**
 * Holds a controller and the content it is to show. RunnableAdapter kind 17 runs it on the main
 * thread: controller.show(content).
 */
public final class CallbackHandler {
    /** Shows a piece of content. */
    public interface Controller {
        void show(Object content);
    }

    public final Controller controller;
    public final Object content;

    public CallbackHandler(Controller controller, Object content) {
        this.controller = controller;
        this.content = content;
    }
}
