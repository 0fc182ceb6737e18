/*
 * Holds the mutable progress of a paged history load: a timestamp cutoff, how many events have
 * been loaded so far, the expected total, and whether this is the first load in the flow. The
 * caller advances offset and totalNumber through the setters, and getProgress turns them into a
 * whole-number percentage.
 */
package com.fenvonia.ao.clean_architecture.domain.converse_history.entities;

public class ConverseHistoryLoadingState {
    private long afterTimestamp;
    // current progress
    private int offset;
    // total events to load
    private int totalNumber;
    // is first load in flow
    private boolean firstLoad;

    public ConverseHistoryLoadingState(long afterTimestamp, int offset, int totalNumber, boolean firstLoad) {
        this.afterTimestamp = afterTimestamp;
        this.offset = offset;
        this.totalNumber = totalNumber;
        this.firstLoad = firstLoad;
    }

    public long getAfterTimestamp() {
        return afterTimestamp;
    }

    public void setAfterTimestamp(long afterTimestamp) {
        this.afterTimestamp = afterTimestamp;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * Truncates to an int percentage. For example, offset 3 of total 8 gives 37.5, which is
     * reported as 37. An offset of 0 returns 0 without dividing. A positive offset with a total of
     * 0 divides to infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    public int getProgress() {
        return offset != 0 ?
                (int) (((double) offset / (double) totalNumber) * 100)
                :
                0;
    }

    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

}
