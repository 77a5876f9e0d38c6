/*
 * Reads and writes little-endian integers at a moving cursor over a byte array supplied by the
 * caller. Each read or write uses the bytes at `position` and then advances it by the value's
 * width, so a sequence of calls walks the array in order. `reset` and `wrap` both swap the array
 * and rewind the cursor to zero. Indices are not checked beforehand, so going past the end throws
 * `ArrayIndexOutOfBoundsException`. `copyTo` copies out everything written so far.
 */
package com.netease.nrtc.util.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteStream
{
    private byte[] data;
    /**
     * Public, so callers can seek or read it directly. It also serves as the count of bytes
     * written so far for `copyTo`.
     */
    public int position;

    public final void reset(byte[] data)
    {
        this.data = data;
        this.position = 0;
    }

    public final byte readByte()
    {
        return data[position++];
    }

    public final ByteStream writeByte(byte v)
    {
        data[position++] = v;
        return this;
    }

    public final int readInt()
    {
        // Each byte is masked with `0xff` so that negative bytes do not sign-extend over the
        // higher bits. Example: bytes `78 56 34 12` give `0x12345678`.
        int result = (data[position + 0] & 0xff) << 0
             | (data[position + 1] & 0xff) << 8
             | (data[position + 2] & 0xff) << 16
             | (data[position + 3] & 0xff) << 24;
        position += 4;
        return result;
    }

    public final ByteStream writeInt(int v)
    {
        // The low byte is stored first, matching the order used by `readInt`.
        data[position + 0] = (byte)(v >> 0);
        data[position + 1] = (byte)(v >> 8);
        data[position + 2] = (byte)(v >> 16);
        data[position + 3] = (byte)(v >> 24);
        position += 4;
        return this;
    }

    public final short readShort()
    {
        int result = (data[position + 0] & 0xff) << 0 |
                (data[position + 1] & 0xff) << 8;
        position += 2;
        // The two bytes are assembled in an `int` and then narrowed. Example: bytes `FE FF` give
        // `0xFFFE`, which becomes -2.
        return (short)result;
    }

    /**
     * Copies `size` bytes from the array at the cursor into `buffer`, starting at index 0 of
     * `buffer` because of the rewind. `buffer` must have at least `size` bytes remaining after the
     * rewind.
     */
    public final void readBuffer(ByteBuffer buffer, int size)
    {
        ((Buffer) buffer).rewind();
        buffer.put(data, position, size);
        position += size;
    }

    /**
     * The reverse of `readBuffer`: copies `size` bytes from the start of `buffer` into the array
     * at the cursor.
     */
    public final ByteStream writeBuffer(ByteBuffer buffer, int size)
    {
        ((Buffer) buffer).rewind();
        buffer.get(data, position, size);
        position += size;
        return this;
    }

    public final ByteStream writeShort(short v)
    {
        data[position + 0] = (byte)(v >> 0);
        data[position + 1] = (byte)(v >> 8);
        position += 2;
        return this;
    }

    public final long readLong()
    {
        // Each byte is widened to `long` before shifting. An `int` shift by 32 or more wraps
        // modulo 32 and would corrupt the upper four bytes.
        long result = ((long)(data[position + 0] & 0xff)) << 0 |
                              ((long)(data[position + 1] & 0xff)) << 8 |
                              ((long)(data[position + 2] & 0xff)) << 16 |
                              ((long)(data[position + 3] & 0xff)) << 24 |
                              ((long)(data[position + 4] & 0xff)) << 32 |
                              ((long)(data[position + 5] & 0xff)) << 40 |
                              ((long)(data[position + 6] & 0xff)) << 48 |
                              ((long)(data[position + 7] & 0xff)) << 56;
        position += 8;
        return result;
    }

    public final ByteStream writeLong(long v)
    {
        data[position + 0] = (byte)(v >> 0);
        data[position + 1] = (byte)(v >> 8);
        data[position + 2] = (byte)(v >> 16);
        data[position + 3] = (byte)(v >> 24);
        data[position + 4] = (byte)(v >> 32);
        data[position + 5] = (byte)(v >> 40);
        data[position + 6] = (byte)(v >> 48);
        data[position + 7] = (byte)(v >> 56);
        position += 8;
        return this;
    }

    public final void wrap(byte[] data)
    {
        this.data = data;
        position = 0;
    }

    /**
     * Copies bytes `[0, position)` into `data`. The size is returned even when `data` is too
     * short, in which case nothing is copied; callers can detect this by comparing the result with
     * `data.length`.
     */
    public final int copyTo(byte[] data)
    {
        int size = position;
        if (size <= data.length)
        {
            System.arraycopy(this.data, 0, data, 0, size);
        }
        return size;
    }
}
