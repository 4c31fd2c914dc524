package com.braviria;

abstract class QuadProcessor
{
	public boolean enabled;

	/**
	 * Implementations receive exactly four stores, in fixed order.
	 */
	abstract void process (SceneNode2 first, SceneNode2 second, SceneNode2 third, SceneNode2 fourth);
}
