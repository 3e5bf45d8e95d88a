/*
 * Holds five int values, stringA through stringE, each set once by the static initializer and
 * ascending in declaration order.
 */
package resources;

public abstract class StringIds {
  public static int stringA;

  public static int stringB;

  public static int stringC;

  public static int stringD;

  public static int stringE;

  static {
    StringIds.stringA = 2131886084;
    StringIds.stringB = 2131886296;
    StringIds.stringC = 2131886539;
    StringIds.stringD = 2131886633;
    StringIds.stringE = 2131886646;
  }
}
