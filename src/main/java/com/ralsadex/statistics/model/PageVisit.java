package com.ralsadex.statistics.model;

/**
 * One visit of a page, open until its end time is set.
 */
public class PageVisit {
    /**
     * The end time of a visit that hasn't ended.
     */
    public static final long NO_END = -8099484176161439744L;

    private final String name;
    private long startTime;
    private long endTime = NO_END;

    public PageVisit(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
