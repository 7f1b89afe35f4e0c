/*
 * A one-method callback that passes three integer counts to whatever implements it in one call.
 */
package com.veltafen.nooralkafeel.interfaces;

public interface CallBacksNews {

    void newsCount(int firstFieldCount, int secondFieldCount, int thirdFieldCount);

}
