// Stand-in for the Polyv SDK's bit rate choice: only the two rates this app asks for.
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0), chaoQing(1);

    private final int num;

    PolyvBitRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
