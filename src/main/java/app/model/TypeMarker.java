package app.model;

/**
 * Response envelope: status 1 means done, any other value a refusal explained by message.
 */
public class TypeMarker<T> {
    public int status;
    public String message;
    public T data;
}
