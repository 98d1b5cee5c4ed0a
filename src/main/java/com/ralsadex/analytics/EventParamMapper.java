/*
 * Copies EventParam pairs into a string map through the placeholder-substituting getters, so no
 * null or empty key or value reaches the map.
 */
package com.ralsadex.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件参数的映射
 */
public class EventParamMapper {

    public static Map<String, String> toMap(EventParam... parameters) {
        return toMap(new HashMap<String, String>(), parameters);
    }

    public static Map<String, String> toMap(Map<String, String> map, EventParam... parameters) {
        for (EventParam param : parameters) {
            // Duplicate keys keep the later value.
            map.put(param.getKey(), param.getValue());
        }
        return map;
    }
}
