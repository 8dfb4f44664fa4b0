/*
 * Holds a fixed table of integer identifiers: many public static int arrays, followed by a long
 * run of public int constants whose values lie between 0 and 61. No methods are declared, and no
 * field reads another, so other code reads these fields directly and indexes the arrays itself.
 * Each array is built once during class initialization, on the first active use of the class. The
 * int constants are compile-time constants, so the compiler copies their values into the code that
 * uses them.
 */
package app.resources;

/**
 * Declares only static fields and no constructor, so the compiler supplies a public no-argument
 * one; callers need only the class name to reach every member.
 */
public final class ResourceIds {

  /**
   * Values in every array here are written in ascending order, and any value below 17,000,000
   * comes before every value above 2,130,000,000, so java.util.Arrays.binarySearch gives correct
   * positions; an edit that breaks the order would make it return wrong results. A value's
   * position depends on the array: 2130968961 sits at position 12 here but at position 3 in IDS_k.
   * final fixes only the reference, so a write to an element changes what every reader of the
   * field sees.
   */
  public static final int[] IDS_a = new int[] {
    2130968646, 2130968656, 2130968657, 2130968823, 2130968824, 2130968825,
    2130968826, 2130968827, 2130968828, 2130968899, 2130968928, 2130968929,
    2130968961, 2130969059, 2130969065, 2130969074, 2130969075, 2130969079,
    2130969098, 2130969124, 2130969248, 2130969307, 2130969366, 2130969383,
    2130969384, 2130969498, 2130969501, 2130969609, 2130969619
  };

  /**
   * One-element array, so only index 0 is valid. The same value also opens IDS_V0 and IDS_G1 at
   * position 0.
   */
  public static final int[] IDS_b = new int[] { 16842931 };

  /**
   * Its only value also sits at position 0 of IDS_S and at position 3 of IDS_i6, so one value can
   * map to different indexes depending on the array used.
   */
  public static final int[] IDS_c = new int[] { 16843071 };

  /**
   * Length zero: reading any index throws ArrayIndexOutOfBoundsException, a for-each loop over it
   * runs zero times, and Arrays.binarySearch for any key returns -1. Code that reads element 0
   * without checking the length fails here.
   */
  public static final int[] IDS_d = new int[] {
  };

  /**
   * Shares values with IDS_a, but at other positions: 2130969619 is at position 5 here and at
   * position 28, the last one, in IDS_a. Code must take each index from the array it actually
   * reads.
   */
  public static final int[] IDS_e = new int[] {
    2130968646, 2130968656, 2130968771, 2130969059, 2130969501, 2130969619
  };

  public static final int[] IDS_f = new int[] { 2130968989, 2130969100 };

  /**
   * The single value below 17,000,000 sits at position 0 and the seven larger values follow it,
   * which keeps the ascending order that searching relies on.
   */
  public static final int[] IDS_g = new int[] {
    16842994, 2130968716, 2130968717, 2130969237, 2130969238, 2130969303,
    2130969447, 2130969459
  };

  /**
   * Holds the same six values in the same order as IDS_Z3, but the two fields are separate array
   * objects. IDS_h == IDS_Z3 is false while Arrays.equals(IDS_h, IDS_Z3) is true, and a write to
   * one is not seen through the other.
   */
  public static final int[] IDS_h = new int[] {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };

  /**
   * 16843161 is at position 1 here, at position 0 in IDS_j, and is the only value of IDS_a4.
   */
  public static final int[] IDS_i = new int[] { 16842960, 16843161 };

  public static final int[] IDS_j = new int[] {
    16843161, 16843849, 16843850, 16843851
  };

  public static final int[] IDS_k = new int[] {
    16842964, 16843919, 16844096, 2130968961, 2130968990, 2130969226, 2130969227, 2130969492
  };

  public static final int[] IDS_l = new int[] {
    2130969486, 2130969487, 2130969489, 2130969490
  };

  public static final int[] IDS_m = new int[] { 2130969222, 2130969223 };

  public static final int[] IDS_p = new int[] {
    16843033, 2130969473, 2130969607, 2130969608
  };

  public static final int[] IDS_q = new int[] {
    16843074, 2130969603, 2130969604, 2130969605
  };

  /**
   * 16842804 at position 0 also opens IDS_s, IDS_T, IDS_i6, IDS_d6 and IDS_O2, each time at
   * position 0.
   */
  public static final int[] IDS_r = new int[] {
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
  };

  public static final int[] IDS_s = new int[] {
    16842804, 2130968639, 2130968640, 2130968641, 2130968642, 2130968643,
    2130968937, 2130968939, 2130968940, 2130968943, 2130968946, 2130968947,
    2130968948, 2130968949, 2130969012, 2130969034, 2130969044, 2130969148,
    2130969229, 2130969549, 2130969587
  };

  /**
   * The longest array in this class: 125 values, with two values below 17,000,000 at positions 0
   * and 1 and all the rest above. A binary search over 125 sorted values needs at most 7 probes,
   * since 2 to the 7th power is 128, while a linear scan may touch all 125.
   */
  public static final int[] IDS_t = new int[] {
    16842839, 16842926, 2130968577, 2130968578, 2130968579, 2130968580,
    2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586,
    2130968587, 2130968588, 2130968589, 2130968591, 2130968592, 2130968593,
    2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599,
    2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605,
    2130968606, 2130968607, 2130968611, 2130968615, 2130968616, 2130968617,
    2130968618, 2130968638, 2130968685, 2130968707, 2130968708, 2130968709,
    2130968710, 2130968711, 2130968719, 2130968720, 2130968733, 2130968740,
    2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782,
    2130968783, 2130968790, 2130968792, 2130968800, 2130968836, 2130968919,
    2130968924, 2130968925, 2130968930, 2130968932, 2130968953, 2130968954,
    2130968957, 2130968958, 2130968960, 2130969074, 2130969093, 2130969233,
    2130969234, 2130969235, 2130969236, 2130969239, 2130969240, 2130969241,
    2130969242, 2130969243, 2130969244, 2130969245, 2130969246, 2130969247,
    2130969335, 2130969336, 2130969337, 2130969365, 2130969367, 2130969388,
    2130969391, 2130969392, 2130969393, 2130969421, 2130969424, 2130969426,
    2130969427, 2130969470, 2130969471, 2130969514, 2130969560, 2130969562,
    2130969563, 2130969564, 2130969566, 2130969567, 2130969568, 2130969569,
    2130969573, 2130969574, 2130969621, 2130969622, 2130969623, 2130969624,
    2130969672, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687,
    2130969688, 2130969689, 2130969690, 2130969691, 2130969692
  };

  public static final int[] IDS_u = new int[] {
    2130968647, 2130968661, 2130968664, 2130969076, 2130969275, 2130969316,
    2130969670
  };

  /**
   * The last three values, at positions 8, 9 and 10, are the whole of IDS_E1 in the same order,
   * where they sit at positions 0, 1 and 2.
   */
  public static final int[] IDS_C = new int[] {
    2130968658, 2130968961, 2130969000, 2130969001, 2130969002, 2130969003,
    2130969004, 2130969066, 2130969329, 2130969331, 2130969332
  };

  public static final int[] IDS_D = new int[] {
    2130968658, 2130968961, 2130969115, 2130969118, 2130969121, 2130969122,
    2130969125, 2130969137, 2130969138, 2130969139, 2130969147, 2130969282
  };

  public static final int[] IDS_E = new int[] {
    16843840, 2130968658, 2130968675, 2130968676, 2130968677, 2130968678,
    2130968679, 2130968681, 2130968682, 2130968683, 2130969052, 2130969431,
    2130969434
  };

  /**
   * A one-element array; its length is 1 and only index 0 is valid.
   */
  public static final int[] IDS_R = new int[] { 2130968622 };

  public static final int[] IDS_S = new int[] {
    16843071, 16843072, 2130968723, 2130968724, 2130968725, 2130968727,
    2130968728, 2130968729, 2130968829, 2130968830, 2130968831, 2130968832,
    2130968833
  };

  public static final int[] IDS_T = new int[] {
    16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968736,
    2130968737, 2130968738, 2130968739, 2130968741, 2130968742, 2130968743,
    2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750,
    2130968751, 2130968756, 2130968757, 2130968758, 2130968760, 2130968764,
    2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770,
    2130968977, 2130969064, 2130969080, 2130969087, 2130969405, 2130969431,
    2130969434, 2130969441, 2130969575, 2130969590
  };

  public static final int[] IDS_I0 = new int[] {
    2130968735, 2130968752, 2130968753, 2130968754, 2130969428, 2130969460,
    2130969462
  };

  public static final int[] IDS_Q0 = new int[] {
    2130968774, 2130968775, 2130968834, 2130968991, 2130968992, 2130968993,
    2130968994, 2130968995, 2130968996, 2130968997, 2130969278, 2130969411,
    2130969413, 2130969493, 2130969609, 2130969610, 2130969620
  };

  /**
   * Two values, at indexes 0 and 1; any other index throws ArrayIndexOutOfBoundsException.
   */
  public static final int[] IDS_R0 = new int[] { 2130969158, 2130969159 };

  public static final int[] IDS_S0 = new int[] {
    16843173, 16843551, 16844359, 2130968623, 2130969144
  };

  public static final int[] IDS_T0 = new int[] {
    16843015, 2130968713, 2130968721, 2130968722
  };

  public static final int[] IDS_U0 = new int[] { 2130969143, 2130969491 };

  public static final int[] IDS_V0 = new int[] {
    16842931, 2130969154, 2130969155, 2130969157, 2130969202, 2130969212,
    2130969213
  };

  public static final int[] IDS_W0 = new int[] {
    2130968633, 2130968634, 2130968667, 2130968776, 2130968945, 2130969051,
    2130969469, 2130969593
  };

  public static final int[] IDS_X0 = new int[] {
    2130968961, 2130968998, 2130969064, 2130969441, 2130969457
  };

  /**
   * Its first value, at position 0, is also the only value of IDS_r1.
   */
  public static final int[] IDS_Y0 = new int[] { 2130968673, 2130968674 };

  public static final int[] IDS_b1 = new int[] {
    16842766, 2130968658, 2130968659, 2130968684, 2130968961, 2130968977,
    2130969005, 2130969006, 2130969064, 2130969078, 2130969277, 2130969382,
    2130969405, 2130969431, 2130969434, 2130969441, 2130969663
  };

  /**
   * Same value as IDS_Y0 at position 0, but a separate array object, so changing one leaves the
   * other as it was.
   */
  public static final int[] IDS_r1 = new int[] { 2130968673 };

  public static final int[] IDS_t1 = new int[] {
    2130969133, 2130969230
  };

  /**
   * Seven consecutive values, from 2130969036 to 2130969042, so a value's position here equals the
   * value minus 2130969036: 2130969040 is at position 4.
   */
  public static final int[] IDS_w1 = new int[] {
    2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041,
    2130969042
  };

  public static final int[] IDS_x1 = new int[] {
    16844082, 16844083, 16844095, 16844143, 16844144, 2130969033,
    2130969043, 2130969044, 2130969045, 2130969647
  };

  public static final int[] IDS_y1 = new int[] {
    16843017, 16843264, 2130969048
  };

  public static final int[] IDS_C1 = new int[] {
    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
    16843275, 16844048, 16844049, 16844050, 16844051
  };

  /**
   * 16843173 at position 0 also opens IDS_S0.
   */
  public static final int[] IDS_D1 = new int[] { 16843173, 16844052 };

  public static final int[] IDS_E1 = new int[] {
    2130969329, 2130969331, 2130969332
  };

  public static final int[] IDS_F1 = new int[] {
    16842927, 16842948, 16843046, 16843047, 16843048, 2130968929,
    2130968931, 2130969281, 2130969440
  };

  public static final int[] IDS_G1 = new int[] {
    16842931, 16842996, 16842997, 16843137
  };

  public static final int[] IDS_H1 = new int[] { 16843436, 16843437 };

  /**
   * Four consecutive values, so position equals value minus 2130968648: 2130968650 is at position
   * 2.
   */
  public static final int[] IDS_I1 = new int[] {
    2130968648, 2130968649, 2130968650, 2130968651
  };

  /**
   * Five consecutive values starting at 2130969252, so 2130969256 is at position 4, the last one.
   */
  public static final int[] IDS_J1 = new int[] {
    2130969252, 2130969253, 2130969254, 2130969255, 2130969256
  };

  public static final int[] IDS_K1 = new int[] { 16843296 };

  public static final int[] IDS_M1 = new int[] {
    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658,
    2130968659, 2130968844, 2130968961, 2130969079, 2130969081, 2130969082,
    2130969085, 2130969088, 2130969089, 2130969405, 2130969431, 2130969434,
    2130969494, 2130969495
  };

  public static final int[] IDS_g2 = new int[] {
    2130968734, 2130969428, 2130969462
  };

  public static final int[] IDS_h2 = new int[] {
    16843277, 2130968904, 2130968905, 2130968906, 2130968907, 2130969389,
    2130969693, 2130969694, 2130969695
  };

  public static final int[] IDS_q2 = new int[] {
    16843191, 16843192, 16843193, 16843194, 2130969116, 2130969126,
    2130969127, 2130969134, 2130969135, 2130969139
  };

  public static final int[] IDS_B2 = new int[] {
    16843237, 2130968726, 2130968736, 2130968738, 2130969405, 2130969431,
    2130969434, 2130969488, 2130969494, 2130969495
  };

  /**
   * Holds the same two values in the same order as IDS_F2, each in a separate array object.
   */
  public static final int[] IDS_C2 = new int[] {
    2130968721, 2130969664
  };

  /**
   * Equal in content to IDS_C2; comparing the two with == gives false, and comparing them with
   * Arrays.equals gives true.
   */
  public static final int[] IDS_F2 = new int[] {
    2130968721, 2130969664
  };

  /**
   * Both values recur in many larger arrays, for example IDS_E, IDS_T, IDS_b1, IDS_M1, IDS_B2,
   * IDS_M3 and IDS_U4, each time next to each other and in this order.
   */
  public static final int[] IDS_I2 = new int[] {
    2130969431, 2130969434
  };

  /**
   * IDS_O2 holds these two values with 16842804 in front, so 2130969229 is at position 1 here and
   * at position 2 there.
   */
  public static final int[] IDS_L2 = new int[] {
    16844159, 2130969229
  };

  public static final int[] IDS_O2 = new int[] {
    16842804, 16844159, 2130969229
  };

  public static final int[] IDS_S2 = new int[] {
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232
  };

  /**
   * Shares its first values with IDS_S2 but not all of them: IDS_S2 ends with 16843232, which does
   * not appear here, so neither array contains the other.
   */
  public static final int[] IDS_T2 = new int[] {
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231,
    16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968590,
    2130968608, 2130968610, 2130968624, 2130968822, 2130969088, 2130969089,
    2130969317, 2130969438, 2130969626
  };

  public static final int[] IDS_U2 = new int[] {
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057,
    2130969381, 2130969496
  };

  public static final int[] IDS_V2 = new int[] {
    16842964, 16842973, 16843039, 2130968961, 2130969058, 2130969115,
    2130969117, 2130969120, 2130969121, 2130969122, 2130969123, 2130969126,
    2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969132,
    2130969136, 2130969139, 2130969282
  };

  public static final int[] IDS_r3 = new int[] {
    16843126, 16843465, 2130969326
  };

  public static final int[] IDS_s3 = new int[] { 2130969485 };

  public static final int[] IDS_t3 = new int[] { 2130969669 };

  public static final int[] IDS_u3 = new int[] {
    2130969328, 2130969334
  };

  public static final int[] IDS_v3 = new int[] {
    16842948, 16842987, 16842993, 2130969007, 2130969008, 2130969009,
    2130969010, 2130969011, 2130969153, 2130969402, 2130969468, 2130969474
  };

  public static final int[] IDS_w3 = new int[] { 2130969105 };

  public static final int[] IDS_y3 = new int[] { 2130968680 };

  public static final int[] IDS_A3 = new int[] {
    16842970, 16843039, 16843296, 16843364, 2130968764, 2130968815,
    2130968910, 2130969053, 2130969090, 2130969150, 2130969385, 2130969386,
    2130969419, 2130969420, 2130969497, 2130969505, 2130969674
  };

  /**
   * Consecutive from 2130968839 to 2130968843, then from 2130968845 to 2130968849. Position equals
   * value minus 2130968839 for the first five only; after the step the offset is one more, so
   * 2130968845 is at position 5.
   */
  public static final int[] IDS_B3 = new int[] {
    2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968845,
    2130968846, 2130968847, 2130968848, 2130968849
  };

  public static final int[] IDS_M3 = new int[] {
    2130969431, 2130969434, 2130969494, 2130969495
  };

  public static final int[] IDS_N3 = new int[] {
    16842766, 16842788, 16843078, 16843486, 16843487, 2130969056,
    2130969057, 2130969145, 2130969146, 2130969594, 2130969595, 2130969596,
    2130969600, 2130969601, 2130969602, 2130969633, 2130969634, 2130969635,
    2130969636
  };

  public static final int[] IDS_O3 = new int[] {
    2130969465, 2130969466, 2130969467
  };

  public static final int[] IDS_P3 = new int[] {
    16843039, 2130968609, 2130968627, 2130968653, 2130968658, 2130968659,
    2130968961, 2130969273
  };

  public static final int[] IDS_Y3 = new int[] {
    16842930, 16843126, 16843131, 16843362, 2130969366
  };

  /**
   * Same content as IDS_h; see that field for how the two compare.
   */
  public static final int[] IDS_Z3 = new int[] {
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533
  };

  /**
   * Single value, also present in IDS_i and IDS_j.
   */
  public static final int[] IDS_a4 = new int[] { 16843161 };

  public static final int[] IDS_b4 = new int[] {
    16843044, 16843045, 16843074, 2130969446, 2130969472, 2130969510,
    2130969511, 2130969515, 2130969597, 2130969598, 2130969599, 2130969632,
    2130969637, 2130969638
  };

  /**
   * Its only value is also the second value, at position 1, of IDS_C2 and of IDS_F2.
   */
  public static final int[] IDS_c4 = new int[] { 2130969664 };

  public static final int[] IDS_d4 = new int[] {
    16842754, 16842994, 16843087
  };

  /**
   * Values run without a break from 2130969518 at position 0 to 2130969539 at position 21, and
   * then 2130969540 is not present. From there on position equals value minus 2130969519, so
   * 2130969541 is at position 22 and 2130969543 at position 24, the last of 25.
   */
  public static final int[] IDS_e4 = new int[] {
    2130969518, 2130969519, 2130969520, 2130969521, 2130969522, 2130969523,
    2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529,
    2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535,
    2130969536, 2130969537, 2130969538, 2130969539, 2130969541, 2130969542,
    2130969543
  };

  public static final int[] IDS_E4 = new int[] {
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105,
    16843106, 16843107, 16843108, 16843692, 16844165, 2130969034,
    2130969044, 2130969549, 2130969587
  };

  public static final int[] IDS_S4 = new int[] { 2130969585 };

  /**
   * Three values below 17,000,000 come first, then only larger values in ascending order.
   * 2130969431 and 2130969434 sit next to each other, as they do in IDS_I2.
   */
  public static final int[] IDS_U4 = new int[] {
    16842766, 16842906, 16843088, 2130968691, 2130968692, 2130968693,
    2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699,
    2130968700, 2130968701, 2130968851, 2130968852, 2130968853, 2130968854,
    2130968855, 2130968856, 2130968967, 2130968968, 2130968969, 2130968970,
    2130968971, 2130968972, 2130968981, 2130968982, 2130968983, 2130968984,
    2130968985, 2130968986, 2130968987, 2130969060, 2130969061, 2130969062,
    2130969063, 2130969069, 2130969070, 2130969072, 2130969073, 2130969338,
    2130969339, 2130969340, 2130969341, 2130969342, 2130969352, 2130969353,
    2130969354, 2130969378, 2130969379, 2130969380, 2130969431, 2130969434,
    2130969478, 2130969479, 2130969480, 2130969481, 2130969482, 2130969502,
    2130969503, 2130969504
  };

  /**
   * Starts with 16842804, like IDS_r and the other arrays listed there.
   */
  public static final int[] IDS_d6 = new int[] {
    16842804, 2130968975, 2130968976
  };

  public static final int[] IDS_h6 = new int[] {
    16842927, 16843072, 2130968714, 2130968772, 2130968773, 2130968823,
    2130968824, 2130968825, 2130968826, 2130968827, 2130968828, 2130969248,
    2130969249, 2130969274, 2130969282, 2130969305, 2130969306, 2130969366,
    2130969498, 2130969499, 2130969500, 2130969609, 2130969611, 2130969612,
    2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618
  };

  public static final int[] IDS_i6 = new int[] {
    16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968658
  };

  public static final int[] IDS_j6 = new int[] {
    16842752, 16842970, 2130969330, 2130969333, 2130969591
  };

  public static final int[] IDS_k6 = new int[] {
    16842964, 2130968658, 2130968659
  };

  public static final int[] IDS_l6 = new int[] { 16842948 };

  public static final int[] IDS_m6 = new int[] {
    16842960, 16842994, 16842995
  };

  /**
   * Every VALUE_ field is a compile-time constant, so its value is copied into each class that
   * uses it when that class is compiled. Changing a value here leaves already compiled callers
   * with the old number until they are recompiled. Names do not make values unique: VALUE_A,
   * VALUE_K, VALUE_Z, VALUE_S1, VALUE_K4 and VALUE_a5 all equal 5.
   */
  public static final int VALUE_A = 5;

  public static final int VALUE_A0 = 32;

  public static final int VALUE_A1 = 1;

  public static final int VALUE_A2 = 9;

  public static final int VALUE_A4 = 21;

  public static final int VALUE_A5 = 31;

  public static final int VALUE_B = 6;

  public static final int VALUE_B0 = 33;

  public static final int VALUE_B1 = 2;

  public static final int VALUE_B4 = 22;

  public static final int VALUE_B5 = 32;

  public static final int VALUE_C0 = 34;

  /**
   * Many constants equal 0, among them VALUE_F, VALUE_D2, VALUE_J0 and VALUE_Q3. An int field that
   * was never assigned also reads 0 and so compares equal to each of them. Two of these constants
   * used as case labels in one switch stop it from compiling, because the labels are duplicates.
   */
  public static final int VALUE_C3 = 0;

  public static final int VALUE_C4 = 23;

  public static final int VALUE_C5 = 33;

  public static final int VALUE_D0 = 35;

  public static final int VALUE_D2 = 0;

  public static final int VALUE_D3 = 1;

  public static final int VALUE_D4 = 24;

  public static final int VALUE_D5 = 34;

  public static final int VALUE_E0 = 36;

  public static final int VALUE_E2 = 1;

  public static final int VALUE_E3 = 2;

  public static final int VALUE_E5 = 35;

  public static final int VALUE_F = 0;

  public static final int VALUE_F0 = 38;

  public static final int VALUE_F3 = 3;

  public static final int VALUE_F4 = 0;

  public static final int VALUE_F5 = 36;

  public static final int VALUE_G = 1;

  public static final int VALUE_G0 = 39;

  public static final int VALUE_G2 = 0;

  public static final int VALUE_G3 = 4;

  public static final int VALUE_G4 = 1;

  public static final int VALUE_G5 = 37;

  public static final int VALUE_H = 2;

  public static final int VALUE_H0 = 40;

  public static final int VALUE_H2 = 1;

  public static final int VALUE_H3 = 5;

  public static final int VALUE_H4 = 2;

  public static final int VALUE_H5 = 38;

  public static final int VALUE_I = 3;

  public static final int VALUE_I3 = 6;

  public static final int VALUE_I4 = 3;

  public static final int VALUE_I5 = 39;

  public static final int VALUE_J = 4;

  public static final int VALUE_J0 = 0;

  public static final int VALUE_J2 = 0;

  public static final int VALUE_J3 = 7;

  public static final int VALUE_J4 = 4;

  public static final int VALUE_J5 = 40;

  public static final int VALUE_K = 5;

  public static final int VALUE_K0 = 1;

  public static final int VALUE_K2 = 1;

  public static final int VALUE_K3 = 8;

  public static final int VALUE_K4 = 5;

  public static final int VALUE_K5 = 41;

  public static final int VALUE_L = 6;

  public static final int VALUE_L0 = 2;

  public static final int VALUE_L1 = 0;

  public static final int VALUE_L3 = 9;

  public static final int VALUE_L4 = 6;

  public static final int VALUE_L5 = 42;

  public static final int VALUE_M = 7;

  public static final int VALUE_M0 = 3;

  public static final int VALUE_M2 = 0;

  public static final int VALUE_M4 = 7;

  public static final int VALUE_M5 = 43;

  public static final int VALUE_N = 8;

  public static final int VALUE_N0 = 4;

  public static final int VALUE_N1 = 0;

  public static final int VALUE_N2 = 1;

  public static final int VALUE_N4 = 8;

  public static final int VALUE_N5 = 44;

  public static final int VALUE_O = 9;

  public static final int VALUE_O0 = 5;

  public static final int VALUE_O1 = 1;

  public static final int VALUE_O4 = 9;

  public static final int VALUE_O5 = 45;

  public static final int VALUE_P = 10;

  public static final int VALUE_P0 = 6;

  public static final int VALUE_P1 = 2;

  public static final int VALUE_P2 = 0;

  public static final int VALUE_P4 = 10;

  public static final int VALUE_P5 = 46;

  public static final int VALUE_Q = 11;

  public static final int VALUE_Q1 = 3;

  public static final int VALUE_Q2 = 1;

  public static final int VALUE_Q3 = 0;

  /**
   * VALUE_F4 through VALUE_P4 climb by one, from 0 to 10, while VALUE_Q4 is 12 and VALUE_R4 is 14,
   * so code that counts on consecutive numbers across these names gets a different result past
   * VALUE_P4.
   */
  public static final int VALUE_Q4 = 12;

  public static final int VALUE_Q5 = 47;

  public static final int VALUE_R1 = 4;

  public static final int VALUE_R2 = 2;

  public static final int VALUE_R3 = 1;

  public static final int VALUE_R4 = 14;

  public static final int VALUE_R5 = 48;

  public static final int VALUE_S1 = 5;

  public static final int VALUE_S3 = 2;

  public static final int VALUE_S5 = 49;

  public static final int VALUE_T1 = 6;

  public static final int VALUE_T3 = 3;

  public static final int VALUE_T4 = 0;

  public static final int VALUE_T5 = 50;

  public static final int VALUE_U = 0;

  public static final int VALUE_U1 = 7;

  public static final int VALUE_U3 = 4;

  public static final int VALUE_U5 = 51;

  public static final int VALUE_V = 1;

  public static final int VALUE_V1 = 8;

  public static final int VALUE_V3 = 5;

  public static final int VALUE_V4 = 0;

  /**
   * VALUE_U5 is 51 and VALUE_V5 is 54. From here VALUE_W5 through VALUE_Z5 go 55 to 58, and
   * VALUE_a6 through VALUE_c6 go 59 to 61.
   */
  public static final int VALUE_V5 = 54;

  public static final int VALUE_W = 2;

  public static final int VALUE_W1 = 9;

  public static final int VALUE_W2 = 0;

  public static final int VALUE_W3 = 6;

  public static final int VALUE_W4 = 1;

  public static final int VALUE_W5 = 55;

  public static final int VALUE_X = 3;

  public static final int VALUE_X1 = 10;

  public static final int VALUE_X2 = 1;

  public static final int VALUE_X3 = 7;

  public static final int VALUE_X4 = 2;

  public static final int VALUE_X5 = 56;

  public static final int VALUE_Y = 4;

  public static final int VALUE_Y1 = 11;

  public static final int VALUE_Y2 = 2;

  public static final int VALUE_Y4 = 3;

  public static final int VALUE_Y5 = 57;

  public static final int VALUE_Z = 5;

  public static final int VALUE_Z0 = 0;

  public static final int VALUE_Z1 = 12;

  public static final int VALUE_Z2 = 3;

  public static final int VALUE_Z4 = 4;

  public static final int VALUE_Z5 = 58;

  public static final int VALUE_a0 = 6;

  public static final int VALUE_a1 = 1;

  public static final int VALUE_a2 = 13;

  public static final int VALUE_a3 = 4;

  public static final int VALUE_a5 = 5;

  public static final int VALUE_a6 = 59;

  public static final int VALUE_b0 = 7;

  public static final int VALUE_b2 = 14;

  public static final int VALUE_b3 = 5;

  public static final int VALUE_b5 = 6;

  public static final int VALUE_b6 = 60;

  public static final int VALUE_c0 = 8;

  public static final int VALUE_c1 = 0;

  public static final int VALUE_c2 = 15;

  public static final int VALUE_c3 = 6;

  public static final int VALUE_c5 = 7;

  /**
   * 61 is the largest value of any VALUE_ constant in this class, and 0 is the smallest; none is
   * negative, so each one can be used as an array index in code that has first checked it against
   * the array's length.
   */
  public static final int VALUE_c6 = 61;

  public static final int VALUE_d0 = 9;

  public static final int VALUE_d1 = 1;

  public static final int VALUE_d2 = 16;

  public static final int VALUE_d3 = 7;

  public static final int VALUE_d5 = 8;

  public static final int VALUE_e0 = 10;

  public static final int VALUE_e1 = 2;

  public static final int VALUE_e2 = 19;

  public static final int VALUE_e3 = 8;

  public static final int VALUE_e5 = 9;

  /**
   * Another constant equal to 0; like the others of that value it is indistinguishable from them
   * at run time, since only the number reaches the code that uses it.
   */
  public static final int VALUE_e6 = 0;

  public static final int VALUE_f0 = 11;

  public static final int VALUE_f1 = 3;

  public static final int VALUE_f2 = 20;

  public static final int VALUE_f3 = 9;

  public static final int VALUE_f4 = 0;

  public static final int VALUE_f5 = 10;

  public static final int VALUE_f6 = 1;

  public static final int VALUE_g0 = 12;

  public static final int VALUE_g1 = 4;

  public static final int VALUE_g3 = 10;

  public static final int VALUE_g4 = 1;

  public static final int VALUE_g5 = 11;

  public static final int VALUE_g6 = 2;

  public static final int VALUE_h0 = 13;

  public static final int VALUE_h1 = 5;

  public static final int VALUE_h3 = 11;

  public static final int VALUE_h4 = 2;

  public static final int VALUE_h5 = 12;

  public static final int VALUE_i0 = 14;

  public static final int VALUE_i1 = 6;

  public static final int VALUE_i2 = 1;

  public static final int VALUE_i3 = 12;

  public static final int VALUE_i4 = 3;

  public static final int VALUE_i5 = 13;

  public static final int VALUE_j0 = 15;

  public static final int VALUE_j1 = 7;

  public static final int VALUE_j2 = 2;

  public static final int VALUE_j3 = 13;

  public static final int VALUE_j4 = 4;

  public static final int VALUE_j5 = 14;

  public static final int VALUE_k0 = 16;

  public static final int VALUE_k1 = 8;

  public static final int VALUE_k2 = 3;

  public static final int VALUE_k3 = 14;

  public static final int VALUE_k4 = 5;

  public static final int VALUE_k5 = 15;

  public static final int VALUE_l0 = 17;

  public static final int VALUE_l1 = 9;

  public static final int VALUE_l2 = 4;

  public static final int VALUE_l3 = 15;

  public static final int VALUE_l4 = 6;

  public static final int VALUE_l5 = 16;

  public static final int VALUE_m0 = 18;

  public static final int VALUE_m1 = 10;

  public static final int VALUE_m2 = 5;

  public static final int VALUE_m3 = 16;

  public static final int VALUE_m4 = 7;

  public static final int VALUE_m5 = 17;

  public static final int VALUE_n = 0;

  public static final int VALUE_n0 = 19;

  public static final int VALUE_n1 = 11;

  public static final int VALUE_n2 = 6;

  public static final int VALUE_n3 = 17;

  public static final int VALUE_n4 = 8;

  public static final int VALUE_n5 = 18;

  public static final int VALUE_o = 1;

  public static final int VALUE_o0 = 20;

  public static final int VALUE_o1 = 12;

  public static final int VALUE_o2 = 7;

  public static final int VALUE_o3 = 18;

  public static final int VALUE_o4 = 9;

  public static final int VALUE_o5 = 19;

  public static final int VALUE_p0 = 21;

  /**
   * VALUE_o1 is 12 and VALUE_p1 is 15, and VALUE_q1 is 16, so the lowercase run with suffix 1
   * skips 13 and 14.
   */
  public static final int VALUE_p1 = 15;

  public static final int VALUE_p2 = 8;

  public static final int VALUE_p3 = 19;

  public static final int VALUE_p4 = 10;

  public static final int VALUE_p5 = 20;

  public static final int VALUE_q0 = 22;

  public static final int VALUE_q1 = 16;

  public static final int VALUE_q3 = 20;

  public static final int VALUE_q4 = 11;

  public static final int VALUE_q5 = 21;

  public static final int VALUE_r0 = 23;

  public static final int VALUE_r2 = 0;

  public static final int VALUE_r4 = 12;

  public static final int VALUE_r5 = 22;

  public static final int VALUE_s0 = 24;

  public static final int VALUE_s1 = 0;

  public static final int VALUE_s2 = 1;

  public static final int VALUE_s4 = 13;

  public static final int VALUE_s5 = 23;

  public static final int VALUE_t0 = 25;

  public static final int VALUE_t2 = 2;

  public static final int VALUE_t4 = 14;

  public static final int VALUE_t5 = 24;

  public static final int VALUE_u0 = 26;

  public static final int VALUE_u1 = 0;

  public static final int VALUE_u2 = 3;

  public static final int VALUE_u4 = 15;

  public static final int VALUE_u5 = 25;

  public static final int VALUE_v = 0;

  public static final int VALUE_v0 = 27;

  public static final int VALUE_v1 = 1;

  public static final int VALUE_v2 = 4;

  public static final int VALUE_v4 = 16;

  public static final int VALUE_v5 = 26;

  public static final int VALUE_w = 1;

  public static final int VALUE_w0 = 28;

  public static final int VALUE_w2 = 5;

  public static final int VALUE_w4 = 17;

  public static final int VALUE_w5 = 27;

  public static final int VALUE_x = 2;

  public static final int VALUE_x0 = 29;

  public static final int VALUE_x2 = 6;

  public static final int VALUE_x3 = 0;

  public static final int VALUE_x4 = 18;

  public static final int VALUE_x5 = 28;

  public static final int VALUE_y = 3;

  public static final int VALUE_y0 = 30;

  public static final int VALUE_y2 = 7;

  public static final int VALUE_y4 = 19;

  public static final int VALUE_y5 = 29;

  public static final int VALUE_z = 4;

  public static final int VALUE_z0 = 31;

  public static final int VALUE_z1 = 0;

  public static final int VALUE_z2 = 8;

  public static final int VALUE_z3 = 0;

  public static final int VALUE_z4 = 20;

  /**
   * Constants are declared in order of their names, not their values, so finding which names share
   * a value means checking every declaration; here VALUE_z5 is 30, the same as VALUE_y0.
   */
  public static final int VALUE_z5 = 30;
}
