/*
 * Stand-in for the used-car SDK's consumer of a value (outside code no registry serves).
 */
package functions;

public interface ValueConsumer<T> {
    void accept(T value);
}
