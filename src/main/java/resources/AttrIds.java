/*
 * Holds 37 named int values as public static fields of an abstract class, which cannot be created
 * with new. The static initializer sets each field once, when the class first loads. Read in
 * declaration order, attrA through attrZ and then attrUpperA through attrUpperK, the values
 * strictly rise. Every value except attrY's also appears in StyleableIds.styleableLowY0 in the
 * same package.
 */
package resources;

public abstract class AttrIds {
  public static int attrA;

  public static int attrB;

  public static int attrC;

  public static int attrD;

  public static int attrE;

  public static int attrF;

  public static int attrG;

  public static int attrH;

  public static int attrI;

  public static int attrJ;

  public static int attrK;

  public static int attrL;

  public static int attrM;

  public static int attrN;

  public static int attrO;

  public static int attrP;

  public static int attrQ;

  public static int attrR;

  public static int attrS;

  public static int attrT;

  public static int attrU;

  public static int attrV;

  public static int attrW;

  public static int attrX;

  public static int attrY;

  public static int attrZ;

  public static int attrUpperA;

  public static int attrUpperB;

  public static int attrUpperC;

  public static int attrUpperD;

  public static int attrUpperE;

  public static int attrUpperF;

  public static int attrUpperG;

  public static int attrUpperH;

  public static int attrUpperI;

  public static int attrUpperJ;

  public static int attrUpperK;

  static {
    // Each of these numbers is written twice in the program: once in this block and once as a
    // literal inside styleableLowY0. Changing one literal leaves the other as it was. The fields
    // are not final, so they are not compile-time constants, and callers read them at run time.
    AttrIds.attrA = 2130968578;
    AttrIds.attrB = 2130968579;
    AttrIds.attrC = 2130968581;
    AttrIds.attrD = 2130968585;
    AttrIds.attrE = 2130968586;
    AttrIds.attrF = 2130968600;
    AttrIds.attrG = 2130968604;
    AttrIds.attrH = 2130968607;
    AttrIds.attrI = 2130968608;
    AttrIds.attrJ = 2130968619;
    AttrIds.attrK = 2130968620;
    AttrIds.attrL = 2130968621;
    AttrIds.attrM = 2130968637;
    AttrIds.attrN = 2130968723;
    AttrIds.attrO = 2130968741;
    AttrIds.attrP = 2130968752;
    AttrIds.attrQ = 2130968801;
    AttrIds.attrR = 2130968803;
    AttrIds.attrS = 2130968805;
    AttrIds.attrT = 2130968806;
    AttrIds.attrU = 2130968807;
    AttrIds.attrV = 2130968833;
    AttrIds.attrW = 2130968857;
    AttrIds.attrX = 2130968948;
    // attrY's 2130968971 is the one value here missing from styleableLowY0, which jumps from
    // 2130968957 to 2130968975.
    AttrIds.attrY = 2130968971;
    AttrIds.attrZ = 2130968975;
    AttrIds.attrUpperA = 2130968981;
    AttrIds.attrUpperB = 2130969129;
    AttrIds.attrUpperC = 2130969263;
    AttrIds.attrUpperD = 2130969264;
    AttrIds.attrUpperE = 2130969421;
    AttrIds.attrUpperF = 2130969454;
    AttrIds.attrUpperG = 2130969456;
    AttrIds.attrUpperH = 2130969478;
    AttrIds.attrUpperI = 2130969523;
    AttrIds.attrUpperJ = 2130969698;
    AttrIds.attrUpperK = 2130969699;
  }
}
