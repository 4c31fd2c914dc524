/*
 * PackageWriter writes the ordinals of Image, Sound, Component and Atlas, so the order must stay
 * fixed.
 */
package com.braviria;

/** Kind of a package entry; the byte in the item record is the ordinal. */
enum PackageItemType {
    Image, MovieClip, Sound, Component, Atlas, Font, Swf, Misc, Unknown, Spine, DragonBones
}
