/*
 * FlatBuffers table for a named span: a string in slot 0 and two longs in slots 1 and 2. name()
 * decodes the string and nameAsByteBuffer returns its raw bytes; both return null when the slot is
 * absent. NodeRecord.children returns instances of this type.
 */
package com.ralsadex.buildinfo.schema;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SessionRecord extends com.google.flatbuffers.Table {
    public static SessionRecord getRootAsSessionRecord(ByteBuffer _bb) { return getRootAsSessionRecord(_bb, new SessionRecord()); }
    public static SessionRecord getRootAsSessionRecord(ByteBuffer _bb, SessionRecord obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public SessionRecord init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

    public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
    public ByteBuffer nameAsByteBuffer() { return __vector_as_bytebuffer(4, 1); }
    /**
     * Returns 0 both for an absent slot and for a stored 0.
     */
    public long startTime() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
    public long endTime() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

    /**
     * name must be an offset from a string the builder already finished before this call, because
     * a string cannot be started inside an open table.
     */
    public static int createSessionRecord(com.google.flatbuffers.FlatBufferBuilder builder,
            int name,
            long start,
            long end) {
        builder.startObject(3);
        // The longs are added before the 4-byte name offset, largest first.
        SessionRecord.addEnd(builder, end);
        SessionRecord.addStart(builder, start);
        SessionRecord.addName(builder, name);
        return SessionRecord.endSessionRecord(builder);
    }

    public static void startSessionRecord(com.google.flatbuffers.FlatBufferBuilder builder) { builder.startObject(3); }
    public static void addName(com.google.flatbuffers.FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
    public static void addStart(com.google.flatbuffers.FlatBufferBuilder builder, long start) { builder.addLong(1, start, 0L); }
    public static void addEnd(com.google.flatbuffers.FlatBufferBuilder builder, long end) { builder.addLong(2, end, 0L); }
    public static int endSessionRecord(com.google.flatbuffers.FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
