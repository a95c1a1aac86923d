/*
 * Click handler for the bank-card rows built by QPWalletRetrievePhonePwdActivity. It walks every
 * child of the shared container, so the clicked row ends up in select state 2 and every other row
 * in state 3. It also stores the clicked row's tagged card in the activity's selectedCard field,
 * which RetrieveClickListener reads later.
 */
package com.valvifen.wallet.account.pwd;

import android.view.View;
import android.widget.LinearLayout;

import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.view.QPWalletBindBankCardView;
import com.garvotor.framework.ui.ViewClickListener;

final class BankCardClickListener extends ViewClickListener {
    private final LinearLayout container;
    final QPWalletRetrievePhonePwdActivity activity;

    BankCardClickListener(final QPWalletRetrievePhonePwdActivity activity,
        final LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onViewClick(final View v) {
        // mark the clicked card as selected, reset all others
        for (int i = 0; i < container.getChildCount(); i++) {
            // The cast and the getTag cast hold because onCreate adds only
            // QPWalletBindBankCardView rows, each tagged with its own card model.
            final QPWalletBindBankCardView card = (QPWalletBindBankCardView) container.getChildAt(i);
            if (card == v) {
                card.setSelectState(2);
                activity.selectedCard = (QPWalletMyBankCardModel) card.getTag();
            } else {
                card.setSelectState(3);
            }
        }
    }
}
