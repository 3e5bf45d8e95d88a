/*
 * Holds eighteen int values, layoutA through layoutR, as public static fields that the static
 * initializer sets once, ascending in declaration order. This class has the same simple name as
 * lifecycle.LayoutIds, so a file that imports both must use the fully qualified name for one of
 * them.
 */
package resources;

public abstract class LayoutIds {
  public static int layoutA;

  public static int layoutB;

  public static int layoutC;

  public static int layoutD;

  public static int layoutE;

  public static int layoutF;

  public static int layoutG;

  public static int layoutH;

  public static int layoutI;

  public static int layoutJ;

  public static int layoutK;

  public static int layoutL;

  public static int layoutM;

  public static int layoutN;

  public static int layoutO;

  public static int layoutP;

  public static int layoutQ;

  public static int layoutR;

  static {
    LayoutIds.layoutA = 2131492864;
    LayoutIds.layoutB = 2131492866;
    LayoutIds.layoutC = 2131492867;
    LayoutIds.layoutD = 2131492869;
    LayoutIds.layoutE = 2131492875;
    LayoutIds.layoutF = 2131492876;
    LayoutIds.layoutG = 2131492877;
    LayoutIds.layoutH = 2131492878;
    LayoutIds.layoutI = 2131492879;
    LayoutIds.layoutJ = 2131492880;
    LayoutIds.layoutK = 2131492881;
    LayoutIds.layoutL = 2131492882;
    LayoutIds.layoutM = 2131492883;
    LayoutIds.layoutN = 2131492885;
    LayoutIds.layoutO = 2131492886;
    LayoutIds.layoutP = 2131492887;
    LayoutIds.layoutQ = 2131492891;
    // layoutR sits well above the rest: 2131493000 is 109 more than layoutQ's 2131492891, while
    // the earlier steps are at most 6.
    LayoutIds.layoutR = 2131493000;
  }
}
