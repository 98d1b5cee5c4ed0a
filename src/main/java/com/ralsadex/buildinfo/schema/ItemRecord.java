/*
 * FlatBuffers table accessor and builder for an item entry with five slots: a long, a short and
 * three strings. Each getter looks up its slot in the vtable and returns the stored value, or 0 or
 * null when the slot is absent. Writers follow the library's rule: strings are built first, then
 * one startObject/add/end sequence produces the table offset.
 */
package com.ralsadex.buildinfo.schema;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ItemRecord extends com.google.flatbuffers.Table {
    public static ItemRecord getRootAsItemRecord(ByteBuffer _bb) { return getRootAsItemRecord(_bb, new ItemRecord()); }
    /**
     * Sets the buffer to little-endian, the FlatBuffers wire order. It then reads the first int at
     * position as the root table's offset from position, so position 0 holding 16 puts the table
     * at byte 16.
     */
    public static ItemRecord getRootAsItemRecord(ByteBuffer _bb, ItemRecord obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public ItemRecord init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

    /**
     * Slot n is read at vtable offset 4 + 2n, so offset 4 is slot 0, the slot addId writes.
     */
    public long time() { int o = __offset(4); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
    public short type() { int o = __offset(6); return o != 0 ? bb.getShort(o + bb_pos) : 0; }
    public String key() { int o = __offset(8); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer keyAsByteBuffer() { return __vector_as_bytebuffer(8, 1); }
    public String version() { int o = __offset(10); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer valueAsByteBuffer() { return __vector_as_bytebuffer(10, 1); }
    public String stack() { int o = __offset(12); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer extraAsByteBuffer() { return __vector_as_bytebuffer(12, 1); }

    public static int createItemRecord(com.google.flatbuffers.FlatBufferBuilder builder,
            long id,
            short kind,
            int keyOffset,
            int valueOffset,
            int extraOffset) {
        builder.startObject(5);
        ItemRecord.addId(builder, id);
        ItemRecord.addExtra(builder, extraOffset);
        ItemRecord.addValue(builder, valueOffset);
        ItemRecord.addKey(builder, keyOffset);
        ItemRecord.addKind(builder, kind);
        return ItemRecord.endItemRecord(builder);
    }

    public static void startItemRecord(com.google.flatbuffers.FlatBufferBuilder builder) { builder.startObject(5); }
    /**
     * A value equal to the default 0 is normally not stored, and the getters' 0 fallback gives it
     * back on read.
     */
    public static void addId(com.google.flatbuffers.FlatBufferBuilder builder, long id) { builder.addLong(0, id, 0L); }
    public static void addKind(com.google.flatbuffers.FlatBufferBuilder builder, short kind) { builder.addShort(1, kind, 0); }
    public static void addKey(com.google.flatbuffers.FlatBufferBuilder builder, int keyOffset) { builder.addOffset(2, keyOffset, 0); }
    public static void addValue(com.google.flatbuffers.FlatBufferBuilder builder, int valueOffset) { builder.addOffset(3, valueOffset, 0); }
    public static void addExtra(com.google.flatbuffers.FlatBufferBuilder builder, int extraOffset) { builder.addOffset(4, extraOffset, 0); }
    public static int endItemRecord(com.google.flatbuffers.FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
