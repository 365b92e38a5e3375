package com.prilevel.arsys.arwebreport;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.WriteListener;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.servlet.http.HttpServletResponseWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Keeps the body written downstream in memory instead of sending it, so that a filter can change
 * headers after the chain has run and then send the body itself (getData).
 */
public class ResponseWrapper extends HttpServletResponseWrapper
{
	private final ByteArrayOutputStream mData = new ByteArrayOutputStream();
	private PrintWriter mWriter;

	public ResponseWrapper(HttpServletResponse response)
	{
		super(response);
	}

	@Override
	public ServletOutputStream getOutputStream()
	{
		return new ServletOutputStream() {
			@Override
			public void write(int b)
			{
				mData.write(b);
			}

			@Override
			public void write(byte[] b, int off, int len)
			{
				mData.write(b, off, len);
			}

			@Override
			public boolean isReady()
			{
				return true;
			}

			@Override
			public void setWriteListener(WriteListener listener)
			{
			}
		};
	}

	@Override
	public PrintWriter getWriter() throws IOException
	{
		if (mWriter == null)
			mWriter = new PrintWriter(new OutputStreamWriter(mData, getCharacterEncoding()));
		return mWriter;
	}

	@Override
	public void flushBuffer()
	{
		if (mWriter != null)
			mWriter.flush();
	}

	public byte[] getData()
	{
		if (mWriter != null)
			mWriter.flush();
		return mData.toByteArray();
	}
}
