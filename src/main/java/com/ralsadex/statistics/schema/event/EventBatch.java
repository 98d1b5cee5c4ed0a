/*
 * Reads and builds the FlatBuffers root that holds a list of EventItem tables. Reading starts at
 * getRootAsEventBatch. Building goes createEventsVector, then startEventBatch, addEvents, and
 * endObject on the builder.
 */
package com.ralsadex.statistics.schema.event;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The stored update events: a vector of EventItem tables (field 0).
 */
public final class EventBatch extends com.google.flatbuffers.Table {
    /**
     * Sets the caller's buffer to little-endian, as FlatBuffers needs, then adds the root offset
     * stored at position to find the table.
     */
    public static EventBatch getRootAsEventBatch(ByteBuffer _bb) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (new EventBatch().init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public EventBatch init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

    /**
     * Gives null when the batch has no vector; j must stay below eventsLength().
     */
    public EventItem events(int j) { int o = __offset(4); return o != 0 ? new EventItem().init(__indirect(__vector(o) + j * 4), bb) : null; }
    public int eventsLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }

    public static void startEventBatch(com.google.flatbuffers.FlatBufferBuilder builder) { builder.startObject(1); }
    public static void addEvents(com.google.flatbuffers.FlatBufferBuilder builder, int eventsOffset) { builder.addOffset(0, eventsOffset, 0); }
    /**
     * Offsets are added last to first because the builder writes back to front, so data[0] ends up
     * first in the vector.
     */
    public static int createEventsVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
}
