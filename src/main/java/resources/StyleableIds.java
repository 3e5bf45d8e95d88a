/*
 * Publishes named int values and int arrays as public static fields of an abstract class, with
 * values set by one static initializer when the class first loads. The scalar fields fall into
 * short numbered runs that often start over at 1 or 2, so many names share a value and a number
 * alone does not identify a field. The arrays range from empty to 127 entries, and each non-empty
 * one lists its values in ascending order. Several arrays repeat values found in other arrays, and
 * styleableLowY0 repeats nearly every value held by AttrIds.
 */
package resources;

public abstract class StyleableIds {
  /**
   * Lower-case ?0 run: constLowerA0 through constLowerF0 take 1 to 6. Then constLowerH0 starts
   * over at 1 and climbs by one to constLowerV0 = 15, after which constLowerW0 = 18 and
   * constLowerX0 = 19 skip 16 and 17. A value such as 5 belongs to both constLowerE0 and
   * constLowerL0.
   */
  public static int constLowerA0;

  public static int constLowerA1;

  /**
   * Holds 22, as do constLowerO and constLowerQ3, so one number serves three names.
   */
  public static int constLowerA2;

  /**
   * Set to 6, this continues constUpperW2 = 2 through constUpperZ2 = 5. Each following lower-case
   * ?3 field adds one, up to constLowerX3 = 29, giving 28 consecutive values from 2 to 29. Each
   * value is a literal, so inserting a field into this run does not renumber the fields after it.
   */
  public static int constLowerA3;

  public static int constLowerB;

  public static int constLowerB0;

  /**
   * Lower-case ?1 fields come in short runs: constLowerB1 through constLowerH1 hold 1 to 7,
   * constLowerK1 through constLowerR1 hold 1 to 8, and constLowerV1 = 1, constLowerY1 = 1,
   * constLowerZ1 = 2.
   */
  public static int constLowerB1;

  public static int constLowerB3;

  /**
   * Plain lower-case fields rise without restarting but with gaps: C = 1, D = 2, E = 3, then F =
   * 7, G = 9, H = 10, I = 12, and on to S = 28. The numbers 4 to 6, for example, belong to no
   * plain lower-case field.
   */
  public static int constLowerC;

  public static int constLowerC0;

  public static int constLowerC1;

  /**
   * Lower-case ?2 values: C2 = 1, D2 = 5, E2 = 7 and F2 = 8 skip numbers. M2 = 1 stands alone,
   * then Q2 to T2 hold 1 to 4, and W2 to Z2 hold 1 to 4 again.
   */
  public static int constLowerC2;

  public static int constLowerC3;

  public static int constLowerD;

  public static int constLowerD0;

  public static int constLowerD1;

  public static int constLowerD2;

  public static int constLowerD3;

  public static int constLowerE;

  public static int constLowerE0;

  public static int constLowerE1;

  public static int constLowerE2;

  public static int constLowerE3;

  public static int constLowerF;

  public static int constLowerF0;

  public static int constLowerF1;

  public static int constLowerF2;

  public static int constLowerF3;

  public static int constLowerG;

  public static int constLowerG1;

  public static int constLowerG3;

  public static int constLowerH;

  public static int constLowerH0;

  public static int constLowerH1;

  public static int constLowerH2;

  public static int constLowerH3;

  public static int constLowerI;

  public static int constLowerI0;

  public static int constLowerI2;

  public static int constLowerI3;

  public static int constLowerJ;

  public static int constLowerJ0;

  public static int constLowerJ1;

  public static int constLowerJ3;

  public static int constLowerK;

  public static int constLowerK0;

  public static int constLowerK1;

  public static int constLowerK3;

  public static int constLowerL;

  public static int constLowerL0;

  public static int constLowerL1;

  public static int constLowerL2;

  public static int constLowerL3;

  public static int constLowerM;

  public static int constLowerM0;

  public static int constLowerM1;

  public static int constLowerM2;

  public static int constLowerM3;

  public static int constLowerN;

  public static int constLowerN0;

  public static int constLowerN1;

  public static int constLowerN3;

  public static int constLowerO;

  public static int constLowerO0;

  public static int constLowerO1;

  public static int constLowerO3;

  public static int constLowerP;

  public static int constLowerP0;

  public static int constLowerP1;

  public static int constLowerP2;

  public static int constLowerP3;

  public static int constLowerQ;

  public static int constLowerQ0;

  public static int constLowerQ1;

  public static int constLowerQ2;

  public static int constLowerQ3;

  public static int constLowerR;

  public static int constLowerR0;

  public static int constLowerR1;

  public static int constLowerR2;

  public static int constLowerR3;

  public static int constLowerS;

  public static int constLowerS0;

  public static int constLowerS2;

  public static int constLowerS3;

  public static int constLowerT0;

  public static int constLowerT2;

  public static int constLowerT3;

  public static int constLowerU;

  public static int constLowerU0;

  public static int constLowerU1;

  public static int constLowerU3;

  public static int constLowerV0;

  public static int constLowerV1;

  public static int constLowerV2;

  public static int constLowerV3;

  public static int constLowerW;

  public static int constLowerW0;

  public static int constLowerW2;

  public static int constLowerW3;

  public static int constLowerX0;

  public static int constLowerX1;

  public static int constLowerX2;

  public static int constLowerX3;

  public static int constLowerY1;

  public static int constLowerY2;

  public static int constLowerZ;

  public static int constLowerZ0;

  public static int constLowerZ1;

  public static int constLowerZ2;

  public static int constLowerZ3;

  /**
   * Plain upper-case fields form four runs: A to D hold 2 to 5, H to N hold 1 to 7, Q to S hold 1
   * to 3, and V to X hold 1 to 3. So constUpperH, constUpperQ and constUpperV all equal 1.
   */
  public static int constUpperA;

  /**
   * Upper-case ?0 values: A0 = 1, B0 = 86, then C0 through M0 climb by one from 116 to 126. R0 to
   * T0 and W0 to Y0 each restart at 1 to 3. The value 126, the largest scalar in the class, is one
   * less than the 127 entries of styleableLowY0.
   */
  public static int constUpperA0;

  /**
   * Upper-case ?1 values: A1 = 3, B1 = 4, C1 = 5. Then constUpperF1 starts a separate run at 1
   * that rises by one through constUpperZ1 = 21 and carries on in constLowerA2 = 22.
   */
  public static int constUpperA1;

  /**
   * Upper-case ?2 values fall into four runs: A2 to I2 hold 5 to 13, L2 to N2 hold 1 to 3, O2 to
   * T2 hold 10 to 15, and W2 to Z2 hold 2 to 5. The first and third runs overlap on 10 to 13, so
   * constUpperF2 and constUpperO2 both equal 10.
   */
  public static int constUpperA2;

  /**
   * Upper-case ?3 values stay small: A3 = 4, D3 = 1, E3 = 2, H3 = 1 and I3 = 2, so constUpperD3
   * and constUpperH3 hold the same number.
   */
  public static int constUpperA3;

  public static int constUpperB;

  public static int constUpperB0;

  public static int constUpperB1;

  public static int constUpperB2;

  public static int constUpperC;

  public static int constUpperC0;

  public static int constUpperC1;

  public static int constUpperC2;

  public static int constUpperC3;

  public static int constUpperD;

  public static int constUpperD0;

  public static int constUpperD2;

  public static int constUpperD3;

  public static int constUpperE0;

  public static int constUpperE1;

  public static int constUpperE2;

  public static int constUpperE3;

  public static int constUpperF0;

  public static int constUpperF1;

  public static int constUpperF2;

  public static int constUpperG;

  public static int constUpperG0;

  public static int constUpperG1;

  public static int constUpperG2;

  public static int constUpperG3;

  public static int constUpperH;

  public static int constUpperH0;

  public static int constUpperH1;

  public static int constUpperH2;

  public static int constUpperH3;

  public static int constUpperI;

  public static int constUpperI0;

  public static int constUpperI1;

  public static int constUpperI2;

  public static int constUpperI3;

  public static int constUpperJ;

  public static int constUpperJ0;

  public static int constUpperJ1;

  public static int constUpperK;

  public static int constUpperK0;

  public static int constUpperK1;

  public static int constUpperK2;

  public static int constUpperL;

  public static int constUpperL0;

  public static int constUpperL1;

  public static int constUpperL2;

  public static int constUpperM;

  public static int constUpperM0;

  public static int constUpperM1;

  public static int constUpperM2;

  public static int constUpperN;

  public static int constUpperN1;

  public static int constUpperN2;

  public static int constUpperO0;

  public static int constUpperO1;

  public static int constUpperO2;

  public static int constUpperP1;

  public static int constUpperP2;

  public static int constUpperQ;

  public static int constUpperQ0;

  public static int constUpperQ1;

  public static int constUpperQ2;

  public static int constUpperR;

  public static int constUpperR0;

  public static int constUpperR1;

  public static int constUpperR2;

  public static int constUpperS;

  public static int constUpperS0;

  public static int constUpperS1;

  public static int constUpperS2;

  public static int constUpperT0;

  public static int constUpperT1;

  public static int constUpperT2;

  public static int constUpperU;

  public static int constUpperU1;

  public static int constUpperV;

  public static int constUpperV0;

  public static int constUpperV1;

  public static int constUpperV2;

  public static int constUpperW;

  public static int constUpperW0;

  public static int constUpperW1;

  public static int constUpperW2;

  public static int constUpperX;

  public static int constUpperX0;

  public static int constUpperX1;

  public static int constUpperX2;

  public static int constUpperY0;

  public static int constUpperY1;

  public static int constUpperY2;

  public static int constUpperZ;

  public static int constUpperZ1;

  public static int constUpperZ2;

  /**
   * Holds 29 ascending values. Ten of them also appear in styleableU2, including the six
   * consecutive values 2130968885 to 2130968890. Five appear in styleableLowY. Each copy is its
   * own literal, so editing a number here does not change it in the other arrays.
   */
  public static int[] styleableLowA;

  /**
   * A single-element array whose value, 16842931, is also the first entry of styleableLowS1.
   */
  public static int[] styleableLowT;

  public static int[] styleableLowV;

  /**
   * Set to an empty array rather than left null, so its length is 0. Any indexed read throws
   * ArrayIndexOutOfBoundsException, not NullPointerException.
   */
  public static int[] styleableLowX;

  /**
   * Six values; five are shared with styleableLowA, and only 2130968788 is not in that array.
   */
  public static int[] styleableLowY;

  public static int[] styleableE;

  public static int[] styleableF;

  /**
   * Also an empty array of length 0, like styleableLowX.
   */
  public static int[] styleableO;

  public static int[] styleableP;

  public static int[] styleableUpperT;

  public static int[] styleableY;

  /**
   * Holds 22 values. Its last four, 2130969078, 2130969087, 2130969601 and 2130969650, also close
   * styleableJ2. Its first, 16842804, also opens styleableY and styleableLowN2.
   */
  public static int[] styleableLowG0;

  /**
   * The largest array: 127 ascending values, two eight-digit ones followed by 125 ten-digit ones.
   * It contains every AttrIds value except attrY's. For example, attrA's 2130968578 sits at index
   * 4, right after 2130968576 and 2130968577, which occupy indexes 2 and 3.
   */
  public static int[] styleableLowY0;

  public static int[] styleableN0;

  public static int[] styleableP0;

  public static int[] styleableU0;

  public static int[] styleableZ0;

  public static int[] styleableLowI1;

  public static int[] styleableLowS1;

  public static int[] styleableLowT1;

  /**
   * Six values. Five also appear in styleableD1, but 16843232 does not, because styleableD1 jumps
   * from 16843231 to 16843233.
   */
  public static int[] styleableLowW1;

  /**
   * Holds 23 values: thirteen eight-digit ones followed by ten ten-digit ones.
   */
  public static int[] styleableD1;

  public static int[] styleableLowB2;

  /**
   * Three values; 16843126 also appears in styleableLowO2.
   */
  public static int[] styleableLowG2;

  public static int[] styleableLowJ2;

  public static int[] styleableLowK2;

  /**
   * Holds 29 values, the same count as styleableLowA, though the two arrays share none. Its
   * 2130968655 also appears in styleableB3.
   */
  public static int[] styleableLowN2;

  /**
   * Five values: 2130969442 also appears in styleableLowA and styleableU2, and 16843126 in
   * styleableLowG2.
   */
  public static int[] styleableLowO2;

  public static int[] styleableLowU2;

  /**
   * Sixteen values: twelve eight-digit ones, then four ten-digit ones.
   */
  public static int[] styleableJ2;

  /**
   * The longest array after styleableLowY0, with 30 values; ten of them are shared with
   * styleableLowA.
   */
  public static int[] styleableU2;

  public static int[] styleableLowY3;

  public static int[] styleableB3;

  /**
   * Three eight-digit values. 16842960 also appears in styleableLowW1 and styleableD1, and
   * 16842994 opens styleableF.
   */
  public static int[] styleableF3;

  static {
    // Runs once, when the class is first initialized, before any field read through StyleableIds
    // returns. No field is final, so none is a compile-time constant. Other classes read the
    // current field value at run time and see any later reassignment.
    StyleableIds.constUpperA = 2;
    StyleableIds.constUpperA0 = 1;
    StyleableIds.constUpperA1 = 3;
    StyleableIds.constUpperA2 = 5;
    StyleableIds.constUpperA3 = 4;
    StyleableIds.constUpperB = 3;
    StyleableIds.constUpperB0 = 86;
    StyleableIds.constUpperB1 = 4;
    StyleableIds.constUpperB2 = 6;
    StyleableIds.constUpperC = 4;
    StyleableIds.constUpperC0 = 116;
    StyleableIds.constUpperC1 = 5;
    StyleableIds.constUpperC2 = 7;
    StyleableIds.constUpperD = 5;
    StyleableIds.constUpperD0 = 117;
    StyleableIds.constUpperD2 = 8;
    StyleableIds.constUpperD3 = 1;
    StyleableIds.constUpperE0 = 118;
    StyleableIds.constUpperE2 = 9;
    StyleableIds.constUpperE3 = 2;
    StyleableIds.constUpperF0 = 119;
    StyleableIds.constUpperF1 = 1;
    StyleableIds.constUpperF2 = 10;
    StyleableIds.constUpperG0 = 120;
    StyleableIds.constUpperG1 = 2;
    StyleableIds.constUpperG2 = 11;
    StyleableIds.constUpperH = 1;
    StyleableIds.constUpperH0 = 121;
    StyleableIds.constUpperH1 = 3;
    StyleableIds.constUpperH2 = 12;
    StyleableIds.constUpperH3 = 1;
    StyleableIds.constUpperI = 2;
    StyleableIds.constUpperI0 = 122;
    StyleableIds.constUpperI1 = 4;
    StyleableIds.constUpperI2 = 13;
    StyleableIds.constUpperI3 = 2;
    StyleableIds.constUpperJ = 3;
    StyleableIds.constUpperJ0 = 123;
    StyleableIds.constUpperJ1 = 5;
    StyleableIds.constUpperK = 4;
    StyleableIds.constUpperK0 = 124;
    StyleableIds.constUpperK1 = 6;
    StyleableIds.constUpperL = 5;
    StyleableIds.constUpperL0 = 125;
    StyleableIds.constUpperL1 = 7;
    StyleableIds.constUpperL2 = 1;
    StyleableIds.constUpperM = 6;
    StyleableIds.constUpperM0 = 126;
    StyleableIds.constUpperM1 = 8;
    StyleableIds.constUpperM2 = 2;
    StyleableIds.constUpperN = 7;
    StyleableIds.constUpperN1 = 9;
    StyleableIds.constUpperN2 = 3;
    StyleableIds.constUpperO1 = 10;
    StyleableIds.constUpperO2 = 10;
    StyleableIds.constUpperP1 = 11;
    StyleableIds.constUpperP2 = 11;
    StyleableIds.constUpperQ = 1;
    StyleableIds.constUpperQ1 = 12;
    StyleableIds.constUpperQ2 = 12;
    StyleableIds.constUpperR = 2;
    StyleableIds.constUpperR0 = 1;
    StyleableIds.constUpperR1 = 13;
    StyleableIds.constUpperR2 = 13;
    StyleableIds.constUpperS = 3;
    StyleableIds.constUpperS0 = 2;
    StyleableIds.constUpperS1 = 14;
    StyleableIds.constUpperS2 = 14;
    StyleableIds.constUpperT0 = 3;
    StyleableIds.constUpperT1 = 15;
    StyleableIds.constUpperT2 = 15;
    StyleableIds.constUpperU1 = 16;
    StyleableIds.constUpperV = 1;
    StyleableIds.constUpperV1 = 17;
    StyleableIds.constUpperW = 2;
    StyleableIds.constUpperW0 = 1;
    StyleableIds.constUpperW1 = 18;
    StyleableIds.constUpperW2 = 2;
    StyleableIds.constUpperX = 3;
    StyleableIds.constUpperX0 = 2;
    StyleableIds.constUpperX1 = 19;
    StyleableIds.constUpperX2 = 3;
    StyleableIds.constUpperY0 = 3;
    StyleableIds.constUpperY1 = 20;
    StyleableIds.constUpperY2 = 4;
    StyleableIds.constUpperZ1 = 21;
    StyleableIds.constUpperZ2 = 5;
    StyleableIds.constLowerA0 = 1;
    StyleableIds.constLowerA2 = 22;
    StyleableIds.constLowerA3 = 6;
    StyleableIds.constLowerB0 = 2;
    StyleableIds.constLowerB1 = 1;
    StyleableIds.constLowerB3 = 7;
    StyleableIds.constLowerC = 1;
    StyleableIds.constLowerC0 = 3;
    StyleableIds.constLowerC1 = 2;
    StyleableIds.constLowerC2 = 1;
    StyleableIds.constLowerC3 = 8;
    StyleableIds.constLowerD = 2;
    StyleableIds.constLowerD0 = 4;
    StyleableIds.constLowerD1 = 3;
    StyleableIds.constLowerD2 = 5;
    StyleableIds.constLowerD3 = 9;
    StyleableIds.constLowerE = 3;
    StyleableIds.constLowerE0 = 5;
    StyleableIds.constLowerE1 = 4;
    StyleableIds.constLowerE2 = 7;
    StyleableIds.constLowerE3 = 10;
    StyleableIds.constLowerF = 7;
    StyleableIds.constLowerF0 = 6;
    StyleableIds.constLowerF1 = 5;
    StyleableIds.constLowerF2 = 8;
    StyleableIds.constLowerF3 = 11;
    StyleableIds.constLowerG = 9;
    StyleableIds.constLowerG1 = 6;
    StyleableIds.constLowerG3 = 12;
    StyleableIds.constLowerH = 10;
    StyleableIds.constLowerH0 = 1;
    StyleableIds.constLowerH1 = 7;
    StyleableIds.constLowerH3 = 13;
    StyleableIds.constLowerI = 12;
    StyleableIds.constLowerI0 = 2;
    StyleableIds.constLowerI2 = 2;
    StyleableIds.constLowerI3 = 14;
    StyleableIds.constLowerJ = 13;
    StyleableIds.constLowerJ0 = 3;
    StyleableIds.constLowerJ3 = 15;
    StyleableIds.constLowerK = 14;
    StyleableIds.constLowerK0 = 4;
    StyleableIds.constLowerK1 = 1;
    StyleableIds.constLowerK3 = 16;
    StyleableIds.constLowerL = 15;
    StyleableIds.constLowerL0 = 5;
    StyleableIds.constLowerL1 = 2;
    StyleableIds.constLowerL3 = 17;
    StyleableIds.constLowerM = 17;
    StyleableIds.constLowerM0 = 6;
    StyleableIds.constLowerM1 = 3;
    StyleableIds.constLowerM2 = 1;
    StyleableIds.constLowerM3 = 18;
    StyleableIds.constLowerN = 20;
    StyleableIds.constLowerN0 = 7;
    StyleableIds.constLowerN1 = 4;
    StyleableIds.constLowerN3 = 19;
    StyleableIds.constLowerO = 22;
    StyleableIds.constLowerO0 = 8;
    StyleableIds.constLowerO1 = 5;
    StyleableIds.constLowerO3 = 20;
    StyleableIds.constLowerP = 25;
    StyleableIds.constLowerP0 = 9;
    StyleableIds.constLowerP1 = 6;
    StyleableIds.constLowerP3 = 21;
    StyleableIds.constLowerQ = 26;
    StyleableIds.constLowerQ0 = 10;
    StyleableIds.constLowerQ1 = 7;
    StyleableIds.constLowerQ2 = 1;
    StyleableIds.constLowerQ3 = 22;
    StyleableIds.constLowerR = 27;
    StyleableIds.constLowerR0 = 11;
    StyleableIds.constLowerR1 = 8;
    StyleableIds.constLowerR2 = 2;
    StyleableIds.constLowerR3 = 23;
    StyleableIds.constLowerS = 28;
    StyleableIds.constLowerS0 = 12;
    StyleableIds.constLowerS2 = 3;
    StyleableIds.constLowerS3 = 24;
    StyleableIds.constLowerT0 = 13;
    StyleableIds.constLowerT2 = 4;
    StyleableIds.constLowerT3 = 25;
    StyleableIds.constLowerU0 = 14;
    StyleableIds.constLowerU3 = 26;
    StyleableIds.constLowerV0 = 15;
    StyleableIds.constLowerV1 = 1;
    StyleableIds.constLowerV3 = 27;
    StyleableIds.constLowerW0 = 18;
    StyleableIds.constLowerW2 = 1;
    StyleableIds.constLowerW3 = 28;
    StyleableIds.constLowerX0 = 19;
    StyleableIds.constLowerX2 = 2;
    StyleableIds.constLowerX3 = 29;
    StyleableIds.constLowerY1 = 1;
    StyleableIds.constLowerY2 = 3;
    StyleableIds.constLowerZ1 = 2;
    StyleableIds.constLowerZ2 = 4;
    StyleableIds.styleableLowA = new int[] {2130968646, 2130968653, 2130968654, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130968931, 2130968949, 2130968950, 2130968982, 2130969099, 2130969107, 2130969113, 2130969114, 2130969118, 2130969131, 2130969154, 2130969272, 2130969394, 2130969442, 2130969449, 2130969450, 2130969555, 2130969559, 2130969681, 2130969695};
    StyleableIds.styleableLowT = new int[] {16842931};
    StyleableIds.styleableLowV = new int[] {16843071};
    StyleableIds.styleableLowX = new int[] {};
    StyleableIds.styleableLowY = new int[] {2130968646, 2130968653, 2130968788, 2130969099, 2130969559, 2130969695};
    StyleableIds.styleableE = new int[] {2130969009, 2130969138};
    StyleableIds.styleableF = new int[] {16842994, 2130968718, 2130968721, 2130969261, 2130969262, 2130969390, 2130969504, 2130969512};
    StyleableIds.styleableO = new int[] {};
    StyleableIds.styleableP = new int[] {16843033, 2130969525, 2130969678, 2130969679};
    StyleableIds.styleableUpperT = new int[] {16843074, 2130969672, 2130969673, 2130969674};
    StyleableIds.styleableY = new int[] {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    StyleableIds.styleableLowG0 = new int[] {16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643, 2130968962, 2130968963, 2130968964, 2130968965, 2130968967, 2130968968, 2130968969, 2130968970, 2130968986, 2130969042, 2130969078, 2130969087, 2130969182, 2130969254, 2130969601, 2130969650};
    StyleableIds.styleableLowY0 = new int[] {16842839, 16842926, 2130968576, 2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968613, 2130968618, 2130968619, 2130968620, 2130968621, 2130968637, 2130968691, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714, 2130968723, 2130968724, 2130968741, 2130968752, 2130968801, 2130968802, 2130968803, 2130968805, 2130968806, 2130968807, 2130968808, 2130968833, 2130968835, 2130968857, 2130968900, 2130968946, 2130968947, 2130968948, 2130968952, 2130968957, 2130968975, 2130968976, 2130968979, 2130968980, 2130968981, 2130969113, 2130969129, 2130969257, 2130969258, 2130969259, 2130969260, 2130969263, 2130969264, 2130969265, 2130969266, 2130969267, 2130969268, 2130969269, 2130969270, 2130969271, 2130969420, 2130969421, 2130969422, 2130969441, 2130969443, 2130969454, 2130969456, 2130969457, 2130969458, 2130969477, 2130969478, 2130969479, 2130969480, 2130969522, 2130969523, 2130969566, 2130969624, 2130969626, 2130969627, 2130969628, 2130969630, 2130969631, 2130969632, 2130969633, 2130969639, 2130969640, 2130969698, 2130969699, 2130969701, 2130969702, 2130969739, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754, 2130969755, 2130969756, 2130969757};
    StyleableIds.styleableN0 = new int[] {2130968622};
    StyleableIds.styleableP0 = new int[] {16843016, 2130968738, 2130968739, 2130968740};
    StyleableIds.styleableU0 = new int[] {16843015, 2130968715, 2130968725, 2130968726};
    StyleableIds.styleableZ0 = new int[] {2130968633, 2130968634, 2130968674, 2130968800, 2130968966, 2130969093, 2130969521, 2130969653};
    StyleableIds.styleableLowI1 = new int[] {16842927, 16842948, 16843046, 16843047, 16843048, 2130968950, 2130968955, 2130969337, 2130969499};
    StyleableIds.styleableLowS1 = new int[] {16842931, 16842996, 16842997, 16843137};
    StyleableIds.styleableLowT1 = new int[] {16843436, 16843437};
    StyleableIds.styleableLowW1 = new int[] {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    StyleableIds.styleableD1 = new int[] {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968589, 2130968609, 2130968611, 2130968624, 2130968884, 2130969124, 2130969125, 2130969401, 2130969497, 2130969704};
    StyleableIds.styleableLowB2 = new int[] {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969447, 2130969549};
    StyleableIds.styleableLowG2 = new int[] {16843126, 16843465, 2130969409};
    StyleableIds.styleableLowJ2 = new int[] {2130969535};
    StyleableIds.styleableLowK2 = new int[] {2130969411, 2130969418};
    StyleableIds.styleableLowN2 = new int[] {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968626, 2130968627, 2130968638, 2130968645, 2130968655, 2130968781, 2130968876, 2130968940, 2130969095, 2130969098, 2130969106, 2130969126, 2130969184, 2130969451, 2130969452, 2130969474, 2130969475, 2130969476, 2130969554, 2130969563, 2130969734, 2130969741};
    StyleableIds.styleableLowO2 = new int[] {16842930, 16843126, 16843131, 16843362, 2130969442};
    StyleableIds.styleableLowU2 = new int[] {16843044, 16843045, 16843074, 2130969503, 2130969524, 2130969564, 2130969565, 2130969567, 2130969664, 2130969665, 2130969666, 2130969709, 2130969721, 2130969722};
    StyleableIds.styleableJ2 = new int[] {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969078, 2130969087, 2130969601, 2130969650};
    StyleableIds.styleableU2 = new int[] {16842927, 16843072, 2130968716, 2130968789, 2130968790, 2130968885, 2130968886, 2130968887, 2130968888, 2130968889, 2130968890, 2130969272, 2130969274, 2130969329, 2130969338, 2130969391, 2130969392, 2130969442, 2130969555, 2130969557, 2130969558, 2130969681, 2130969685, 2130969686, 2130969687, 2130969688, 2130969689, 2130969690, 2130969692, 2130969693};
    StyleableIds.styleableLowY3 = new int[] {16842752, 16842970, 2130969413, 2130969416, 2130969652};
    StyleableIds.styleableB3 = new int[] {16842964, 2130968655, 2130968656};
    StyleableIds.styleableF3 = new int[] {16842960, 16842994, 16842995};
  }
}
