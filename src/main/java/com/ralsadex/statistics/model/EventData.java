package com.ralsadex.statistics.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One reported event: its name, optional parameters, the time it happened and its type.
 */
public class EventData {
    private final String name;
    private final Map<String, String> params;
    private final long time;
    private final long duration;
    private final short type;

    /**
     * params (copied) may be null; time is now.
     */
    public EventData(String name, Map<String, String> params, long duration, short type) {
        this.name = name;
        this.params = params == null ? null : new HashMap<>(params);
        this.time = System.currentTimeMillis();
        this.duration = duration;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public long getTime() {
        return time;
    }

    public long getDuration() {
        return duration;
    }

    public short getType() {
        return type;
    }
}
