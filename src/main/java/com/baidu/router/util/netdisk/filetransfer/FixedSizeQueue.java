/*
 * Keeps at most capacity elements in a circular array, overwriting the oldest element when a new
 * one arrives while full, so the queue holds the most recent entries. head marks the oldest
 * element, tail the newest, and count how many slots are live. Every reader walks count slots
 * forward from head, wrapping with % capacity. add and offer never refuse an element, while poll
 * and remove take from head.
 */
package com.baidu.router.util.netdisk.filetransfer;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Queue;

public class FixedSizeQueue<E> implements Queue<E> {

    /**
     * Ring storage, sized once to capacity; slots outside the live range can still hold earlier
     * references, since poll and remove leave them in place.
     */
    Object[] elements;
    int capacity;
    int head;
    int tail;
    int count;
    /**
     * Bumped by each mutating call, including calls that end up changing nothing.
     */
    int modCount;

    public FixedSizeQueue(int capacity) {
        if (capacity < 0) {
            throw new IllegalArgumentException("Illegal Capacity: "+capacity);
        }

        this.elements = new Object[capacity];
        this.capacity = capacity;
        head = 0;
        // Java's % keeps the sign, so (0 - 1) % capacity is -1 and the first add moves tail to
        // slot 0.
        tail = (head - 1) % capacity;
        this.count = 0;

    }

    @Override
    public boolean add(E object) {
        modCount++;
        // Advances tail around the ring and stores there; when full this overwrites the oldest
        // slot. Example with capacity 3 holding a,b,c (head 0, tail 2): adding d puts it in slot
        // 0, count stays 3, and head becomes (0+1+3-3)%3 = 1, so the order reads b,c,d.
        tail = (tail + 1) % capacity;
        elements[tail] = object;
        count = (count + 1 > capacity) ? capacity : (count + 1); //没满count才++
        // head sits count-1 slots behind tail; adding capacity before % keeps the sum
        // non-negative, because count never exceeds capacity.
        head = (tail + 1 + capacity - count) % capacity;

        return true;

    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Adds in the collection's iteration order; with more elements than capacity only the last
        // capacity of them remain. Returns true even for an empty collection.
        Iterator<? extends E> e = collection.iterator();
        while(e.hasNext()) {
            add(e.next());
        }
        return true;
    }

    @Override
    public void clear() {
        // Only count is reset; head and tail stay put, and the next add recomputes head from tail,
        // so stale slots are never read.
        modCount++;
        count = 0;
    }

    @Override
    public boolean contains(Object object) {
        // Null is matched with == because equals cannot be called on it; both loops visit the
        // count live slots starting at head.
        if (object == null) {
            for (int index = 0; index < count; index++) {
                Object o = elements[(head + index) % capacity];
                if (o == null)
                    return true;
            }
        } else {
            for (int index = 0; index < count; index++) {
                Object o = elements[(head + index) % capacity];
                if (object.equals(o))
                    return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        // An empty queue fails any non-empty collection at once; an empty collection is always
        // contained.
        if (count == 0 && !collection.isEmpty())
            return false;
        Iterator<?> iter = collection.iterator();
        while (iter.hasNext()) {
            if (!contains(iter.next()))
                return false;
        }
        return true;
    }

    @Override
    public E element() {
        // Throws when empty, where peek returns null; neither removes the head.
        if (count == 0)
            throw new NoSuchElementException();

        return (E)elements[head];
    }

    @Override
    public boolean isEmpty() {
        return count == 0;
    }

    @Override
    public Iterator<E> iterator() {
        return new FixedSizeQueueIterator(this);
    }

    @Override
    public boolean offer(E object) {
        return add(object);
    }

    @Override
    public E peek() {
        if (count == 0) {
            return null;
        }
        else {
            return (E)elements[head];
        }
    }

    @Override
    public E poll() {
        modCount++;
        E result;
        // Returns null on an empty queue, where remove() throws; otherwise both advance head one
        // slot and shrink count.
        if (count == 0)
            result = null;
        else {
            result = (E)elements[head];
            head = (head + 1) % capacity;
            count--;
        }
        return result;
    }

    @Override
    public E remove() {
        modCount++;
        if (count == 0)
            throw new NoSuchElementException();
        else {
            E temp = (E)elements[head];
            head = (head + 1) % capacity;
            count--;
            return temp;
        }
    }

    @Override
    public boolean remove(Object object) {
        modCount++;
        // Removes only the first element equal to the argument, scanning from head; index counts
        // positions from head while i is the matching array slot. Returns false, with the elements
        // untouched, when nothing matches.
        boolean result = false;
        int index = 0;
        int i = head;
        if (object == null) {
            while (index < count) {
                if (elements[i] == null) {
                    if (i >= head) {
                        // For a match stored at or after head in the array, the index elements
                        // between head and the match slide one slot forward over it, and head
                        // advances past the freed slot.
                        System.arraycopy(elements,head,elements,(head+1)%capacity,index);
                        head = (head + 1) % capacity;
                        count--;
                    }
                    else {
                        // For a match stored before head (the ring has wrapped), the elements
                        // after it slide back one slot and tail moves back by one.
                        System.arraycopy(elements,i+1,elements,i,count-index-1);
                        tail = (tail - 1) % capacity;
                        count--;
                    }
                    result = true;
                    break;
                }

                index++;
                i++;
                i = i % capacity;

            }
        } else {

            while (index < count) {
                if (object.equals(elements[i])) {
                    if (i >= head) {
                        System.arraycopy(elements,head,elements,(head+1)%capacity,index);
                        head = (head + 1) % capacity;
                        count--;
                    }
                    else {
                        System.arraycopy(elements,i+1,elements,i,count-index-1);
                        tail = (tail - 1) % capacity;
                        count--;
                    }

                    result = true;
                    break;
                }
                index++;
                i++;
                i = i % capacity;
            }
        }
        return result;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        int result = 0;
        // Removal goes through iterator() and its remove; returns true when at least one element
        // was dropped.
        Iterator<E> iter = iterator();
        while(iter.hasNext()) {
            if (collection.contains(iter.next())) {
                iter.remove();
                result++;
            }
        }
        modCount += result;
        return result != 0;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        int result = 0;
        // Drops every element the given collection does not contain, using the same iterator
        // removal as removeAll.
        Iterator<E> iter = iterator();
        while(iter.hasNext()) {
            if (!collection.contains(iter.next())) {
                iter.remove();
                result++;
            }
        }
        modCount += result;
        return result != 0;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object[] toArray() {
        // Copies the live elements, oldest first, into a new array of length count.
        Object[] array = new Object[count];
        int index = 0;
        int i = head;
        while (index < count){
            array[index] = elements[i];
            index++;
            i++;
            i %= capacity;
        }
        return array;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        T[] result;
        // A too-small array is replaced by a new one of the same component type and length count,
        // as the Collection contract asks.
        if (array.length < count) {
            Object newArray[] = (Object[])Array.newInstance(array.getClass().getComponentType(), count);
            result = (T[]) newArray;
            int index = 0;
            int i = head;
            while (index < count){
                newArray[index] = elements[i];
                index++;
                i++;
                i %= capacity;
            }
        } else {
            result = array;
            int index = 0;
            int i = head;
            while (index < count){
                array[index] = (T) elements[i];
                index++;
                i++;
                i %= capacity;
            }

            // When the caller's array has room to spare, the slot right after the last element is
            // set to null.
            if (array.length > count)
                array[count] = null;
        }
        return result;
    }

    @Override
    public String toString() {
        // Builds the form [a, b, c], oldest first; an empty queue gives [].
        StringBuilder buffer = new StringBuilder();
        buffer.append('[');

        int index = 0;
        int i = head;

        while (index < count) {
            if (index != 0) {
                buffer.append(',').append(' ');
            }
            buffer.append(elements[i]);
            i++;
            i %= capacity;
            index++;
        }

        buffer.append(']');
        return buffer.toString();
    }
}
