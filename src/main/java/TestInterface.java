/**
  * Interface with constant integer.
  */
interface TestInterface
  {
    /**
      * Constant integer.
      */

    public static final int a = 3;
  }
