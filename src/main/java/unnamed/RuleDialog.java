/*
 * Rules dialog screen. It loads its UI package, sizes itself to the whole context and wires the
 * close and contact buttons on enter. On show it shifts its layout for the notch height and
 * selects the tab passed as the first argument.
 */
package unnamed;

import com.braviria.Button;
import com.braviria.ScrollableList;
import com.braviria.TextField;
import com.galralio.smsassster.BaseAdScreen;

public class RuleDialog extends BaseAdScreen {
    private int selectedTab;

    public RuleDialog() {
        context.loadPackage("res/sw_real_021.fui");
        loadComponent("sw_real_021/规则说明弹窗");
        setSize(context.getWidth(), context.getHeight());
    }


    @Override
    protected void onEnter() {
        ((Button) findChild("m_btnClose")).setClickListener(btn -> hide());
        ((Button) findChild("m_btnContact")).setClickListener(btn -> app.platform.contactUs());
    }

    @Override
    protected void onShown() {
        float barHeight = app.platform.getNotchHeight();
        findChild("topBg").setHeight(findChild("topBg").getHeight() + barHeight); // 顶部背景加高 barHeight
        ScrollableList list = (ScrollableList) findChild("list");
        list.setHeight(findChild("list").getHeight() - barHeight); // 列表缩短并下移同样的高度
        list.setY(list.getY() + barHeight);
        TextField text = (TextField) list.getChild(0).findChild("text");
        text.setText(text.getDisplayText() + app.platform.getNotchHeight()); // 在文本末尾追加导航栏高度
        // selectedTab comes from setArguments and holds 0 if that was never called.
        stage.setState("tab", String.valueOf(selectedTab));
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        // The first argument must be an Integer; a missing or different value throws here.
        selectedTab = (int) args[0];
    }
}
