/*
 * Builds an order-preserving union: list1 is copied as is, duplicates included, then each list2
 * element not already present by equals is appended.
 */
package com.taldaro.util;

import java.util.ArrayList;

public class ListUtils {
	public static <E> ArrayList<E> union(ArrayList<? extends E> list1, ArrayList<? extends E> list2) {
		ArrayList<E> list = new ArrayList<E>(list1);
		for (E element : list2) {
			if (!list.contains(element)) {
				list.add(element); 
			}
		}
		return list;
    }
}
