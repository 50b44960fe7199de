/*
 * Small list helpers: moving a string to the end, finding it by value, logging items, and removing
 * from one list the elements found in another.
 */
package com.yw01.lovefree.util;

import java.util.List;

public class ListUtils {

    /**
     * Swaps the item rightward one place at a time, so the other items keep their order: [a, b, c]
     * with a gives [b, c, a]. A missing item gets index size, so the loop does nothing.
     */
    public static void moveToEnd(List<String> list, String item) {
        int i = getElementIndex(list, item);
        for (; i < list.size() - 1; i++) {
            String temp = list.get(i);
            list.set(i, list.get(i + 1));
            list.set(i + 1, temp);
        }
    }

    /**
     * Matches by value (equals), so an equal but distinct string is found. Returns size when
     * nothing matches.
     */
    public static int getElementIndex(List<String> list, String item) {
        int index = 0;
        for (String s : list) {
            if (s == item || (s != null && s.equals(item))) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * Logs each item's toString at debug level, so items must be non-null.
     */
    public static <T> void printList(List<T> list) {
        for (T item : list) {
            LogUtils.d("CollectionUtil", item.toString());
        }

    }

    /**
     * Removes in place from list2 every element equal to one in list1 and returns that same list2;
     * list1 is untouched. After each removal, i = -1 plus the loop's i++ restarts the scan at 0.
     * For example, list1 [x] and list2 [x, y, x] give [y].
     */
    public static <T> List<T> getDiffList(List<T> list1, List<T> list2) {
        for (int i = 0; i < list2.size(); i++) {
            for (int j = 0; j < list1.size(); j++) {
                if (list2.get(i).equals(list1.get(j))) {
                    list2.remove(i);
                    i = -1;
                    break;
                }
            }
        }
        return list2;
    }

}
