package Raldeno;

import java.util.Vector;

/**
 * A Vector that sort() puts in ascending order by its Comparator. The sort is stable: elements
 * that compare equal keep the order in which they were added.
 */
public final class SortedVector extends Vector {
    private Comparator comparator;

    public SortedVector(Comparator comparator) {
        this.comparator = comparator;
    }

    /** Insertion sort: an element moves back only past elements it is strictly less than. */
    public final void sort() {
        for (int i = 1; i < size(); i++) {
            Object element = elementAt(i);
            int j = i;
            while (j > 0 && comparator.isLess(element, elementAt(j - 1))) {
                setElementAt(elementAt(j - 1), j);
                j--;
            }
            setElementAt(element, j);
        }
    }
}
