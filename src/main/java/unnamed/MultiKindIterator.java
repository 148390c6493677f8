package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over a list (kind 0), an array (kind 1) or another iterator
 * whose elements are paired with their index (kind 2).
 */
public class MultiKindIterator implements Iterator {

  public final byte kind;
  public int position;
  public final Object source;

  public MultiKindIterator(Iterator child) {
    this.kind = (byte) 2;
    // The child must not be null, because getClass throws otherwise.
    child.getClass();
    this.source = child;
  }

  public MultiKindIterator(Object source, byte kind) {
    this.kind = kind;
    this.source = source;
  }

  @Override
  public final boolean hasNext() {
    Object source = this.source;
    switch (this.kind) {
      case 0:
        return this.position < ((BaseList) source).size();
      case 1:
        return this.position < ((Object[]) source).length;
      default:
        return ((Iterator) source).hasNext();
    }
  }

  @Override
  public final Object next() {
    Object source = this.source;
    switch (this.kind) {
      case 0:
        // The list kind checks bounds first, so the position never moves past the end.
        if (!this.hasNext()) {
          throw new NoSuchElementException();
        }
        return ((BaseList) source).get(this.position++);
      case 1:
        try {
          // The position is advanced before indexing. On overrun it is stepped back, so the
          // iterator stays at the end.
          return ((Object[]) source)[this.position++];
        } catch (ArrayIndexOutOfBoundsException e) {
          --this.position;
          String message = e.getMessage();
          throw new NoSuchElementException(message);
        }
      default:
        int index = this.position++;
        // A negative index means the counter has wrapped past Integer.MAX_VALUE.
        if (index < 0) {
          ListUtils.throwIndexOverflow();
          throw null;
        }
        Object value = ((Iterator) source).next();
        return new IndexedValue(index, value);
    }
  }

  @Override
  public final void remove() {
    switch (this.kind) {
      case 0:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      case 1:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      default:
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
  }
}
