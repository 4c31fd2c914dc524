/*
 * Reads a clip's timing and frames from a package stream, so the read order must match that
 * stream's layout.
 */
package com.braviria;

/** Frames of a movie clip item: interval, repeat delay, swing, then the frames' image item names. */
class AnimationData {
    float interval;
    float repeatDelay;
    boolean swing;
    SpriteRegion[] frames;

    void read(DataReader reader, PackageData owner) {
        interval = reader.readScaledFloat();
        repeatDelay = reader.readScaledFloat();
        swing = reader.readBoolean();
        frames = new SpriteRegion[reader.readShort()];
        for (int i = 0; i < frames.length; i++) {
            // Frame names are resolved inside the owning package by prefixing owner.name and a
            // slash.
            frames[i] = owner.registry.findItem(owner.name + "/" + reader.readString()).textureRegion;
        }
    }
}
