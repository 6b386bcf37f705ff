package Raldeno;

/**
 * Order used by SortedVector: isLess is strict, isLessOrEqual also holds for equal elements.
 */
public interface Comparator {

    boolean isLess(Object a, Object b);

    boolean isLessOrEqual(Object a, Object b);
}
