/*
 * Reads and discards a short followed by a float.
 */
package com.braviria;

class SkipReader 
{
	SkipReader(DataReader reader) 
	{
		reader.readShort();
		reader.readFloat();
	}
}
