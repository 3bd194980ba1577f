package cordova.plugin.tboxPlayer;

import java.util.ArrayList;

/**
 * List whose get wraps around the end: index size is the first element again.
 */
class CircularList<E> extends ArrayList<E> {

    @Override
    public E get(int index) {
        // With two elements, index 5 gives element 1; an empty list divides by zero and throws
        // ArithmeticException.
        return super.get(index % size());
    }
}
