/*
 * Holds one ad unit id and the number of shows it covers; AdUnitChangeData walks a list of these
 * in order to pick the current unit.
 */
package com.allaria.reversi.googleplay;

public class AdData {
    private int maxLoadCount;
    private String unitId;

    public int getMaxLoadCount() {
        return maxLoadCount;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setMaxLoadCount(int maxLoadCount) {
        this.maxLoadCount = maxLoadCount;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }
}
