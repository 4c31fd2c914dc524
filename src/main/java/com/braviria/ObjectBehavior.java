/*
 * Both shown implementations seek block 5 from offset before reading their fields.
 */
package com.braviria;

/** Type-specific part of a child record; offset is the record's base. */
interface ObjectBehavior {
    void read(DataReader reader, int offset);
}
