package com.braviria;

abstract class QuadProcessor
{
	public boolean enabled;

	/**
	 * Implementations receive exactly four stores, in fixed order.
	 */
	abstract void process (PrefUserStore first, PrefUserStore second, PrefUserStore third, PrefUserStore fourth);
}
