/**
 * Keeps one program-wide list of objects in insertion order. Head, tail and count are static, so
 * every Add appends a new node to the same chain. Next(null) returns the head and Prev(null) the
 * tail, so a walk starts from null and ends when null comes back.
 */
class DoubleLinkedList {
	private static DoubleLinkedList  m_head   = null;
	private static DoubleLinkedList  m_tail   = null;
        
	private DoubleLinkedList   m_next;
	private DoubleLinkedList   m_prev;
    private Object        m_obj;

	private static int m_nCount = 0;

	public static void Add( Object obj ) {
		final DoubleLinkedList   linkList;
        linkList = new DoubleLinkedList();

		// add this object to the linked list
		linkList.m_obj = obj;
		linkList.m_next = null;
		linkList.m_prev = null;

		if ( m_head == null ) { 	// empty list
			//
			//       + head
			//       |
			// +-----+-----+
			// |     |     |
			// |     |     |
			// +-----+-----+
			//       |
			//       + tail(head)
			//
			m_head       = linkList;
			m_tail       = linkList;
			m_nCount++;
		} else {                // non-empty list: append after the tail
			linkList.m_prev = m_tail;
			m_tail.m_next = linkList;
			m_tail = linkList;
			m_nCount++;
		}
	}

	/**
	 * This is an instance method, yet it returns the shared static total of all nodes added, not a
	 * per-node value.
	 */
	public int GetCount() {
		return m_nCount;
	}

    public Object GetData() {
        return m_obj;
    }

	public static DoubleLinkedList Next( DoubleLinkedList  linkList ) {
		if ( linkList == null )	{ return m_head; }
		return linkList.m_next;
	}

	public static DoubleLinkedList Prev( DoubleLinkedList  linkList ) {
		if ( linkList == null )	{ return m_tail; }
                return linkList.m_prev;
	}
}
