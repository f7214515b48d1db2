/*
 * Finds the signing block through the ZIP end-of-central-directory (EOCD) record and walks its
 * id-value pairs. readChannelBlock scans the file tail backwards for the EOCD signature and takes
 * the central directory offset from it. It then checks the 24-byte footer for the magic, reads the
 * pairs and returns the first one carrying the channel id. Any structural mismatch yields null;
 * only I/O failures throw.
 */
package com.fm.openinstall.channel;

import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

/**
 * Reads the channel entry from the APK Signing Block, which sits right before the ZIP central
 * directory: [size:8][pairs: (length:8, id:4, value)...][size:8]["APK Sig Block 42":16], all
 * little-endian. A channel packer writes the channel as the pair with CHANNEL_BLOCK_ID.
 */
public class ApkChannelReader {
    public static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long MAGIC_LOW = 0x20676953204b5041L;  // "APK Sig "
    private static final long MAGIC_HIGH = 0x3234206b636f6c42L; // "Block 42"

    /** Null when the file is no ZIP, has no signing block, or the block holds no channel entry. */
    public static ApkChannelBlock readChannelBlock(FileChannel channel) throws IOException {
        long size = channel.size();
        // 22 bytes is the smallest EOCD, the one with an empty comment, so a shorter file cannot
        // be a ZIP.
        if (size < EOCD_MIN_SIZE) {
            return null;
        }
        // The end-of-central-directory record may be followed by a comment of up to 65535 bytes.
        int tailSize = (int) Math.min(size, EOCD_MIN_SIZE + 0xFFFF);
        ByteBuffer tail = read(channel, size - tailSize, tailSize);
        long centralDirOffset = -1;
        // Scans from the last possible start backwards, so the signature nearest the end wins.
        for (int i = tailSize - EOCD_MIN_SIZE; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                // The central directory offset sits at byte 16 of the EOCD and is masked to stay
                // an unsigned 32-bit value.
                centralDirOffset = tail.getInt(i + 16) & 0xFFFFFFFFL;
                break;
            }
        }
        // A block needs its leading 8-byte size plus the 24-byte footer before the directory, so
        // offsets below 32 are rejected. The -1 left when no EOCD was found also ends here.
        if (centralDirOffset < 32 || centralDirOffset > size) {
            return null;
        }
        // The footer is the last 24 bytes before the directory: the size at 0, then the two magic
        // halves at 8 and 16.
        ByteBuffer footer = read(channel, centralDirOffset - 24, 24);
        if (footer.getLong(8) != MAGIC_LOW || footer.getLong(16) != MAGIC_HIGH) {
            return null;
        }
        long blockSize = footer.getLong(0);
        // blockSize counts everything after the leading size field, so the block starts 8 bytes
        // earlier. For example, a directory at 10000 with size 1000 gives a start of 8992.
        long blockStart = centralDirOffset - blockSize - 8;
        // Keeps the int cast below valid and rejects a corrupt size that would put the start
        // before the file.
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE || blockStart < 0) {
            return null;
        }
        // The pairs lie between the leading size and the trailing size plus magic (24 bytes),
        // hence blockSize - 24 bytes read from blockStart + 8.
        ByteBuffer pairs = read(channel, blockStart + 8, (int) (blockSize - 24));
        // 12 bytes is the smallest pair header: an 8-byte length and a 4-byte id.
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            // length covers the id and the value, so it is at least 4 and must fit in what is
            // left. A bad length ends the whole search with null.
            if (length < 4 || length > pairs.remaining()) {
                return null;
            }
            int id = pairs.getInt();
            byte[] value = new byte[(int) length - 4];
            pairs.get(value);
            // The first matching pair wins; other pairs are skipped because their value was
            // already read past.
            if (id == CHANNEL_BLOCK_ID) {
                return new ApkChannelBlock(value);
            }
        }
        return null;
    }

    private static ByteBuffer read(FileChannel channel, long position, int length) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.hasRemaining()) {
            // Positional reads leave the channel's own position unchanged; hitting the end throws
            // EOFException instead of looping forever.
            if (channel.read(buffer, position + buffer.position()) < 0) {
                throw new EOFException();
            }
        }
        // flip makes the filled bytes readable from index 0, for both absolute and relative gets.
        buffer.flip();
        return buffer;
    }
}
