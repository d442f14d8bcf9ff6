import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Encodes ARGB pixels as a PNG file with the CLDC API alone: 8-bit RGBA rows with no filter, held
 * in a zlib stream of stored deflate blocks, since CLDC has no java.util.zip.
 */
public final class PngEncoder {

    /**
     * Deflate's stored blocks hold at most 65535 bytes each.
     */
    private static final int MAX_BLOCK = 65535;

    private static int crcTable[];

    /**
     * Pixels are row-major, width * height of them.
     */
    public static byte[] encode(int width, int height, int argb[]) throws IOException
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte)137, 80, 78, 71, 13, 10, 26, 10});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(header);
        out.writeInt(width);
        out.writeInt(height);
        // bit depth 8, colour type 6 (RGBA), deflate, no filter method, no interlace
        out.write(new byte[] {8, 6, 0, 0, 0});
        writeChunk(png, "IHDR", header.toByteArray());
        writeChunk(png, "IDAT", zlibStored(rows(width, height, argb)));
        writeChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    /**
     * Each row starts with filter type 0 and holds R, G, B, A per pixel.
     */
    private static byte[] rows(int width, int height, int argb[])
    {
        byte raw[] = new byte[height * (1 + width * 4)];
        int pos = 0;
        for(int y = 0; y < height; y++)
        {
            raw[pos++] = 0;
            for(int x = 0; x < width; x++)
            {
                int pixel = argb[y * width + x];
                raw[pos++] = (byte)(pixel >> 16);
                raw[pos++] = (byte)(pixel >> 8);
                raw[pos++] = (byte)pixel;
                raw[pos++] = (byte)(pixel >> 24);
            }
        }
        return raw;
    }

    /**
     * A zlib header, the data in stored blocks (the last one flagged final), then Adler-32.
     */
    private static byte[] zlibStored(byte data[]) throws IOException
    {
        ByteArrayOutputStream zlib = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(zlib);
        out.write(0x78);
        out.write(0x01);
        int pos = 0;
        do
        {
            int len = Math.min(MAX_BLOCK, data.length - pos);
            out.write(pos + len == data.length ? 1 : 0);
            // LEN and its complement NLEN are little-endian
            out.write(len & 0xff);
            out.write(len >> 8);
            out.write(~len & 0xff);
            out.write((~len >> 8) & 0xff);
            out.write(data, pos, len);
            pos += len;
        } while(pos < data.length);
        int a = 1;
        int b = 0;
        for(int i = 0; i < data.length; i++)
        {
            a = (a + (data[i] & 0xff)) % 65521;
            b = (b + a) % 65521;
        }
        out.writeInt(b << 16 | a);
        return zlib.toByteArray();
    }

    /**
     * Length, type, data, then the CRC-32 of type and data.
     */
    private static void writeChunk(ByteArrayOutputStream png, String type, byte data[]) throws IOException
    {
        DataOutputStream out = new DataOutputStream(png);
        byte typeBytes[] = type.getBytes();
        out.writeInt(data.length);
        out.write(typeBytes);
        out.write(data);
        int crc = crc(crc(0xffffffff, typeBytes), data);
        out.writeInt(~crc);
    }

    private static int crc(int crc, byte data[])
    {
        if(crcTable == null)
        {
            crcTable = new int[256];
            for(int n = 0; n < 256; n++)
            {
                int c = n;
                for(int k = 0; k < 8; k++)
                    c = (c & 1) != 0 ? 0xedb88320 ^ (c >>> 1) : c >>> 1;
                crcTable[n] = c;
            }
        }
        for(int i = 0; i < data.length; i++)
            crc = crcTable[(crc ^ data[i]) & 0xff] ^ (crc >>> 8);
        return crc;
    }
}
