/*
 * Base for switchable handlers that process four scene nodes together.
 */
package com.braviria;

abstract class QuadProcessor
{
	public boolean enabled;

	abstract void process (SceneNode first, SceneNode second, SceneNode third, SceneNode fourth);
}
