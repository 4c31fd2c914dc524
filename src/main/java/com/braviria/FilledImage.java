/*
 * Draws one textured quad that can be filled partly along its width, its height or radially,
 * taking the image from a package item or from an internal file it loads itself. Setters and
 * copyFrom only change settings and raise the colorDirty, uvsDirty or verticesDirty flags, or
 * reset lastStamp. updateColor then rebuilds colour, UVs and fill geometry, and computeVertices
 * writes screen positions for the main quad and for every child slot. drawSelf sends those arrays
 * to the quad renderer. ownsTexture and texturePending track a texture loaded from a file, which
 * ensureTextureLoaded releases while the node is inactive and reloads when it is active again.
 */
package com.braviria;

import static com.badlogic.gdx.graphics.GL20.GL_ONE_MINUS_SRC_ALPHA;
import static com.badlogic.gdx.graphics.GL20.GL_SRC_ALPHA;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;

public class FilledImage extends SceneNode 
{

	private Texture texture;
	private SpriteRegion region;
	private boolean rotated;
	private String regionName;
	
	private FillMethod fillMethod;
	/**
	 * Five floats per vertex, with x and y at offsets 0 and 1 and the packed colour at offset 2.
	 * Twenty floats hold one quad.
	 */
	private float[] vertices = new float[20];
	AppContext.LocalizedValue style;
	
	private int srcBlend = GL_SRC_ALPHA;
	private int dstBlend = GL_ONE_MINUS_SRC_ALPHA;
	private int fillOrigin = 0;
	private float fillAmount = 1f;
	private boolean verticesDirty = false;
	private boolean flipHorizontal = false;
	private boolean flipVertical = false;
	private boolean uvsDirty = false;
	private boolean useAtlasOrigin = false;
	private boolean radialClockwise = false;
	/**
	 * Number of floats passed to the renderer. It is 20 for a single quad, and computeVertices
	 * recomputes it for radial fills.
	 */
	private int vertexCount = 20;
	
	/**
	 * Extra copies of the quad drawn at their own positions. updateColor fills them and onRemoved
	 * discards them.
	 */
	Array<ChildSlot> childSlots;
	
	@Override
	public void setIcon (String text) 
	{
		if(text != null) 
		{
			loadRegion(text, true);
		}
	}
	
	@Override
	public String getTypeName() 
	{
		return regionName;
	}
	
	@Override
	void copyFrom(SceneObject o) 
	{
		super.copyFrom(o);
		
		if(o.behavior != null)
		{
			// The behavior is cast to ImageBehavior without a check. The copied fill and flip
			// settings only take effect through the dirty flags on the next updateColor.
			ImageBehavior src = (ImageBehavior)o.behavior;
			if(src.hasColor)
			{
				setColor (src.color);
			}
			
			fillMethod = src.fillMethod;
			fillOrigin = src.fillOrigin;
			fillAmount = src.fillAmount;
			verticesDirty = true;
			
			if(o.behavior != null) 
			{
				switch(src.flip) 
				{
				case Horizontal:
					flipHorizontal = true;
					break;
				case Vertical:
					flipVertical = true;
					break;
				case Both:
					flipHorizontal = true;
					flipVertical = true;
					break;
				default:
					break;
				}
				uvsDirty = true;
			}
			
			// A radial fill is drawn as four quads
			if(fillMethod == FillMethod.Radial360) 
			{
				// Four quads of 20 floats each, so 80 floats.
				vertices = new float[20 * 4];
				radialClockwise = src.fillClockwise;
			}
		}
	}

	@Override
	public void updateColor() 
	{
		SpriteRegion region = this.region;
		if(colorDirty) 
		{
			colorDirty = false;
			float[] v = vertices;
			// The mask clears bit 24 before the int is read as a float, the same step libGDX's
			// Color.toFloatBits takes so the packed value never becomes a NaN.
			float b = Float.intBitsToFloat(packedColor & 0xfeffffff);
			if(fillMethod == FillMethod.Radial360) 
			{
				// Radial fills colour all 16 vertices of the four quads. Other fills colour the
				// four vertices at a stride of 5.
				for(int i = 0; i < 16; i++)
				{
					v[i * 5 + 2] = b;
				}
			}
			else 
			{
				v[2] = b;
				v[7] = b;
				v[12] = b;
				v[17] = b;
			}
		}
		
		if(uvsDirty) 
		{
			uvsDirty = false;
			region.flipU(vertices, 0, flipHorizontal);
			region.flipV(vertices, 0, flipVertical);
		}
		
		// lastStamp of -1 never matches a stamp, so setting it forces a full rebuild on the next
		// update.
		if(lastStamp != transform.stamp || verticesDirty) 
		{
			// Fill UVs are rebuilt only when settings changed. A transform change alone recomputes
			// positions only.
			if(verticesDirty)
			{
				if(fillMethod == FillMethod.Horizontal) 
				{
					region.fillHorizontalUVs(vertices, fillOrigin, 0, fillAmount);
				}
				else if(fillMethod == FillMethod.Vertical) 
				{
					region.fillVerticalUVs(vertices, fillOrigin, 0, fillAmount);
				}
				else if(fillMethod == FillMethod.Radial360) 
				{
					int count;
					if(radialClockwise) 
					{
						count = DefaultEventListener.fillRadialClockwise(vertices, 3, 0f, 0f, region.width, region.height, fillAmount);
					}
					else 
					{
						count = DefaultEventListener.fillRadialCounterClockwise(vertices, 3, 0f, 0f, region.width, region.height, fillAmount);
					}
					// count is a number of quads, and each quad has 4 vertices.
					region.writeRadialUVs(vertices, 0, count * 4);
				}
				verticesDirty = false;
			}
			
			if(rotated)
			{
				// The scale is the current size over the region size, e.g. width 100 on a region
				// 50 wide gives 2.
				region.applyRotatedScale(vertices, 0, transform.width / region.width, transform.height / region.height);
			}

			lastStamp = transform.stamp;
			
			computeVertices(0f, 0f, vertices);
			Transform tr = transform;
			if(childSlots != null) 
			{
				for(int i = 0; i < childSlots.size; i++) 
				{
					ChildSlot slot = childSlots.get(i);
					// The copy carries colour and UVs into the slot's array, which must be no
					// longer than vertices. computeVertices then overwrites only the positions.
					System.arraycopy(vertices, 0, slot.vertices, 0, slot.vertices.length);
					Affine matrix = tr.localMatrix;
					float ax = tr.scaleX * tr.width;
					float ay = tr.scaleY * tr.height;
					// Offsets by the slot position minus the scaled size run through the local
					// matrix. The scaled size is added back when the pivot is not the anchor.
					float mx = slot.x - (matrix.m00 * ax + matrix.m01 * ay);
					float my = slot.y - (matrix.m10 * ax + matrix.m11  * ay);
					if(!tr.pivotAsAnchor)
					{
						mx += ax;
						my += ay;
					}
					computeVertices(mx, my, slot.vertices);
				}
			}
		}
	}
	
	@Override
	void loadFromTemplate(PackageItem item) 
	{
		regionName = item.regionName;
		region = item.textureRegion;
		sourceWidth = item.width;
		sourceHeight = item.height;
		transform.width = sourceWidth;
		transform.height = sourceHeight;
		// Base UVs are written and lastStamp is reset so the next updateColor rebuilds positions
		// for the new size.
		region.writeUVs(vertices, 0);
		lastStamp = -1;
		// The assignment stores needsRotation in rotated before it is tested.
		if(rotated = item.needsRotation)
		{
			region.rotate();
		}
	}

	@Override
	protected void onRemoved() 
	{
		if(childSlots != null) 
		{
			childSlots.clear();
			childSlots = null;
		}
		if(texture != null) 
		{
			disposeTexture();
		}
	}
	
	public FilledImage()
	{
		super();
	}
	
	public FilledImage (String path) 
	{
		// Loads without resizing, so the node takes the image's own size.
		setRegion(path);
	}
	
	public void setFillAmount(float amount)
	{
		// Horizontal and vertical fills rewrite UVs at once. Radial fills only mark the geometry
		// for updateColor. Any other fillMethod, including null, ignores the call.
		if(fillMethod == FillMethod.Horizontal)
		{
			fillAmount = amount;
			region.fillHorizontalUVs(vertices, fillOrigin, 0, fillAmount);
			verticesDirty = true;
		}
		else if(fillMethod == FillMethod.Vertical)
		{
			fillAmount = amount;
			region.fillVerticalUVs(vertices, fillOrigin, 0, fillAmount);
			verticesDirty = true;
		}
		else if(fillMethod == FillMethod.Radial360)
		{
			fillAmount = amount;
			verticesDirty = true;
		}
	}
	
	public void setRegion(String path)
	{
		loadRegion(path, false);
	}
	
	public void setUseAtlasOrigin(boolean use) 
	{
		useAtlasOrigin = use;
	}
	
	private String sourcePath;
	
	public void loadRegion(String path, boolean resize) 
	{
		// Saved first because loading resets the transform to the image's source size; resize
		// restores these values.
		float width = getWidth();
		float height = getHeight();
		
		PackageItem item = context.packages.findItem(path);
		
		if(item != null) 
		{
			// Package items are tried first and reloaded only when the region name differs. The
			// package, not this node, owns their texture.
			if(regionName == null || !regionName.equals(item.regionName)) 
			{
				disposeTexture();
				ownsTexture = false;
				sourcePath = item.regionName;
				loadFromTemplate(item);
				lastStamp = -1;
			}
		}
		else if(regionName == null || !regionName.equals(path)) 
		{
			disposeTexture();
			regionName = path;
			sourcePath = path;
			Texture texture = TextureUtil.load(Gdx.files.internal(path));
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			this.texture = texture;
			ownsTexture = true;
			texturePending = true;
			region = new SpriteRegion(texture, 0, 0, texture.getWidth(), texture.getHeight(), false);
			sourceWidth = region.width;
			sourceHeight = region.height;
			transform.width = sourceWidth;
			transform.height = sourceHeight;
			region.writeUVs(vertices, 0);
			region.flipU(vertices, 0, flipHorizontal);
			region.flipV(vertices, 0, flipVertical);
			lastStamp = -1;
		}
		
		if(resize)
		{
			setSize(width, height);
		}
	}
	
	public void disposeTexture() 
	{
		// Only a texture this node loaded, and only once. Clearing regionName makes the next
		// loadRegion with the same path load it again.
		if(ownsTexture && texturePending) 
		{
			texturePending = false;
			
			if(texture != null) 
			{
				texture.dispose();
			}
			
			regionName = null;
		}
	}
	
	@Override
	public void drawSelf(Batch batch) 
	{
		if(region == null) 
		{
			return;
		}
		// The main quad and every child slot use the same texture, shader, blend pair and
		// vertexCount.
		batch.setActiveRenderer(batch.quadRenderer);
		if (clipEnabled) 
		{
			ClipRect clip = clipRect;
			// Push and pop both depend on clipRect being non-null, so they stay balanced.
			if(clip != null) 
			{
				batch.quadRenderer.pushClip(clip.width, clip.height, clip.x, clip.y);
			}
		}
		batch.quadRenderer.draw(region.texture, shader, srcBlend, dstBlend, vertices, vertexCount);
		if(clipEnabled) 
		{
			if(clipRect != null)
			{
				batch.quadRenderer.popClip();
			}
		}
		if(childSlots != null) 
		{
			for(int i = 0; i < childSlots.size; i++) 
			{
				ChildSlot slot = childSlots.get(i);
				batch.quadRenderer.draw(region.texture, shader, srcBlend, dstBlend, slot.vertices, vertexCount);
			}
		}
		if(rotated)
		{
			batch.flush();
		}
	}

	/**
	 * Maps the quad corners through the affine matrix, scaled from the template size to the
	 * current size, then adds localX and localY.
	 */
	void computeVertices(float localX, float localY, float[] out)
	{
		Transform tr = transform;
		// Scale from template size to current size, e.g. sourceWidth 200 and width 100 give 0.5.
		float atlasWidthScale = tr.width / sourceWidth;
		float atlasHeightScale = tr.height / sourceHeight;
		Affine mtx = tr.affine;
		SpriteRegion region = this.region;
		if(useAtlasOrigin) 
		{
			// Positions are taken through the stage transform instead of this node's own.
			mtx = context.stageTransform.affine;
		}
		
		if(fillMethod == FillMethod.Radial360)
		{
			// Radial geometry comes out in region pixels, so the total scale becomes tr.width /
			// region.width.
			atlasWidthScale *= sourceWidth / region.width;
			atlasHeightScale *= sourceHeight / region.height;
		}
		
		// A corner maps as x' = x*sx + y*ky + tx and y' = x*kx + y*sy + ty.
		float sx = mtx.m00   * atlasWidthScale;
		float kx = mtx.m10  * atlasWidthScale;
		float ky = mtx.m01 * atlasHeightScale;
		float sy = mtx.m11   * atlasHeightScale;
		float tx = localX + mtx.m02;
		float ty = localY + mtx.m12;
		
		float minX = 0;
		float maxX = sourceWidth + minX;
		float minY = 0;
		float maxY = sourceHeight + minY;
		
		if(fillMethod == FillMethod.Radial360)
		{
			int count;
			if(radialClockwise)
			{
				count = DefaultEventListener.fillRadialClockwise(out, 0, 0f, 0f, region.width, region.height, fillAmount) * 4;
			}
			else
			{
				count = DefaultEventListener.fillRadialCounterClockwise(out, 0, 0f, 0f, region.width, region.height, fillAmount) * 4;
			}
			// count already counts vertices. With 5 floats each, 2 quads give 8 vertices and 40
			// floats, although all 16 corners are still transformed.
			vertexCount = count * 5;
			
			// Transform all 16 corners of the four quads
			for(int i = 0; i < 16; i++) 
			{
				int o = i * 5;
				float x = out[o + 0];
				float y = out[o + 1];
				out[o + 0] = x * sx + y * ky + tx;
				out[o + 1] = x * kx + y * sy + ty;
			}
			for(int i = 0; i < 4; i++) 
			{
				// Each quad starts 20 floats after the previous one.
				QuadUtils.adjust(out, i * 20, context.batch.vertexAdjust);
			}
		}
		else 
		{
			vertexCount = 20;
			if(fillMethod == FillMethod.Horizontal)
			{
				if(fillOrigin == 0)
				{
					// fillOrigin 0 grows from the left edge, any other value from the right. E.g.
					// sourceWidth 200 and fillAmount 0.25 give maxX 50, or minX 150.
					maxX = minX + sourceWidth * fillAmount;
				}
				else
				{
					minX = maxX - sourceWidth * fillAmount;
				}
			}
			else if(fillMethod == FillMethod.Vertical)
			{
				if(fillOrigin == 0)
				{
					maxY = minY + sourceHeight * fillAmount;
				}
				else
				{
					minY = maxY - sourceHeight * fillAmount;
				}
			}
			
			// Corners are written in the order (min,min), (max,min), (max,max), (min,max). Colour
			// and UV slots are left untouched.
			out[0] = minX * sx + minY * ky + tx;
			out[1] = minX * kx + minY * sy + ty;
			out[5] = maxX * sx + minY * ky + tx;
			out[6] = maxX * kx + minY * sy + ty;
			out[10] = maxX * sx + maxY * ky + tx;
			out[11] = maxX * kx + maxY * sy + ty;
			out[15] = minX * sx + maxY * ky + tx;
			out[16] = minX * kx + maxY * sy + ty;
			
			QuadUtils.adjust(out, 0, context.batch.vertexAdjust);
		}
	}
	
	@Override
	public void setBlend(BlendMode mode) 
	{
		srcBlend = mode.source;
		dstBlend = mode.dest;
	}
	
	@Override
	public boolean applyStyle(AppContext.LocalizedValue style, boolean push) 
	{
		// A null style reuses the stored one. Pushing stores the new style and seeds the "en"
		// entry with the current region so that image can be restored. The current language is
		// looked up first, then "en". Returns true only when a path was found and applied.
		if(style == null) 
		{
			style = this.style;
		}
		else if(push) 
		{
			this.style = style;
			if(!style.values.containsKey("en") && regionName != null) 
			{
				style.values.put("en", regionName);
			}
			scheduleFocus();
		}
		if(style != null) 
		{
			String key = context.getLanguage();
			String path = style.values.get(key);
			if(path == null) 
			{
				path = style.values.get("en");
			}
			if(path != null) 
			{
				float width = getWidth();
				// setIcon loads with resize on, so the width is kept and only the height changes.
				setIcon(path);
				// Keeps the new image's aspect ratio at the current width. E.g. width 100, sourceWidth
				// 200 and sourceHeight 50 give height 25.
				setSize(width, width / sourceWidth * sourceHeight);
				return true;
			}
		}
		return false;
	}

	private ClipRect clipRect;
	private boolean clipEnabled;
	
	public ClipRect getClip () 
	{
		return clipRect;
	}
	
	public static class ClipRect
	{
		float x, y;
		/**
		 * width is an int while height is a float.
		 */
		int width;
		float height;
	}
	
	public void setClip(int x, int y, int width, float height) 
	{
		clipEnabled = true;
		// The existing rectangle is reused. setClip(ClipRect) copies the fields, so later changes
		// to the argument do not affect this node.
		if(clipRect == null) 
		{
			clipRect = new ClipRect();
		}
		ClipRect clip = clipRect;
		clip.x = x;
		clip.y = y;
		clip.width = width;
		clip.height = height;
	}
	
	public void setClip(ClipRect clip) 
	{
		clipEnabled = true;
		if(clipRect == null) 
		{
			clipRect = new ClipRect();
		}
		ClipRect c = clipRect;
		c.x = clip.x;
		c.y = clip.y;
		c.width = clip.width;
		c.height = clip.height;
	}
	
	private Action loopAction;
	
	public void setLooping(boolean value) 
	{
		// At most one action exists. It runs ensureTextureLoaded and is given a count of -1.
		// Passing false removes it.
		if(value) 
		{
			if(loopAction == null) 
			{
				Action action = Actions.runnableAfter(0f, () -> {
					
					ensureTextureLoaded();
				});
				action.setCount(-1);
				addAction(action);
				loopAction = action;
			}
		}
		else if(loopAction != null) 
		{
			removeAction(loopAction);
			loopAction = null;
		}
	}
	
	private boolean ownsTexture;
	private boolean texturePending;
	
	private void ensureTextureLoaded() 
	{
		// While active, a released file texture (owned, no longer pending) is reloaded from
		// sourcePath at the current size. While inactive, it is released.
		if(isActiveInHierarchy()) 
		{
			if(ownsTexture && !texturePending) 
			{
				loadRegion(sourcePath, true);
			}
		}
		else
		{
			disposeTexture();
		}
	}
	
	@Override
	protected void onDisabledChanged() 
	{
		// Disabling switches to the grayed shader. Enabling restores savedShader.
		if(disabled) 
		{
			shader = context.batch.getShader("grayed_mvp");
		}
		else
		{
			shader = savedShader;
		}
	}

	public static class ChildSlot
	{
		float x;
		float y;
		private float[] vertices;
	}
}
