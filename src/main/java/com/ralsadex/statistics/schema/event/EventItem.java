/*
 * Reads and writes one event table of five fields. Readers look each field up in the vtable and
 * fall back to 0 or null when it is absent. createEventItem writes all five in one call. Key and
 * info strings must be created before it is called, since no object may be started inside another.
 */
package com.ralsadex.statistics.schema.event;

import java.nio.ByteBuffer;

/**
 * An "update event" counted across sessions: time (field 0), type (1), count (2), key (3) and info
 * (4), the JSON array of its parameters.
 */
public final class EventItem extends com.google.flatbuffers.Table {
    public EventItem init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

    /**
     * Vtable slot 4 + 2 × field number: time is field 0 at slot 4, and info is field 4 at slot 12.
     */
    public long time() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
    public short type() { int o = __offset(6); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
    public int count() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }
    public String key() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
    public String info() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }

    public static int createEventItem(com.google.flatbuffers.FlatBufferBuilder builder,
            long time,
            short type,
            int count,
            int keyOffset,
            int infoOffset) {
        // Added largest first (8-byte long, 4-byte offsets and int, 2-byte short) so less padding
        // is needed; the field number, not the call order, decides each slot.
        builder.startObject(5);
        builder.addLong(0, time, 0L);
        builder.addOffset(4, infoOffset, 0);
        builder.addOffset(3, keyOffset, 0);
        builder.addInt(2, count, 0);
        builder.addShort(1, type, 0);
        return EventItem.endEventItem(builder);
    }

    public static int endEventItem(com.google.flatbuffers.FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
