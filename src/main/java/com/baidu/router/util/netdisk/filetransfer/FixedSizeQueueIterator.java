/*
 * Fail-fast iterator over a FixedSizeQueue's circular array, walking logical positions 0 to size
 * minus one from the head. remove deletes the element last returned by next and adjusts head or
 * tail, count and the cursor so iteration continues with the following element.
 */
package com.baidu.router.util.netdisk.filetransfer;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

class FixedSizeQueueIterator<E> implements Iterator<E> {
    int index; // index of next element to access
    int lastReturned; // index of last element returned; reset to -1 if this element is deleted by a
    // remove operation.
    int expectedModCount; // to support fast-fail

    final FixedSizeQueue<E> queue;

    FixedSizeQueueIterator(final FixedSizeQueue<E> q) {
        queue = q;
        index = 0;
        lastReturned = -1;
        expectedModCount = this.queue.modCount;
    }

    final void checkForComodification() {
        if (queue.modCount != expectedModCount)
            throw new ConcurrentModificationException();
    }

    @Override
    public boolean hasNext() {
        return index != queue.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public E next() {
        checkForComodification();
        // The logical index maps to a slot by wrapping from head: with capacity 10, head 8 and
        // index 3 the slot is 1.
        E elem = (E) queue.elements[(queue.head + index) % queue.capacity];
        lastReturned = index ++;
        return elem;
    }

    @Override
    public void remove() {
        if (lastReturned == -1)
            throw new IllegalStateException();
        checkForComodification();
        //delete the element.
        int dataHeadIndex = queue.head;
        int start = (dataHeadIndex + lastReturned) % queue.capacity;
        // A slot at or after head is closed by shifting the earlier elements one slot forward and
        // advancing head; a wrapped slot is closed by shifting later elements back and moving
        // tail.
        if (start >= dataHeadIndex) {
            System.arraycopy(queue.elements, dataHeadIndex,
                    queue.elements, (dataHeadIndex + 1) % queue.capacity, lastReturned);
            queue.head = (dataHeadIndex + 1) % queue.capacity;
            queue.count--;
        } else {
            System.arraycopy(queue.elements, start + 1,
                    queue.elements, start, (queue.count - lastReturned - 1));
            queue.tail = (queue.tail - 1) % queue.capacity;
            queue.count--;
        }
        // Stepping index back keeps the next call on the element that followed the removed one.
        if (lastReturned < index)
            index--;
        lastReturned = -1;
    }
}
