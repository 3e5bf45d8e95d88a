/*
 * Holds 32 int values, idA through idZ and then idUpperA through idUpperF, as public static fields
 * that one static initializer fills when the class loads. The values rise strictly in declaration
 * order.
 */
package resources;

public abstract class ViewIds {
  public static int idA;

  public static int idB;

  public static int idC;

  public static int idD;

  public static int idE;

  public static int idF;

  public static int idG;

  public static int idH;

  public static int idI;

  public static int idJ;

  public static int idK;

  public static int idL;

  public static int idM;

  public static int idN;

  public static int idO;

  public static int idP;

  public static int idQ;

  public static int idR;

  public static int idS;

  public static int idT;

  public static int idU;

  public static int idV;

  public static int idW;

  public static int idX;

  public static int idY;

  public static int idZ;

  public static int idUpperA;

  public static int idUpperB;

  public static int idUpperC;

  public static int idUpperD;

  public static int idUpperE;

  public static int idUpperF;

  static {
    // Nothing here is final, so code elsewhere reads these fields at run time rather than inlining
    // the numbers, and any later reassignment is visible to those readers.
    ViewIds.idA = 2131296305;
    ViewIds.idB = 2131296306;
    ViewIds.idC = 2131296307;
    ViewIds.idD = 2131296310;
    ViewIds.idE = 2131296311;
    ViewIds.idF = 2131296313;
    ViewIds.idG = 2131296317;
    ViewIds.idH = 2131296319;
    ViewIds.idI = 2131296320;
    ViewIds.idJ = 2131296327;
    ViewIds.idK = 2131296358;
    ViewIds.idL = 2131296391;
    ViewIds.idM = 2131296392;
    ViewIds.idN = 2131296398;
    ViewIds.idO = 2131296399;
    ViewIds.idP = 2131296405;
    ViewIds.idQ = 2131296472;
    ViewIds.idR = 2131296538;
    ViewIds.idS = 2131296614;
    // idT, idU and idV hold three consecutive values, as do idA to idC and idUpperC to idUpperE.
    ViewIds.idT = 2131296652;
    ViewIds.idU = 2131296653;
    ViewIds.idV = 2131296654;
    ViewIds.idW = 2131296669;
    ViewIds.idX = 2131296681;
    ViewIds.idY = 2131296686;
    ViewIds.idZ = 2131296704;
    ViewIds.idUpperA = 2131296725;
    ViewIds.idUpperB = 2131296726;
    ViewIds.idUpperC = 2131296739;
    ViewIds.idUpperD = 2131296740;
    ViewIds.idUpperE = 2131296741;
    ViewIds.idUpperF = 2131296744;
  }
}
