// Stand-in for AppLovin MAX SDK com.applovin.mediation.MaxReward (only the members the code calls).
package com.applovin.mediation;

public interface MaxReward {
}
