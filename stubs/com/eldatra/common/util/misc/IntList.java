// Stand-in for the maker's shared library, which no registry serves: a growable list of ints.
package com.eldatra.common.util.misc;

import java.util.Arrays;

public class IntList implements Cloneable {
	private int[] values = new int[8];
	private int size = 0;

	public void add(int value) {
		if (size == values.length) {
			values = Arrays.copyOf(values, size * 2);
		}
		values[size++] = value;
	}

	public boolean contains(int value) {
		for (int i = 0; i < size; i++) {
			if (values[i] == value) return true;
		}
		return false;
	}

	public boolean isEmpty() {return size == 0;}

	public void clear() {size = 0;}

	/**
	 * Sorts the positions of this, each moved by offset, against the candidates: a position
	 * goes to continuing when its moved value is a candidate, else to ending, and each candidate
	 * that no moved position equals goes to remaining, after remaining is emptied. Returns true,
	 * leaving the three lists empty, when the moved positions are exactly the candidates.
	 */
	public boolean compare(IntList candidates, int offset, IntList continuing, IntList ending, IntList remaining) {
		remaining.clear();
		for (int i = 0; i < size; i++) {
			if (candidates.contains(values[i] + offset)) {
				continuing.add(values[i]);
			} else {
				ending.add(values[i]);
			}
		}
		for (int i = 0; i < candidates.size; i++) {
			if (!contains(candidates.values[i] - offset)) {
				remaining.add(candidates.values[i]);
			}
		}
		if (ending.isEmpty() && remaining.isEmpty()) {
			continuing.clear();
			return true;
		}
		return false;
	}

	public Iterator iterator() {return new Iterator();}

	public Object clone() {
		try {
			IntList copy = (IntList) super.clone();
			copy.values = values.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < size; i++) {
			if (i > 0) sb.append(", ");
			sb.append(values[i]);
		}
		return sb.append("]").toString();
	}

	public class Iterator {
		private int index = 0;

		public boolean hasNext() {return index < size;}

		public int next() {
			if (index >= size) throw new java.util.NoSuchElementException();
			return values[index++];
		}
	}
}
