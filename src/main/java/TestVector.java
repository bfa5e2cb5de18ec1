import java.util.Vector;

/**
  * Contains Vector and constant String, both static.
  *   Tests whether a Vector initialized as static and
  *   then both vector contents and  a  constant added to the
  *   Vector are unchanged.
  */

public class TestVector implements TestInterface
  {

    /**
      * Unchanging String
      * */
    static final String m_strStatic = "Unchanging";

    /**
      * A static Vector
      */

    static Vector m_vec = null;

    // Put constant on vector
    static
      {
        // The static block runs when the class initializes, before main, so element 0 already
        // holds "Unchanging".
        m_vec = new Vector( );
        m_vec.addElement(m_strStatic);
      }

    /**
      * A non-static String.
      */

    String m_strNotStatic = null;

    /**
      * Constructor
      */

    TestVector()
      {

        // new String yields a distinct object with the text "Jabberwock".
        m_strNotStatic = new String("Jabberwock");

      } // End of Constructor

    /**
      * Used for testing whether a vector and other static
      *   data is unchanged.
      */

    public static void main(String[ ] args)
      {

        System.out.println((String) m_vec.elementAt(0));

        //examine Vector and String after adding 1 Jabberwock
        TestVector t = new TestVector();
        m_vec.addElement(t.m_strNotStatic);
        System.out.println(" " + (String) m_vec.elementAt(1));

        // Clears Vector
        m_vec.clear();

        // clear() empties only the vector. The instance field still refers to its string, so
        // "Jabberwock" prints.
        System.out.println(" after clear() is " + t.m_strNotStatic);

      } // End of main function

  } // End of class TestVector
