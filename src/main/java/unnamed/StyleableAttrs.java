/*
 * Declares twenty-eight shared int arrays, all filled once by the static initializer: eleven are
 * empty and seventeen hold between one and seven values. The arrays are public and mutable, so
 * readers must not write into them, since a change would be seen by every other reader. The order
 * of values within each array is fixed by the initializer.
 */
package unnamed;

/**
 * Being abstract and holding only static members, the class is never instantiated for its own
 * sake.
 */
public abstract class StyleableAttrs
{
    /**
     * Each empty field is a separate zero-length instance, so comparing two of them by reference
     * gives false even though both have length 0.
     */
    public static final int[] EMPTY_STYLEABLE;
    public static final int[] ACTION_BAR_PADDING;
    public static final int[] ACTION_BAR_ICON;
    public static final int[] ATTR_GROUP_D;
    public static final int[] EMPTY_STYLEABLE_E;
    public static final int[] ATTR_GROUP_F;
    public static final int[] ATTR_GROUP_G;
    public static final int[] ATTR_GROUP_H;
    public static final int[] EMPTY_STYLEABLE_I;
    public static final int[] EMPTY_STYLEABLE_J;
    public static final int[] ATTR_GROUP_K;
    public static final int[] ATTR_GROUP_L;
    public static final int[] ATTR_GROUP_M;
    public static final int[] EMPTY_STYLEABLE_N;
    public static final int[] EMPTY_STYLEABLE_O;
    public static final int[] ATTR_GROUP_P;
    public static final int[] ATTR_GROUP_Q;
    public static final int[] EMPTY_STYLEABLE_R;
    public static final int[] EMPTY_STYLEABLE_S;
    public static final int[] ATTR_GROUP_T;
    public static final int[] ATTR_GROUP_U;
    public static final int[] ATTR_GROUP_V;
    public static final int[] EMPTY_STYLEABLE_W;
    public static final int[] EMPTY_STYLEABLE_X;
    public static final int[] EMPTY_STYLEABLE_Y;
    public static final int[] ATTR_GROUP_Z;
    public static final int[] ATTR_GROUP_A2;
    public static final int[] ATTR_GROUP_B2;
    
    static {
        // Class initialization runs this block once, before any field is read, so no reader sees a
        // null array.
        EMPTY_STYLEABLE = new int[0];
        ACTION_BAR_PADDING = new int[] { 16842931 };
        ACTION_BAR_ICON = new int[] { 16843071 };
        ATTR_GROUP_D = new int[] { 2130968665, 2130968672, 2130968835, 2130969256, 2130969907, 2130970088 };
        EMPTY_STYLEABLE_E = new int[0];
        ATTR_GROUP_F = new int[] { 16843033, 2130969868, 2130970070, 2130970071 };
        ATTR_GROUP_G = new int[] { 16843074, 2130970060, 2130970061, 2130970062 };
        ATTR_GROUP_H = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
        EMPTY_STYLEABLE_I = new int[0];
        EMPTY_STYLEABLE_J = new int[0];
        ATTR_GROUP_K = new int[] { 2130968632 };
        ATTR_GROUP_L = new int[] { 16843016, 2130968778, 2130968779, 2130968780 };
        ATTR_GROUP_M = new int[] { 16843015, 2130968742, 2130968753, 2130968754 };
        EMPTY_STYLEABLE_N = new int[0];
        EMPTY_STYLEABLE_O = new int[0];
        ATTR_GROUP_P = new int[] { 16843436, 16843437 };
        // Its second value also appears first in ATTR_GROUP_B2, so one value can belong to more
        // than one group.
        ATTR_GROUP_Q = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
        EMPTY_STYLEABLE_R = new int[0];
        EMPTY_STYLEABLE_S = new int[0];
        // Its first value is repeated as the second value of ATTR_GROUP_V.
        ATTR_GROUP_T = new int[] { 16843126, 16843465, 2130969661 };
        ATTR_GROUP_U = new int[] { 2130969663, 2130969670 };
        ATTR_GROUP_V = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969705 };
        EMPTY_STYLEABLE_W = new int[0];
        EMPTY_STYLEABLE_X = new int[0];
        EMPTY_STYLEABLE_Y = new int[0];
        ATTR_GROUP_Z = new int[] { 16842752, 16842970, 2130969665, 2130969668, 2130970040 };
        ATTR_GROUP_A2 = new int[] { 16842964, 2130968674, 2130968675 };
        ATTR_GROUP_B2 = new int[] { 16842960, 16842994, 16842995 };
    }
}
