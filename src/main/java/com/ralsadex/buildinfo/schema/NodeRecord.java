/*
 * FlatBuffers table with a start time, an end time and a vector of SessionRecord children. It uses
 * slots 1 to 3 of a four-slot object, and slot 0 is neither written nor read here. children(j)
 * walks a vector of 4-byte offsets, so readers pair it with childrenLength(). Builders must finish
 * each child table and the vector before startNodeRecord.
 */
package com.ralsadex.buildinfo.schema;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NodeRecord extends com.google.flatbuffers.Table {
    public static NodeRecord getRootAsNodeRecord(ByteBuffer _bb) { return getRootAsNodeRecord(_bb, new NodeRecord()); }
    public static NodeRecord getRootAsNodeRecord(ByteBuffer _bb, NodeRecord obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public NodeRecord init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

    public long startTime() { int o = __offset(6); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
    public long endTime() { int o = __offset(8); return o != 0 ? bb.getLong(o + bb_pos) : 0; }
    public SessionRecord children(int j) { return children(new SessionRecord(), j); }
    /**
     * Element j sits at the vector start + 4j, and __indirect follows that relative offset to the
     * child table. j must stay below childrenLength(). Passing a reused obj avoids one allocation
     * per read.
     */
    public SessionRecord children(SessionRecord obj, int j) { int o = __offset(10); return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null; }
    public int childrenLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }

    public static int createNodeRecord(com.google.flatbuffers.FlatBufferBuilder builder,
            long start,
            long end,
            int childrenOffset) {
        builder.startObject(4);
        NodeRecord.addEnd(builder, end);
        NodeRecord.addStart(builder, start);
        NodeRecord.addChildren(builder, childrenOffset);
        return NodeRecord.endNodeRecord(builder);
    }

    public static void startNodeRecord(com.google.flatbuffers.FlatBufferBuilder builder) { builder.startObject(4); }
    public static void addStart(com.google.flatbuffers.FlatBufferBuilder builder, long start) { builder.addLong(1, start, 0L); }
    public static void addEnd(com.google.flatbuffers.FlatBufferBuilder builder, long end) { builder.addLong(2, end, 0L); }
    public static void addChildren(com.google.flatbuffers.FlatBufferBuilder builder, int childrenOffset) { builder.addOffset(3, childrenOffset, 0); }
    /**
     * Adds offsets back to front because the builder grows downward, so data[0] becomes element 0.
     * For example, {a,b,c} is added as c, b, a.
     */
    public static int createChildrenVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
    public static void startChildrenVector(com.google.flatbuffers.FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
    public static int endNodeRecord(com.google.flatbuffers.FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
}
