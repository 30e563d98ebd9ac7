package unnamed;

// Attribute id arrays used to read styled attributes.
public abstract class AttrIds {

    /**
     * Every array here lists its ids in ascending order; keep that order when editing. An id's
     * position is its index, so inserting or removing one shifts the index of every later entry.
     */
    public static final int[] attrIdsA = new int[] {
            16842964, 16843919, 16844096, 2130903432, 2130903460, 2130903701, 2130903702, 2130903703, 2130903998
    };
    public static final int[] attrIdsB = new int[] {
            2130903698, 2130903699, 2130903700
    };
    /**
     * attrIdsC and attrIdsEe share their first four ids, but later positions differ, so an index
     * into one does not carry over to the other.
     */
    public static final int[] attrIdsC = new int[] {
            16843039, 16843040, 16843840, 2130903119, 2130903144, 2130903145, 2130903146, 2130903147, 2130903148,
            2130903150, 2130903151, 2130903152, 2130903153, 2130903545, 2130903728, 2130903729, 2130903730,
            2130903865, 2130903867, 2130903868, 2130903872, 2130903936, 2130903944, 2130903948
    };
    public static final int[] attrIdsD = new int[] {
            16843071, 16843072, 2130903191, 2130903192, 2130903193, 2130903195, 2130903196, 2130903197, 2130903341,
            2130903342, 2130903344, 2130903345, 2130903347
    };
    /**
     * Single-id arrays like this one, attrIdsL, attrIdsBb, attrIdsCc and attrIdsIi have only index
     * 0.
     */
    public static final int[] attrIdsE = new int[] {
            2130903199
    };
    /**
     * Holds 42 ids, so valid indices run from 0 to 41.
     */
    public static final int[] attrIdsF = new int[] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903208, 2130903209, 2130903213,
            2130903214, 2130903217, 2130903218, 2130903219, 2130903221, 2130903222, 2130903223, 2130903224,
            2130903225, 2130903226, 2130903227, 2130903232, 2130903233, 2130903234, 2130903236, 2130903245,
            2130903246, 2130903247, 2130903248, 2130903249, 2130903250, 2130903251, 2130903448, 2130903556,
            2130903570, 2130903574, 2130903919, 2130903936, 2130903944, 2130903954, 2130904094, 2130904104
    };
    public static final int[] attrIdsG = new int[] {
            2130903241, 2130903244
    };
    public static final int[] attrIdsH = new int[] {
            2130903242, 2130903759, 2130903935
    };
    public static final int[] attrIdsI = new int[] {
            2130903255, 2130903432, 2130903470, 2130903471, 2130903556, 2130903954, 2130903958
    };
    /**
     * attrIdsL holds just the first id of this array.
     */
    public static final int[] attrIdsJ = new int[] {
            2130903142, 2130903143
    };
    public static final int[] attrIdsK = new int[] {
            16842766, 2130903119, 2130903120, 2130903154, 2130903432, 2130903448, 2130903485, 2130903486, 2130903556,
            2130903568, 2130903783, 2130903901, 2130903919, 2130903936, 2130903944, 2130903954, 2130904185
    };
    public static final int[] attrIdsL = new int[] {
            2130903142
    };
    public static final int[] attrIdsM = new int[] {
            16843017, 16843264, 2130903542
    };
    public static final int[] attrIdsN = new int[] {
            16843296, 16843916, 2130903424, 2130903961, 2130903962, 2130903963, 2130903964
    };
    public static final int[] attrIdsO = new int[] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903119, 2130903120, 2130903358,
            2130903432, 2130903569, 2130903571, 2130903572, 2130903573, 2130903575, 2130903576, 2130903919,
            2130903936, 2130903944, 2130904000, 2130904001, 2130904149
    };
    public static final int[] attrIdsP = new int[] {
            16842766, 2130903206, 2130903934, 2130903967
    };
    public static final int[] attrIdsQ = new int[] {
            16843277, 2130903119, 2130903384, 2130903385, 2130903386, 2130903387, 2130903852, 2130903908, 2130904210,
            2130904211, 2130904212
    };
    /**
     * The four ids at positions 0 to 3 here sit at positions 1 to 4 of attrIdsO.
     */
    public static final int[] attrIdsR = new int[] {
            16843191, 16843192, 16843193, 16843194, 2130903597, 2130903609, 2130903610, 2130903617, 2130903618,
            2130903623
    };
    public static final int[] attrIdsS = new int[] {
            16843237, 2130903194, 2130903208, 2130903210, 2130903211, 2130903212, 2130903213, 2130903919, 2130903936,
            2130903944, 2130903991, 2130904000, 2130904001
    };
    public static final int[] attrIdsT = new int[] {
            16843015, 2130903179, 2130903181, 2130903183, 2130903184, 2130903189, 2130903200, 2130903215, 2130903449,
            2130903456, 2130904187
    };
    /**
     * These two ids also appear, in the same order, near the end of attrIdsT.
     */
    public static final int[] attrIdsU = new int[] {
            2130903189, 2130904187
    };
    /**
     * This pair is also adjacent in attrIdsC, attrIdsF, attrIdsK, attrIdsO, attrIdsS, attrIdsEe,
     * attrIdsGg and attrIdsJj, at a different index in each.
     */
    public static final int[] attrIdsV = new int[] {
            2130903936, 2130903944
    };
    public static final int[] attrIdsW = new int[] {
            2130904110, 2130904111, 2130904112, 2130904113, 2130904167, 2130904168, 2130904169
    };
    /**
     * attrIdsX and attrIdsY differ only in their first id; positions 1 and 2 match.
     */
    public static final int[] attrIdsX = new int[] {
            16843958, 16844159, 2130903705
    };
    public static final int[] attrIdsY = new int[] {
            16842804, 16844159, 2130903705
    };
    public static final int[] attrIdsZ = new int[] {
            2130903119, 2130903243, 2130903626
    };
    public static final int[] attrIdsAa = new int[] {
            2130903724, 2130903726, 2130903846, 2130904009, 2130904135
    };
    /**
     * The one id here is also index 1 of attrIdsH.
     */
    public static final int[] attrIdsBb = new int[] {
            2130903759
    };
    public static final int[] attrIdsCc = new int[] {
            2130903149
    };
    public static final int[] attrIdsDd = new int[] {
            2130903353, 2130903354, 2130903355, 2130903356, 2130903357, 2130903359, 2130903360, 2130903361,
            2130903362, 2130903363
    };
    public static final int[] attrIdsEe = new int[] {
            16843039, 16843040, 16843840, 2130903119, 2130903144, 2130903352, 2130903936, 2130903944
    };
    public static final int[] attrIdsFf = new int[] {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130903547, 2130903548, 2130903629, 2130903630,
            2130903797, 2130904107, 2130904108, 2130904109, 2130904114, 2130904115, 2130904116, 2130904120,
            2130904121, 2130904122, 2130904123, 2130904124, 2130904128, 2130904129, 2130904130, 2130904163,
            2130904164, 2130904165, 2130904170, 2130904171, 2130904172
    };
    public static final int[] attrIdsGg = new int[] {
            16843039, 2130903074, 2130903093, 2130903116, 2130903119, 2130903120, 2130903432, 2130903779, 2130903936,
            2130903944
    };
    public static final int[] attrIdsHh = new int[] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108,
            16843692, 16844165, 2130903528, 2130903538, 2130904054, 2130904103
    };
    public static final int[] attrIdsIi = new int[] {
            2130904098
    };
    /**
     * The largest array here, with 74 ids, so valid indices run from 0 to 73.
     */
    public static final int[] attrIdsJj = new int[] {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130903162, 2130903163, 2130903164,
            2130903165, 2130903166, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172,
            2130903364, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903372, 2130903373,
            2130903438, 2130903439, 2130903440, 2130903441, 2130903442, 2130903443, 2130903444, 2130903445,
            2130903450, 2130903451, 2130903452, 2130903453, 2130903454, 2130903455, 2130903457, 2130903458,
            2130903461, 2130903551, 2130903552, 2130903553, 2130903554, 2130903560, 2130903561, 2130903562,
            2130903563, 2130903876, 2130903877, 2130903878, 2130903879, 2130903880, 2130903889, 2130903890,
            2130903891, 2130903897, 2130903898, 2130903899, 2130903936, 2130903944, 2130903981, 2130903982,
            2130903983, 2130903984, 2130903985, 2130903986, 2130903987, 2130904013, 2130904014, 2130904015
    };
    public static final int[] attrIdsKk = new int[] {
            16842804, 2130903446, 2130903447
    };
    public static final int[] attrIdsLl = new int[] {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903119, 2130903953
    };

}
