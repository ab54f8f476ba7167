/*
 * Reads packaged data into byte arrays: raw resources by id through the context's Resources, and
 * asset files by name through the AssetManager. Asset names first go through trimName. Each read
 * sizes its buffer from InputStream.available() and makes a single read call. Any exception gives
 * null, or 0 for getLength, which opens the same asset and returns only its available() count.
 */
package com.solsatra.android.GAND.GloftHA46.GLUtils;

import java.io.InputStream;

class ResLoader
{	
	static final int MAX_RESOURCE_SIZE = (1 << 20);// 1 MB

	public static byte[] getBytes(int resId)
	{	
		byte[] data = null;
	
		try {
			final InputStream is = SUtils.getContext().getResources().openRawResource(resId);
			final int len = is.available();
			data = new byte[len];

			// The count returned by read is not used, so the array is returned at length len.
			is.read(data, 0, len);                 
			is.close();
			
		} catch(Exception e) {
			// Any failure to open or read the resource id ends in null, not an exception.
			return null;
		}

		return data;
	}   


	public static byte[] getBytes(String input)
	{	
		byte[] data = null;

		InputStream is = getInputStream(input);
		
		if (is != null)
		{
			try
			{	
				final int len = is.available();
				data = new byte[len];

				is.read(data, 0, len);
				is.close();
			} catch(Exception e) {
				data = null;
			}
		}
			
		return data;
	}

	private static InputStream getInputStream(String input)
	{			
		InputStream is = null;
				
		// Normalised before opening, so "./a.bin" and "a.bin" open the same asset.
		input = trimName(input);				
				
		try
		{
		    is = SUtils.getContext().getAssets().open(input);
			
			if (is != null) {
				return is;
			}		
		}
		catch(Exception e) {}
										
		// Null on a missing asset or any open failure, which getBytes and getLength treat as no
		// data.
		return null;
	}

	public static int getLength(String input)
	{	
		int length = 0;

		InputStream is = getInputStream(input);
		
		if (is != null)
		{
			try
			{	
				final int len = is.available();
				is.close();
				length = len;
			} catch(Exception e) {}
		}
			
		return length;
	}

	private static String trimName(String input)
	{
		String trimmedInput = input;
		
		// ".//" is tested before "./" because the shorter prefix also matches it and would leave a
		// leading slash; e.g. ".//data/a.bin " becomes "data/a.bin".
		if(input.startsWith(".//"))
			trimmedInput = input.substring(3);
		else if(input.startsWith("./"))  // remove all the thrash entry path
			trimmedInput = input.substring(2);

		trimmedInput = trimmedInput.trim(); // remove unwanted white spaces
		
		return trimmedInput;
	}

}
