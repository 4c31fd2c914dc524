/*
 * Reads and discards two ints followed by two floats.
 */
package com.braviria;

class DoubleSkipReader 
{
	DoubleSkipReader(DataReader reader) 
	{
		reader.readInt();
		reader.readInt();
		reader.readFloat();
		reader.readFloat();
	}
}
