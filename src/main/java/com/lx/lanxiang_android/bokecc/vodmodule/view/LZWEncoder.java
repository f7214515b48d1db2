/*
 * Compresses an array of 8-bit palette indices into GIF image data: a minimum-code-size byte, LZW
 * codes packed into length-prefixed sub-blocks, and a zero terminator. encode resets the pixel
 * cursor and calls compress. compress reads pixels through nextPixel, finds prefix+pixel strings
 * in an open-addressed hash table, and emits codes through writeCode. writeCode packs the bits,
 * widens the code size as the dictionary grows, and passes whole bytes to writeByte, which batches
 * them into sub-blocks. All of this state is held in fields.
 */
package com.lx.lanxiang_android.bokecc.vodmodule.view;

import java.io.IOException;
import java.io.OutputStream;

class LZWEncoder
{

    /**
     * colorDepth values below 2 are raised to 2 and used as the minimum code size. pixAry keeps a
     * reference to the caller's array.
     */
    public LZWEncoder(int imgW, int imgH, byte pixAry[], int colorDepth)
    {
        maxBits = 12;
        maxMaxCode = 4096;
        hashTable = new int[5003];
        codeTable = new int[5003];
        hashSize=5003;
        freeEntry = 0;
        clearFlag = false;
        curAccum = 0;
        curBits = 0;
        masks = (new int[] {
            0, 1, 3, 7, 15, 31, 63, 127, 255, 511,
            1023, 2047, 4095, 8191, 16383, 32767, 65535
        });
        accum = new byte[256];
        this.imgW = imgW;
        this.imgH = imgH;
        this.pixAry = pixAry;
        initCodeSize = Math.max(2, colorDepth);
    }

    /**
     * Masks the signed Java byte to a value from 0 to 255. Returns EOF (-1) once imgW*imgH pixels
     * have been read.
     */
    private int nextPixel()
    {
        if(remaining == 0)
            return EOF;
        remaining--;
		byte b = pixAry[curPixel++];
		
        return b & 0xff;
    }

    public final int bitMask(int bits)
    {
        return (1 << bits) - 1;
    }

    public void writeByte(byte b, OutputStream outputstream)
        throws IOException
    {
        accum[bufferCount++] = b;
        // Flushing at 254 bytes keeps each sub-block within the 255 bytes that its one-byte length
        // prefix allows.
        if(bufferCount >= 254)
            flushChunk(outputstream);
    }

    public void clearBlock(OutputStream outputstream)
        throws IOException
    {
        clearHash(hashSize);
        freeEntry = clearCode + 2;
        clearFlag = true;
        writeCode(clearCode, outputstream);
    }

    public void clearHash(int size)
    {
        for(int j = 0; j < size; j++)
            hashTable[j] = -1;

    }

    public void compress(int i, OutputStream outputstream)
        throws IOException
    {
        initBits = i;
        clearFlag = false;
		nBits = i;
        maxCode = bitMask( nBits);
        // Shift binds more loosely than minus, so this is 1 << (i - 1). With 8-bit colour, encode
        // passes 9, which gives a clear code of 256, an EOF code of 257, a first free code of 258
        // and a maxCode of 511.
        clearCode = 1 << i - 1;
        eofCode = clearCode + 1;
        freeEntry = clearCode + 2;
        bufferCount = 0;
        int j = nextPixel();

        // i becomes the shift used to spread pixel values over the hash table
        i = 0;
        for(int l = hashSize; l < 65536; l *= 2)
            i++;

        // For a hashSize of 5003, the loop above runs four times, so the shift is 4. A pixel
        // shifted by 4 and XORed with a 12-bit prefix stays below 4096, which is inside the table.
        i = 8 - i;
        int k = hashSize;
        clearHash(k);
        writeCode(clearCode, outputstream);
outer_loop:
        do
        {
            int i1;
            while((i1 = nextPixel()) != EOF) 
            {
                // j1 places the pixel above the 12-bit prefix code, so it identifies the string
                // prefix+pixel. k1 is that string's first hash slot.
                int j1 = (i1 << maxBits) + j;
                int k1 = i1 << i ^ j;
                if(hashTable[k1] == j1)
                {
                    j = codeTable[k1];
                    continue outer_loop;
                }
                if(hashTable[k1] >= 0)
                {
                    // secondary probe through the hash table on collision
                    int l1 = k - k1;
                    // At slot 0 the step would be the full table size, which lands back on the
                    // same slot, so the step is set to 1.
                    if(k1 == 0)
                        l1 = 1;
                    do
                    {
                        if((k1 -= l1) < 0)
                            k1 += k;
                        if(hashTable[k1] == j1)
                        {
                            j = codeTable[k1];
                            continue outer_loop;
                        }
                    } while(hashTable[k1] >= 0);
                }
                // When no match is found, the prefix code is emitted and a new string starts with
                // this pixel. While codes remain below 4096, prefix+pixel is stored in the empty
                // slot k1; otherwise a clear code resets the dictionary.
                writeCode(j, outputstream);
                j = i1;
                if(freeEntry < maxMaxCode)
                {
                    codeTable[k1] = freeEntry++;
                    hashTable[k1] = j1;
                } else
                {
                    clearBlock(outputstream);
                }
            }
            break;
        } while (true);
        // Emits the final pending string. The EOF code then drains any leftover bits and the
        // partial sub-block.
        writeCode(j, outputstream);
        writeCode(eofCode, outputstream);
    }

    public void encode(OutputStream outputstream) throws IOException
    {
        outputstream.write(initCodeSize);
        remaining = imgW * imgH;
        curPixel = 0;
        compress(initCodeSize + 1, outputstream);
        // The zero-length block ends the image data.
        outputstream.write(0);
    }

    public void flushChunk(OutputStream outputstream)
        throws IOException
    {
        if(bufferCount > 0)
        {
            outputstream.write(bufferCount);
            outputstream.write(accum, 0, bufferCount);
            bufferCount = 0;
        }
    }

    public void writeCode(int code, OutputStream outputstream)
        throws IOException
    {
        // Keeps only the curBits bits not yet written, then places the new code above them, least
        // significant bit first.
        curAccum &= masks[curBits];
        if(curBits > 0)
            curAccum |= code << curBits;
        else
            curAccum = code;
            curBits += nBits;
        

        for(; curBits >= 8; curBits -= 8)
        {
            writeByte((byte)(curAccum & 0xff), outputstream);
            curAccum >>= 8;
        }

        // The width grows once freeEntry exceeds maxCode; for example, it goes from 9 to 10 bits
        // when freeEntry reaches 512. At 12 bits maxCode becomes 4096, which freeEntry never
        // passes, so the width stops growing there. A clear restores initBits after the clear code
        // is written at the old width.
        if(freeEntry > maxCode || clearFlag)
            if(clearFlag)
            {
				nBits = initBits;
                maxCode = bitMask( nBits);
                clearFlag = false;
            } else
            {
				++ nBits;
                if( nBits == maxBits)
                    maxCode = maxMaxCode;
                else
                    maxCode = bitMask( nBits);
            }
        if(code == eofCode)
        {
            // Writes the remaining bits. The unused high bits of the last byte are zero.
            for(; curBits > 0; curBits -= 8)
            {
                writeByte((byte)(curAccum & 0xff), outputstream);
                curAccum >>= 8;
            }

            flushChunk(outputstream);
        }
    }

    private static final int EOF = -1;
    private int imgW;
    private int imgH;
    public int nBits;
    public int maxCode;
    private byte pixAry[];
    private int initCodeSize;
    private int remaining;
    private int curPixel;
    public int maxBits;
    public int maxMaxCode;
    public int hashTable[];
    public int codeTable[];
    public int hashSize;
    public int freeEntry;
    public int bufferCount;
    public int clearCode;
    public int eofCode;
    public boolean clearFlag;
    public int curAccum;
    public int curBits;
    public int masks[];
    public byte accum[];
	public int initBits;
}
