/*
 * Full-screen dialog that loads its layout package and component and closes itself a set time
 * after being shown; callers can pass a Float as the first argument to replace the default
 * 2-second delay.
 */
package unnamed;

import com.braviria.tswen.Actions;

public class InviteDialog extends com.galralio.smsassster.BaseAdScreen {
    private float delaySeconds = 2.0f;

    public InviteDialog() {
        context.loadPackage("res/invite.fui");
        loadComponent("invite/页面_分享加载");
        setSize(context.getWidth(), context.getHeight());
    }

    @Override
    protected void onEnter() {
    }

    @Override
    protected void onShown() {
        addAction(Actions.runnableAfter(delaySeconds, () -> hide()));
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        if (args != null && args.length > 0) {
            // The first argument must be a Float, or this cast throws.
            delaySeconds = (Float) args[0];
        }
    }
}
