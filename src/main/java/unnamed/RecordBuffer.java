package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Typed fields in a byte array, the format of the record stores and of /res/resdata.data. Each
 * field is a type byte and its value: INT four bytes, high byte first; BYTE one signed byte read
 * as an int; BOOLEAN one byte, 0 or 1.
 */
public final class RecordBuffer
{
    public static final int INT = 1;
    public static final int BOOLEAN = 2;
    public static final int BYTE = 3;

    private byte[] data;
    private int size;
    private int pos;

    public RecordBuffer()
    {
        data = new byte[64];
    }

    /** Reads up to size bytes of the stream. */
    public RecordBuffer(InputStream in, int size) throws IOException
    {
        data = new byte[size];
        int n;
        while (this.size < size && (n = in.read(data, this.size, size - this.size)) > 0)
            this.size += n;
    }

    public final void writeInt(int v)
    {
        grow(5);
        data[size++] = INT;
        data[size++] = (byte) (v >> 24);
        data[size++] = (byte) (v >> 16);
        data[size++] = (byte) (v >> 8);
        data[size++] = (byte) v;
    }

    public final void writeBoolean(boolean b)
    {
        grow(2);
        data[size++] = BOOLEAN;
        data[size++] = (byte) (b ? 1 : 0);
    }

    public final RecordField readField()
    {
        RecordField f = new RecordField();
        if (pos >= size)
            return f;
        f.type = data[pos++];
        switch (f.type)
        {
            case INT:
                f.intValue = ((data[pos] & 0xff) << 24) | ((data[pos + 1] & 0xff) << 16) | ((data[pos + 2] & 0xff) << 8) | (data[pos + 3] & 0xff);
                pos += 4;
                break;
            case BYTE:
                f.intValue = data[pos++];
                break;
            case BOOLEAN:
                f.boolValue = data[pos++] != 0;
                break;
        }
        return f;
    }

    public final byte[] toByteArray()
    {
        byte[] b = new byte[size];
        System.arraycopy(data, 0, b, 0, size);
        return b;
    }

    private void grow(int n)
    {
        if (size + n > data.length)
        {
            byte[] b = new byte[(size + n) * 2];
            System.arraycopy(data, 0, b, 0, size);
            data = b;
        }
    }
}
