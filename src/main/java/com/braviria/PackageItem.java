/*
 * Holds one package entry: its type, names, path, size and whichever texture, region, sound,
 * music, animation, atlas, font or raw data it carries. FilledImage.loadFromTemplate reads
 * regionName, textureRegion, width, height and needsRotation from it. toString prints type, names,
 * path and size.
 */
package com.braviria;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;

class PackageItem 
{
	Array<String> dependencies = new Array<String>(2);
	int rowCount;
	PackageItemType itemType;
	String itemName;
	String packageId;
	String filePath;
	String originalName;
	int width;
	int height;
	SpriteRegion textureRegion;
	Texture texture;
	Sound sound;
	Music music;
	AnimationData animation;
	DataReader rawData;
	AtlasData atlasInfo;
	FontData fontInfo;
	PackageFile mainFile;
	LoadState loadState;
	boolean needsRotation;
	boolean tiled;
	/** A sound item played as streamed music. */
	boolean streamed;
	String packageName;
	String atlasName;
	String regionName;
	PackageData packageRef;
	
	@Override
	public String toString() 
	{
		return "UIPackageItem: " + itemType + ", " + itemName + ", " + packageId + ", " + filePath + ", " + originalName + ", " + width + ", " + height;
	}
}
