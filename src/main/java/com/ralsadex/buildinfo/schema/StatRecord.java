/*
 * FlatBuffers table holding two longs, two strings and a short in slots 0 to 4. It is read by slot
 * through the vtable and built with one startObject/add/end sequence. Getter and adder names
 * differ but match on slot index: time() reads what addTimestamp writes, key() what addName
 * writes, info() what addLabel writes and type() what addFlags writes. RootTable.stats returns
 * instances.
 */
package com.ralsadex.buildinfo.schema;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class StatRecord extends com.google.flatbuffers.Table {
    public static StatRecord getRootAsStatRecord(ByteBuffer _bb) { return getRootAsStatRecord(_bb, new StatRecord()); }
    public static StatRecord getRootAsStatRecord(ByteBuffer _bb, StatRecord obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public StatRecord init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

    public long time() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
    public long duration() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
    public String key() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
    /**
     * Returns the undecoded UTF-8 bytes of slot 2, or null when the slot is absent; vtable offset
     * 8 equals 4 + 2 × 2.
     */
    public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
    public String info() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer labelAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
    /**
     * Offset 12 is slot 4, and a missing short reads as 0.
     */
    public short type() { int o = __offset(12); return o != 0 ? bb.getShort(o + bb_pos) : 0; }

    public static int createStatRecord(com.google.flatbuffers.FlatBufferBuilder builder,
            long timestamp,
            long duration,
            int name,
            int label,
            short flags) {
        // The name and label offsets must already exist in the builder. Then the two longs, the
        // two offsets and the short are added in decreasing size.
        builder.startObject(5);
        StatRecord.addDuration(builder, duration);
        StatRecord.addTimestamp(builder, timestamp);
        StatRecord.addLabel(builder, label);
        StatRecord.addName(builder, name);
        StatRecord.addFlags(builder, flags);
        return StatRecord.endStatRecord(builder);
    }

    public static void startStatRecord(com.google.flatbuffers.FlatBufferBuilder builder) { builder.startObject(5); }
    public static void addTimestamp(com.google.flatbuffers.FlatBufferBuilder builder, long timestamp) { builder.addLong(0, timestamp, 0L); }
    public static void addDuration(com.google.flatbuffers.FlatBufferBuilder builder, long duration) { builder.addLong(1, duration, 0L); }
    public static void addName(com.google.flatbuffers.FlatBufferBuilder builder, int nameOffset) { builder.addOffset(2, nameOffset, 0); }
    public static void addLabel(com.google.flatbuffers.FlatBufferBuilder builder, int labelOffset) { builder.addOffset(3, labelOffset, 0); }
    public static void addFlags(com.google.flatbuffers.FlatBufferBuilder builder, short flags) { builder.addShort(4, flags, 0); }
    public static int endStatRecord(com.google.flatbuffers.FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
