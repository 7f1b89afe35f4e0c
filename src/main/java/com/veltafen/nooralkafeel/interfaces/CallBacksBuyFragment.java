/*
 * A one-method callback that passes a single boolean flag to whatever implements it.
 */
package com.veltafen.nooralkafeel.interfaces;

public interface CallBacksBuyFragment {

    void buyCounters(boolean stillNotEmpty);
}
