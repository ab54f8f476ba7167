/*
 * Holds the outcome of a parse: a source string, a list of entries, a ready flag, a message and an
 * integer code. The setters and the source and entry getters are private, so outside code can only
 * read isReady, getMessage and getCode. Their defaults are false, an empty string and 0.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import java.util.ArrayList;

public final class ParseResult
{
	
	private String source = null;
	
	private ArrayList<String> entries = new ArrayList<String>();
	
	private boolean ready = false;
	
	private String message = "";
	
	private int code = 0;
	
	private void setSource(final String s)
	{
		source = s;
	}
	
	private void setEntries(final ArrayList<String> e)
	{
		entries = e;
	}
	
	private String getSource()
	{
		return source;
	}
	
	private ArrayList<String> getEntries()
	{
		return entries;
	}
	
	public final boolean isReady()
	{
		return ready;
	}
	
	public final String getMessage()
	{
		return message;
	}
	
	public final int getCode()
	{
		return code;
	}

} // end ParseResult
