/*
 * Decides, when the list reaches its bottom, whether to fetch another page or mark the list as
 * finished.
 */
package com.valvifen.wallet.account.bill;

import com.garvotor.framework.Logger;
import com.garvotor.framework.ui.view.OnLoadMoreListener;

/**
 * 滚动底部加载更多监听器
 */
class RecordLoadMoreListener implements OnLoadMoreListener
{
    final BillRecordFragment fragment;

    RecordLoadMoreListener(final BillRecordFragment billRecordFragment)
    {
        fragment = billRecordFragment;
    }

    @Override
    public void onLoadMore()
    {
        Logger.e("mScrollListener", "onScrollRefresh");
        // 已加载的页都是满页时才继续请求下一页
        if (fragment.loader.records.size() >= fragment.loader.pageIndex
                * 20) {
            // For example, with pageIndex 2, 40 records lead here, while 35 records go to
            // showNoMoreData.
            fragment.loader.loadNextPage();
        }
        else {
            fragment.refreshLayout.showNoMoreData();
        }
    }
}
