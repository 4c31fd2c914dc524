package unnamed;

import com.braviria.tswen.Action;
import com.braviria.tswen.Actions;

public class InviteDialog extends com.galralio.smsassster.BaseAdScreen {
    private float delaySeconds = 2.0f;

    public InviteDialog() {
        view.loadPackage("res/invite.fui");
        setComponent("invite/页面_分享加载");
        setSize(view.getWidth(), view.getHeight());
    }

    @Override
    protected void onEnter() {
    }

    @Override
    protected void onShown() {
        Action a = Actions.runnable(() -> hide());
        a.setSpeed(delaySeconds);
        addAction(a);
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        if (args != null && args.length > 0) {
            delaySeconds = (Float) args[0];
        }
    }
}
