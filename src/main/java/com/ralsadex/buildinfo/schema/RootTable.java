/*
 * Top-level FlatBuffers table of a buffer: three vectors of NodeRecord, ItemRecord and StatRecord
 * tables, plus a long in slot 3. Building goes children first: each child table, then its
 * create*Vector, then createRootTable or start/add/end, and last finishRootTableBuffer so
 * getRootAsRootTable can find the root. Reading starts at getRootAsRootTable, and the xLength()
 * counts bound the indexed accessors.
 */
package com.ralsadex.buildinfo.schema;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RootTable extends com.google.flatbuffers.Table {
    public static RootTable getRootAsRootTable(ByteBuffer _bb) { return getRootAsRootTable(_bb, new RootTable()); }
    /**
     * Switches the caller's buffer to little-endian in place. It then adds the root offset stored
     * at position to position to get the table start.
     */
    public static RootTable getRootAsRootTable(ByteBuffer _bb, RootTable obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
    public RootTable init(int _i, ByteBuffer _bb) { bb_pos = _i; bb = _bb; return this; }

    public NodeRecord nodes(int j) { return nodes(new NodeRecord(), j); }
    /**
     * Element j lives at the vector body plus 4j. __indirect turns the relative offset stored
     * there into the child's absolute position, which init binds to obj. When no vector was
     * written it returns null, and j must be below nodesLength().
     */
    public NodeRecord nodes(NodeRecord obj, int j) { int o = __offset(4); return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null; }
    public int nodesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
    public ItemRecord items(int j) { return items(new ItemRecord(), j); }
    public ItemRecord items(ItemRecord obj, int j) { int o = __offset(6); return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null; }
    public int itemsLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
    public StatRecord stats(int j) { return stats(new StatRecord(), j); }
    public StatRecord stats(StatRecord obj, int j) { int o = __offset(8); return o != 0 ? obj.init(__indirect(__vector(o) + j * 4), bb) : null; }
    public int statsLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
    /**
     * Reads slot 3, the slot addVersion writes. An absent slot and a stored zero both read back as
     * 0.
     */
    public long date() { int o = __offset(10); return o != 0 ? bb.getLong(o + bb_pos) : 0; }

    public static int createRootTable(com.google.flatbuffers.FlatBufferBuilder builder,
            int nodesOffset,
            int itemsOffset,
            int statsOffset,
            long version) {
        builder.startObject(4);
        // The long is added first and the 4-byte offsets after it, largest fields first, as
        // FlatBuffers builders do to limit alignment padding.
        RootTable.addVersion(builder, version);
        RootTable.addStats(builder, statsOffset);
        RootTable.addItems(builder, itemsOffset);
        RootTable.addNodes(builder, nodesOffset);
        return RootTable.endRootTable(builder);
    }

    public static void startRootTable(com.google.flatbuffers.FlatBufferBuilder builder) { builder.startObject(4); }
    public static void addNodes(com.google.flatbuffers.FlatBufferBuilder builder, int nodesOffset) { builder.addOffset(0, nodesOffset, 0); }
    /**
     * Offsets are added last to first because the builder writes toward the buffer start, so the
     * result keeps data in its given order.
     */
    public static int createNodesVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
    public static void startNodesVector(com.google.flatbuffers.FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
    public static void addItems(com.google.flatbuffers.FlatBufferBuilder builder, int itemsOffset) { builder.addOffset(1, itemsOffset, 0); }
    public static int createItemsVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
    public static void startItemsVector(com.google.flatbuffers.FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
    public static void addStats(com.google.flatbuffers.FlatBufferBuilder builder, int statsOffset) { builder.addOffset(2, statsOffset, 0); }
    public static int createStatsVector(com.google.flatbuffers.FlatBufferBuilder builder, int[] data) { builder.startVector(4, data.length, 4); for (int i = data.length - 1; i >= 0; i--) builder.addOffset(data[i]); return builder.endVector(); }
    public static void startStatsVector(com.google.flatbuffers.FlatBufferBuilder builder, int numElems) { builder.startVector(4, numElems, 4); }
    public static void addVersion(com.google.flatbuffers.FlatBufferBuilder builder, long version) { builder.addLong(3, version, 0L); }
    public static int endRootTable(com.google.flatbuffers.FlatBufferBuilder builder) {
        int o = builder.endObject();
        return o;
    }
    /**
     * finish writes the root offset at the buffer front; this is the int that getRootAsRootTable
     * reads.
     */
    public static void finishRootTableBuffer(com.google.flatbuffers.FlatBufferBuilder builder, int offset) { builder.finish(offset); }
}
