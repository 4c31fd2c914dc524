package unnamed;

import com.braviria.Button;
import com.braviria.ScrollableList;
import com.braviria.TextField;
import com.galralio.smsassster.BaseAdScreen;

public class RuleDialog extends BaseAdScreen {
    private int selectedTab;

    public RuleDialog() {
        ConfigProvider.useLayout("res/sw_real_021.fui");
        setTitle("sw_real_021/规则说明弹窗");
        setSize(ConfigProvider.getWidth(), ConfigProvider.getHeight());
    }


    @Override
    protected void onEnter() {
        ((Button) findByPath("m_btnClose")).addClickListener(btn -> hide());
        ((Button) findByPath("m_btnContact")).addClickListener(btn -> app.links.openContact());
    }

    @Override
    protected void onShown() {
        float barHeight = app.links.getBarHeight();
        findByPath("topBg").setHeight(findByPath("topBg").getHeight() + barHeight); // 顶部背景加高 barHeight
        ScrollableList list = (ScrollableList) findByPath("list");
        list.setHeight(findByPath("list").getHeight() - barHeight); // 列表缩短并下移同样的高度
        list.setY(list.getY() + barHeight);
        TextField text = (TextField) list.getChild(0).findByPath("text");
        text.setText2(text.getDisplayText() + app.links.getNavBarHeight()); // 在文本末尾追加导航栏高度
        playerCore.ruleState.tabs.setSelected(selectedTab);
    }

    @Override
    public void setArguments(Object[] args) {
        super.setArguments(args);
        selectedTab = (int) args[0];
    }
}
