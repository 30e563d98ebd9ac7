/*
 * List iterator that wraps a backing ListIterator and returns each element passed through the
 * function held by the owning mapped list, while indexes and hasPrevious come straight from the
 * backing iterator. A mode of 0 reads the function from a MappedRandomAccessList and any other
 * mode reads it from a MappedSequentialList. The list passed in must therefore match the mode, or
 * transform throws ClassCastException. add and set throw UnsupportedOperationException.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ListIterator;

public final class TransformedListIterator extends MappingIterator implements ListIterator {

    public final int mode;
    public final AbstractList mapper;

    public TransformedListIterator(AbstractList mapper, ListIterator iterator, int mode) {
        super(iterator);
        this.mode = mode;
        this.mapper = mapper;
    }

    /**
     * The function is applied on each call, so visiting an element twice applies it twice.
     */
    @Override
    public final Object transform(Object fromElement) {
        int mode = this.mode;
        AbstractList abstractList = this.mapper;
        switch (mode) {
            case 0:
                return ((MappedRandomAccessList) abstractList).function.apply(fromElement);
            default:
                return ((MappedSequentialList) abstractList).function.apply(fromElement);
        }
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasPrevious() {
        return ((ListIterator) this.backingIterator).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return ((ListIterator) this.backingIterator).nextIndex();
    }

    @Override
    public final Object previous() {
        return transform(((ListIterator) this.backingIterator).previous());
    }

    @Override
    public final int previousIndex() {
        return ((ListIterator) this.backingIterator).previousIndex();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
