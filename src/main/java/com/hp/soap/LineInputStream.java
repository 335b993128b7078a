package com.hp.soap;

import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream that can also read lines of text.
 * The read and readLine methods both use a one byte push-back buffer.
 *
 */
public class LineInputStream extends InputStream
{

	/**
	 * The underlying stream.
	 */
	private InputStream mInputStream;

	/**
	 * This is the value which readLine pushed back.  If this value
	 * is not NOT_A_BYTE, then it is processed (even before the InputStream) when the
	 * read methods are called.
	 */
	private static final int NOT_A_BYTE = 9999999;
	private int mBufferByte = NOT_A_BYTE;


	/**
	 * Constructs a new instance.
	 *
	 * @param  is The InputStream
	 */
	public LineInputStream(InputStream is)
	{
		mInputStream = is;
	}


	/**
	 * The number of bytes available.
	 */
	public int available() throws IOException
	{
		if (mBufferByte != NOT_A_BYTE)
		{
			// The pushed-back byte counts as one extra available byte.
			return mInputStream.available() + 1;
		}
		return mInputStream.available();
	}


	/**
	 * Closes the underlying stream.  It cannot be reopened.
	 */
	public void close() throws IOException
	{
		mBufferByte = NOT_A_BYTE;
		mInputStream.close();
	}


	/**
	 * Does nothing.  mark/reset is not supported.
	 */
	public void mark(int readlimit)
	{
	}


	/**
	 * Mark/Reset is not supported.  Always false.
	 */
	public boolean markSupported()
	{
		return false;
	}


	/**
	 * Returns the next byte recorded in the inputstream
	 */
	public int read() throws IOException
	{
		int temp;
		if (NOT_A_BYTE != mBufferByte)
		{
			temp = mBufferByte;
			mBufferByte = NOT_A_BYTE;
			return temp;
		}
		return mInputStream.read();
	}



	/**
	 * An invocation of this method of the form read(b) behaves in exactly
	 * the same way as the call read(b, 0, b.length).
	 */
	public int read(byte[] b) throws IOException
	{
		return read(b, 0, b.length);
	}


	/**
	 * Reads from mBufferByte, followed by the InputStream.
	 * Returns the number of bytes read.
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		int temp;
		int bytesRead = 0;
		if (NOT_A_BYTE != mBufferByte)
		{
			temp = mBufferByte;
			mBufferByte = NOT_A_BYTE;
			// The pushed-back byte is delivered first even when len is 0, so len must be at least
			// 1 whenever a byte is pending.
			b[off] = (byte)temp;

			off++;
			len--;
			bytesRead++;
		}
		int i = mInputStream.read(b, off, len);
		if (i == -1)
		{
			// If the stream ends but the pushed-back byte was copied, 1 is returned rather than
			// -1.
			return bytesRead == 0 ? i : bytesRead;
		}
		return i + bytesRead;
	}


	/**
	 * Return the next line of text available in the input stream up until
	 * a \r or \n.  Each of \r, \r\n, and \n are valid line delimiters.
	 * Null is returned when there are no more characters in the input
	 * stream.
	 */
	public String readLine()
		throws IOException
	{
		// Each of \r, \r\n, and \n are valid line delimiters
		StringBuffer lineBuffer = null;
		int b;
		int atEnd = 0;
		do
		{
			if ((b = read()) <= -1)
			{
				break;
			}

			if (b == '\r')
			{
				// A second '\r' after one has already been read ends the line and starts the next
				// one; "a\r\rb" reads as "a", "", "b".
				if (atEnd > 0)
				{
					// mark that this char was seen but not read
					// for the next invocation of readLine
					mBufferByte = b;
					break;
				}
				else
				{
					atEnd++;
				}
			}
			else if (b == '\n')
			{
				// '\n' always ends the line, so "\r\n" counts as a single delimiter.
				atEnd++;
				break;
			}
			else
			{
				// A lone '\r' followed by data is only known to be the end of the line after one
				// byte more is read; that byte is pushed back.
				if (atEnd > 0)
				{
					// another line has begun, and this buffer
					// is complete.
					mBufferByte = b;
					break;
				}
				else
				{
					if (lineBuffer == null)
					{
						// this buffer object only gets
						// created if necessary
						lineBuffer = new StringBuffer();
					}
					// Each byte is cast straight to a char, which is correct only for single-byte
					// text such as ASCII header lines.
					lineBuffer.append((char)b);
				}
			}
		}
		while (atEnd <= 1);			// go until end of stream or until the line delimiter is complete

		if (lineBuffer == null)
		{
			// an empty line if a delimiter was read, otherwise the stream is at the end
			return atEnd > 0 ? "" : null;
		}

		return lineBuffer.toString();
	}


	/**
	 * Not supported.  Always throws an IOException.
	 */
	public void reset() throws IOException
	{
		throw new IOException("reset not supported.");
	}


	/**
	 * Skips forward.  First chars are read off from mBufferByte,
	 * then InputStream.
	 */
	public long skip(long n)
		throws IOException
	{
		if (n < 1)
		{
			return 0;
		}
		if (mBufferByte != NOT_A_BYTE)
		{
			mBufferByte = NOT_A_BYTE;
			// The pushed-back byte counts as one skipped byte, so skipping n reads n-1 from the
			// stream.
			return mInputStream.skip(n - 1) + 1;
		}
		return mInputStream.skip(n);
	}

}
