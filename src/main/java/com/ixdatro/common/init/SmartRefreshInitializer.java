/*
 * Sets app-wide SmartRefreshLayout defaults: classic header and footer with zero finish duration,
 * refresh on, no overscroll bounce, the footer following content when there is no more data, and
 * load-more on short content once enabled.
 */
package com.ixdatro.common.init;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshInitializer {

    public static void init() {
        // Layouts read these static defaults when they are created, so init must run before any
        // refresh layout is built.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context).setFinishDuration(0));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setFinishDuration(0));
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setEnableRefresh(true);
            // Load-more stays off unless a list turns it on with setEnableLoadMore(true).
            layout.setEnableLoadMore(false);
            layout.setEnableFooterFollowWhenNoMoreData(true);
            layout.setEnableOverScrollBounce(false);
            layout.setEnableLoadMoreWhenContentNotFull(true);
        });
    }

}
