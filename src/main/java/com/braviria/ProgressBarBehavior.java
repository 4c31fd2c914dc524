/*
 * Reads a progress bar's value and then its max as two floats; offset is never used.
 */
package com.braviria;

/** Progress bar extension record (block 6, after the type byte): value, max. */
class ProgressBarBehavior implements ObjectBehavior {
    float value;
    float max;

    @Override
    public void read(DataReader reader, int offset) {
        value = reader.readFloat();
        max = reader.readFloat();
    }
}
