/*
 * Plain data: six float paddings, each zero until assigned, with no behaviour of its own.
 */
package com.braviria;

/** The paddings of a node's content: the four sides, and extra room left and right. */
class ActorState {
    float paddingLeft;
    float paddingTop;
    float paddingRight;
    float paddingBottom;
    float paddingExtraLeft;
    float paddingExtraRight;
}
