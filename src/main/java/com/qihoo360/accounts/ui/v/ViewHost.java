/*
 * Has no methods; PageContainer.getPresenter returns an object of this type.
 */
package com.qihoo360.accounts.ui.v;

public interface ViewHost {
}
