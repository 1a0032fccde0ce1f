package landaZo.core.utils;

/**
 * A value that LiveData hands out once: the first reader gets it, later readers get null.
 */
public class LiveEvent<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public LiveEvent(T content) {
        this.content = content;
    }

    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
