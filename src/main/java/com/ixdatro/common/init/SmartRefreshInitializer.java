package com.ixdatro.common.init;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshInitializer {

    /**
     * Static defaults for SmartRefreshLayout; they apply to layouts created after this call, so
     * run it before any such layout is built.
     */
    public static void init() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context).b(0));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).b(0));
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.e(true);
            layout.f(false);
            layout.c(true);
            layout.b(false);
            layout.d(true);
        });
    }

}
