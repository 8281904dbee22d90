package mobi.oneway.export.util;

import java.io.IOException;
import java.io.InputStream;

public class Base64InputStream extends InputStream
{
    private InputStream source;
    private int[] buffer;
    private int position = 0;
    private boolean eof = false;

    public Base64InputStream(InputStream source)
    {
        this.source = source;
    }

    private void fillBuffer() throws IOException
    {
        // collect the next four base64 characters, skipping line breaks
        char[] encoded = new char[4];
        int c;
        int len = 0;

        while (true)
        {
            c = source.read();
            if (c == -1)
            {
                if (len == 0)
                {
                    // handle the case where nothing is left in the input
                    buffer = new int[0];
                    eof = true;
                    return;
                }
                throw new IOException("Bad base64 stream");
            }

            if (((char) c == Base64Constants.PAD)
                    || (Base64Constants.ALPHABET.indexOf((char) c) != -1))
            {
                encoded[len++] = (char) c;
            }
            else if (((char) c != '\n') && ((char) c != '\r'))
            {
                throw new IOException("Bad base64 stream");
            }

            if (len == 4)
            {
                break;
            }
        }

        // ensure all padding is at the end
        boolean pad = false;
        for (int i = 0; i < 4; i++)
        {
            if (encoded[i] == Base64Constants.PAD)
            {
                if (!pad)
                {
                    pad = true;
                }
            }
            else
            {
                if (pad)
                {
                    throw new IOException("Bad base64 stream");
                }
            }
        }

        if (encoded[3] == Base64Constants.PAD)
        {
            pad = true;
            // line breaks may follow the padding
            do
            {
                c = source.read();
            }
            while ((c == '\n') || (c == '\r'));
            if (c != -1)
            {
                throw new IOException("Bad base64 stream");
            }
            else
            {
                eof = true;
            }
        }

        int numBytes = 3;

        if (pad)
        {
            numBytes--;
            if (encoded[2] == Base64Constants.PAD)
            {
                numBytes--;
            }
        }

        int octets = 0;
        for (int i = 0; i < 4; i++)
        {
            int sixbits = 0;
            if (encoded[i] != Base64Constants.PAD)
            {
                sixbits = Base64Constants.ALPHABET.indexOf(encoded[i]);
            }
            octets |= (sixbits << (6 * (3 - i)));
        }

        // copy the bytes in big endian order
        buffer = new int[numBytes];
        for (int i = 0; i < numBytes; i++)
        {
            buffer[i] = (octets >>> (8 * (2 - i))) & 0xFF;
        }

    }

    @Override
    public void close() throws IOException
    {
        source.close();
    }

    @Override
    public int read() throws IOException
    {
        // handle the case where either the stream hasn't loaded any data yet,
        // or where we've already returned to the end of the current cache
        if ((buffer == null) || (position == buffer.length))
        {
            // handle the case where we've reached the end of the stream
            if (eof)
            {
                return -1;
            }
            // otherwise load the next base64 sequence
            fillBuffer();
            // fillbuffer() may also set the eof flag
            // handle the special case where there's no more data in the stream
            if (buffer.length == 0)
            {
                buffer = null;
                return -1;
            }
            // reset position for reading the newly populated buffer
            position = 0;
        }
        return buffer[position++];
    }

}
