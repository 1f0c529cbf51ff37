/*
 * Parses a serialized nine-patch chunk into stretch divisions, region colors and content padding.
 * parse reads a one-byte flag and three one-byte counts, checks that both division counts are
 * nonzero and even, then reads fixed int fields and the three arrays in order.
 */
package com.ew.intl.util;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
    private static final String TAG = LogUtils.makeTag("NinePatchChunk");

    public static final int FLAG_ON = 0b1;
    public static final int FLAG_OFF = 0b0;

    public int[] xDivs;
    public int[] yDivs;
    public int[] colors;

    public final Rect padding = new Rect();

    private static void readInts(int[] data, ByteBuffer buffer) {
        int len = data.length;
        for (int i = 0; i < len; i++) {
            data[i] = buffer.getInt();
        }
    }

    /**
     * Divisions come in start/end pairs, so 0 or an odd count throws a RuntimeException, e.g. 4
     * passes and 3 fails.
     */
    private static void checkDivisionCount(int count) {
        if (count == 0 || (count & 1) != 0) {
            throw new RuntimeException("invalid nine-patch: " + count);
        }
    }

    // chunk[0] wasDeserialized
    // chunk[1] numXDivs
    // chunk[2] numYDivs
    // chunk[3] numColors
    public static NinePatchChunk parse(byte[] chunk) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());

        // A first byte of 0 returns null instead of a chunk.
        boolean wasDeserialized = byteBuffer.get() != 0;
        if (!wasDeserialized) {
            return null;
        }
        NinePatchChunk data = new NinePatchChunk();

        // Each count is a single signed byte, so values of 128 and above read as negative.
        data.xDivs = new int[byteBuffer.get()];
        data.yDivs = new int[byteBuffer.get()];
        data.colors = new int[byteBuffer.get()];

        checkDivisionCount(data.xDivs.length);
        checkDivisionCount(data.yDivs.length);

        // Two ints are skipped before the padding and one after it; the padding is read in left,
        // right, top, bottom order.
        byteBuffer.getInt(); // skip
        byteBuffer.getInt();

        data.padding.left = byteBuffer.getInt();
        data.padding.right = byteBuffer.getInt();
        data.padding.top = byteBuffer.getInt();
        data.padding.bottom = byteBuffer.getInt();

        byteBuffer.getInt(); // skip

        // A chunk shorter than its declared counts makes these reads throw
        // BufferUnderflowException.
        readInts(data.xDivs, byteBuffer);
        readInts(data.yDivs, byteBuffer);
        readInts(data.colors, byteBuffer);

        return data;
    }
}
