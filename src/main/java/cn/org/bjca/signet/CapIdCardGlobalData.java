package cn.org.bjca.signet;

/** The fields of the ID-card recogniser, and its option to hand back the portrait. */
public final class CapIdCardGlobalData {
    /**
     * Shares the value 1 with NAME; the option and the field numbers are separate sets, so never
     * mix them.
     */
    public static final int T_SET_HEADIMG = 1;
    /**
     * Field numbers run 1 to 8 in this order.
     */
    public static final int NAME = 1;
    public static final int SEX = 2;
    public static final int FOLK = 3;
    public static final int BIRTHDAY = 4;
    public static final int ADDRESS = 5;
    public static final int NUM = 6;
    public static final int issue = 7;
    public static final int period = 8;

    private CapIdCardGlobalData() {
    }
}
