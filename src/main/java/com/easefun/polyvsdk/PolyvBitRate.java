/*
 * Bit-rate levels with their numeric codes 1 to 3, plus a lookup from a code back to its level.
 */
package com.easefun.polyvsdk;

/**
 * 码率：1流畅，2高清，3超清
 */
public enum PolyvBitRate {
    SMOOTH(1), HIGH(2), ULTRA(3);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /** @return 该码率，不正确时为null */
    public static PolyvBitRate getBitRate(int num) {
        for (PolyvBitRate bitRate : values()) {
            if (bitRate.num == num) {
                return bitRate;
            }
        }
        // Any code outside 1 to 3, such as 0 or 4, gives null, so callers must check the result.
        return null;
    }
}
