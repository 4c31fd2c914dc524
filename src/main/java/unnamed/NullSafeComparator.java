package unnamed;

/**
 * Null safe comparator
 * 
 */
class NullSafeComparator {
	
	/**
	 * Compare two objects
	 * 
	 * @param left
	 *            the left
	 * @param right
	 *            the right
	 * @return the comparison result
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	static public <T extends Comparable<?>> int compare(T left, T right) {
		
		if (left == right)
			return 0;
		
		if (left == null)
			return -1;
		
		if (right == null)
			return 1;
		
		return ((Comparable) left).compareTo(right);
	}
}
