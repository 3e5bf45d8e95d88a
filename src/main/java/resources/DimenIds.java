/*
 * Holds nine int values as public static fields, each assigned once in the static initializer,
 * ascending from dimenA to dimenI.
 */
package resources;

public abstract class DimenIds {
  public static int dimenA;

  public static int dimenB;

  public static int dimenC;

  public static int dimenD;

  public static int dimenE;

  public static int dimenF;

  public static int dimenG;

  public static int dimenH;

  public static int dimenI;

  static {
    DimenIds.dimenA = 2131165206;
    DimenIds.dimenB = 2131165207;
    DimenIds.dimenC = 2131165243;
    DimenIds.dimenD = 2131165244;
    DimenIds.dimenE = 2131165245;
    // There is a gap of 799 between dimenE's 2131165245 and dimenF's 2131166044.
    DimenIds.dimenF = 2131166044;
    DimenIds.dimenG = 2131166045;
    DimenIds.dimenH = 2131166047;
    DimenIds.dimenI = 2131166048;
  }
}
