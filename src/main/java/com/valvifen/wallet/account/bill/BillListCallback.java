package com.valvifen.wallet.account.bill;

/**
 * Every callback gets the page number that was requested, so a caller can tell the first page
 * apart from later ones.
 */
public interface BillListCallback {
	/**
	 * 此用户没有账单的情况下返回根据筛选条件返回加载不到更多的信息
	 *
	 * @param page
	 */
	public void onPageUnavailable(int page);

	/**
	 * 获取列表信息成功
	 * @param page
	 */
	public void onPageLoaded(int page);

	/**
	 * 获取列表信息失败
	 *
	 * @param page
	 * @param message
	 */
	public void onPageFailed(int page, String message);
}
