/*
 * Builds a notice node from its component and shows the given message as its title.
 */
package unnamed;

import com.braviria.SceneNode;

/** A short notice (component common/新通用提示) whose title is the message. */
public class NoticeTip extends SceneNode {
    public NoticeTip(String message) {
        loadComponent("common/新通用提示");
        setTitle(message);
    }
}
