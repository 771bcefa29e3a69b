/*
 * Mutable pair of ints, both starting at 1, with a readable toString.
 */
package unnamed;

public class DummyPoint
  {
      int first = 1;
      int second = 1;
      
      public String toString () {
    	  return "Dummy [x=" + first + ", y=" + second + "]";
      }
  }
