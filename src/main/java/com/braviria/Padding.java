/*
 * Holds six padding values copied from an ActorState: the four sides plus extra left and right
 * space. The zero field defaults are always overwritten by the constructor.
 */
package com.braviria;

class Padding {
    float left = 0f;
    float top = 0f;
    float right = 0f;
    float bottom = 0f;
    float extraLeft = 0f;
    float extraRight = 0f;

    public Padding(ActorState actorState) {
        this.left = actorState.paddingLeft;
        this.top = actorState.paddingTop;
        this.right = actorState.paddingRight;
        this.bottom = actorState.paddingBottom;
        this.extraLeft = actorState.paddingExtraLeft;
        this.extraRight = actorState.paddingExtraRight;
    }
}
