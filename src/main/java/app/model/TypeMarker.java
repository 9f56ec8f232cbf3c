package app.model;

/**
 * Empty generic class. A plain instance carries no runtime trace of T.
 */
public class TypeMarker<T> {
}
