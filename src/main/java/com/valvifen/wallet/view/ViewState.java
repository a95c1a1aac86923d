package com.valvifen.wallet.view;

//加载视图状态
public enum ViewState {
    /**
     * Display states for a loading view.
     */
    NORMAL, //正常
    ERROR, //出错
    EMPTY, //空
    LOADING;//加载中
}
