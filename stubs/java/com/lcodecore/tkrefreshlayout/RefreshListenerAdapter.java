/* Stand-in for RefreshListenerAdapter (com.lcodecore.tkrefreshlayout): refresh and load-more callbacks
   of a TwinklingRefreshLayout, both empty until overridden. */
package com.lcodecore.tkrefreshlayout;

public abstract class RefreshListenerAdapter {
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }
}
