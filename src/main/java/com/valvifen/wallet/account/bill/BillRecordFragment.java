/*
 * Shows one filtered list of bill records with pull-to-refresh and load-more. The type passed to
 * newInstance travels in the arguments and is handed to the loader in setupList. The loader
 * fetches pages and reports to BillRecordLoadCallback, which switches the state view or the
 * refresh layout and tells the adapter to redraw; the adapter reads rows directly from the
 * loader's records. The refresh, load-more and retry listeners call back into the loader through
 * this fragment's package-visible fields.
 */
package com.valvifen.wallet.account.bill;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.WalletFragment;
import com.valvifen.wallet.view.HeaderTheme;
import com.valvifen.wallet.view.QPWalletFeatureRefreshHeader;
import com.valvifen.wallet.view.QPWalletGeneralRefreshFooter;
import com.valvifen.wallet.view.QPWalletStateViewLayout;
import com.garvotor.framework.ui.view.OnLoadMoreListener;
import com.garvotor.framework.ui.view.OnRefreshListener;
import com.garvotor.framework.ui.view.RefreshListView;
import com.garvotor.framework.ui.view.RefreshViewLayout;

/**
 * 账单记录Fragment
 */
public class BillRecordFragment extends WalletFragment
{
    /**
     * 所有
     */
    public static final int TYPE_ALL = 0;

    /**
     * 收入
     */
    public static final int TYPE_INCOME = 1;

    /**
     * 支出
     */
    public static final int TYPE_EXPENSE = 2;

    private static final String ARG_TYPE = "type";

    /**
     * 构造Fragment实例
     * 
     * @param type 账单类型
     * @return Fragment实例
     */
    public static BillRecordFragment newInstance(final int type)
    {
        BillRecordFragment fragment = new BillRecordFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);

        return fragment;
    }

    BillRecordAdapter adapter;

    BillListLoader loader;

    /**
     * Created along with the fragment, so each listener holds this fragment before any view
     * exists.
     */
    private BillListCallback loadCallback = new BillRecordLoadCallback(this);

    QPWalletStateViewLayout stateView;

    RefreshViewLayout refreshLayout;

    private RefreshListView listView;

    com.garvotor.framework.ui.BaseClickListener retryListener = new RecordRetryListener(this);

    private OnRefreshListener refreshListener = new RecordRefreshListener(this);

    private OnLoadMoreListener loadMoreListener = new RecordLoadMoreListener(this);

    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(QPWalletR$layout.qp_wallet_billrecord_fragment_cen,
                null);

        stateView = (QPWalletStateViewLayout) view
                .findViewById(QPWalletR$id.state_state);

        refreshLayout = (RefreshViewLayout) view.findViewById(QPWalletR$id.refresh_bill);
        refreshLayout.setRefreshHeader(refreshListener, new QPWalletFeatureRefreshHeader(getActivity(), HeaderTheme.LIGHT));
        refreshLayout.setLoadMoreFooter(loadMoreListener, new QPWalletGeneralRefreshFooter(getActivity()));

        listView = (RefreshListView) refreshLayout.getContentView(RefreshListView.class);
        listView.setVerticalScrollBarEnabled(false);

        setupList();

        return view;
    }

    /**
     * 设置列表
     */
    private void setupList()
    {
        // Putting the state view in LOADING first makes the callback treat the first page's result
        // as the initial load rather than a pull-to-refresh.
        stateView.showLoading();

        adapter = new BillRecordAdapter(this, getActivity());
        loader = new BillListLoader(getActivity(), getArguments().getInt(
                ARG_TYPE), loadCallback);

        // Set only after the loader exists, because the adapter's getCount reads
        // fragment.loader.records.
        listView.setAdapter(adapter);

        loader.loadFirstPage();
    }
}
