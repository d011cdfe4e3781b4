/*
 * Chooses an ad unit id from a show counter: the ordered AdData list splits the count into ranges,
 * and each entry covers getMaxLoadCount shows. getCurrentAdUnit falls back to the reserve id when
 * the pick is not in the allowed list. setAdData and setAvailableUnit must be called before
 * getCurrentAdUnit, and adShowed or setCurrentShowTimes move the counter.
 */
package com.allaria.reversi.googleplay;

import android.util.Log;

import java.util.List;

public class AdUnitChangeData {
    private List<AdData> adData;
    private boolean enableAutoChange;
    private String reserveUnitId;
    private String defaultUnitId;
    private List<String> availableUnit;
    private int showTimes = 0;

    private static final String LOG_TAG = "AdUnitChange";

    /**
     * Subtracts each entry's count from the show total in order and returns the first entry that
     * takes it below zero. With counts 1 and 5, show 0 picks the first entry and shows 1 to 5 the
     * second. From 6 on it overflows to defaultUnitId, which is null unless set; an empty list
     * also returns defaultUnitId.
     */
    private String calculateAdUnit() {
        if (adData.isEmpty()) {
            Log.d(LOG_TAG, "EmptyUnitId, defaultUnitId:" + defaultUnitId);
            return defaultUnitId;
        }
        int times = showTimes;
        Log.d(LOG_TAG, "CurrentShow Times:" + showTimes);

        for (AdData data : adData) {
            times = times - data.getMaxLoadCount();
            if (times < 0) {
                return data.getUnitId();
            }
        }
        Log.d(LOG_TAG, "Overflow ShowTimes:" + showTimes + " defaultUnitId: " + defaultUnitId);
        return defaultUnitId;
    }
    public void adShowed() {
        showTimes++;
    }

    public boolean checkAvailable(String unitId) {
        return availableUnit.contains(unitId);
    }

    public List<AdData> getAdData() {
        return adData;
    }

    /**
     * A pick not found in availableUnit is replaced by reserveUnitId, which is returned without
     * being checked against the list.
     */
    public String getCurrentAdUnit() {
        String unitId = calculateAdUnit();
        if (checkAvailable(unitId)) {
            Log.d(LOG_TAG, "Valid UnitId:" + unitId);
            return unitId;
        } else {
            Log.d(LOG_TAG, "Invalid UnitId:" + unitId + " reserveUnitId: " + reserveUnitId);
            return reserveUnitId;
        }

    }

    public String getDefaultUnitId() {
        return defaultUnitId;
    }

    public boolean getEnableAutoChange() {
        return enableAutoChange;
    }

    public void setAdData(List<AdData> adData) {
        this.adData = adData;
    }

    public void setAvailableUnit(List<String> availableUnit) {
        this.availableUnit = availableUnit;
    }

    public void setCurrentShowTimes(int showTimes) {
        this.showTimes = showTimes;
    }

    public void setDefaultUnitId(String defaultUnitId) {
        this.defaultUnitId = defaultUnitId;
    }

    public void setEnableAutoChange(boolean enableAutoChange) {
        this.enableAutoChange = enableAutoChange;
    }

    public void setReserveUnitId(String reserveUnitId) {
        this.reserveUnitId = reserveUnitId;
    }

}
