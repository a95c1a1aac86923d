/*
 * Shows every card in the fragment's specialCards list in a popup when the card row is tapped. The
 * first click builds a vertical layout with one QPWalletBindBankCardView per card and keeps both
 * the layout and the views. Later clicks detach the kept layout and update each view's position
 * and selection in place. A pick goes through BankCardSelectListener back to the fragment.
 */
package com.valvifen.wallet.account.withdraw;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valvifen.wallet.request.model.QPWalletMyBankCardModel;
import com.valvifen.wallet.view.QPWalletBindBankCardView;
import com.garvotor.framework.util.Utils;

import java.util.ArrayList;
import java.util.List;

class BankCardListBuilder extends com.garvotor.framework.ui.BaseClickListener {
    private LinearLayout cardListLayout;
    /**
     * Holds the views in the same order as specialCards. The refresh branch looks views up by card
     * index, so the list must not grow after the first build.
     */
    private List cardViews;
    final WithdrawBindCardFragment fragment;

    BankCardListBuilder(WithdrawBindCardFragment withdrawBindCardFragment) {
        super();
        this.fragment = withdrawBindCardFragment;
    }

    @Override
    public void handleClick(View view) {
        QPWalletBindBankCardView currentView;
        // the card list is built once; later clicks only refresh its state
        if (this.cardListLayout == null) {
            this.cardListLayout = new LinearLayout(this.fragment.getActivity());
            this.cardViews = new ArrayList();
            this.cardListLayout.setOrientation(1);
            for (int i = 0; i < this.fragment.bindCardListModel.specialCards.size(); i++) {
                QPWalletMyBankCardModel cardModel = (QPWalletMyBankCardModel) this.fragment.bindCardListModel.specialCards.get(i);
                currentView = new QPWalletBindBankCardView(this.fragment.getActivity());
                currentView.setBankCard(cardModel);
                // The position code follows the index: first gets 2, last gets 4, others get 3.
                // For example, three cards get 2, 3, 4. A single card is both first and last, and
                // the index 0 test wins, so it gets 2.
                if (i == 0) {
                    currentView.setItemPosition(2);
                } else if (i == this.fragment.bindCardListModel.specialCards.size() - 1) {
                    currentView.setItemPosition(4);
                } else {
                    currentView.setItemPosition(3);
                }
                // Compared by reference with the card that selectBankCard stored as the row's tag,
                // so only the current selection gets state 2.
                if (cardModel == this.fragment.bindCardView.getTag()) {
                    currentView.setSelectState(2);
                } else {
                    currentView.setSelectState(3);
                }
                currentView.setOnClickListener(new BankCardSelectListener(this, cardModel));
                this.cardViews.add(currentView);
                // The row width is -1 (MATCH_PARENT) and each row is 62 dp tall, converted to
                // pixels.
                this.cardListLayout.addView(currentView, new LinearLayout.LayoutParams(-1, Utils.dip2px(this.fragment.getActivity(), 62.0f)));
            }
        } else {
            // A view can have only one parent, so the kept layout is detached from the last popup
            // before it is shown again. If it has no parent, the call throws and the exception is
            // ignored.
            try {
                ((ViewGroup) this.cardListLayout.getParent()).removeView(this.cardListLayout);
            } catch (Exception e) {
            }
            for (int i2 = 0; i2 < this.fragment.bindCardListModel.specialCards.size(); i2++) {
                QPWalletMyBankCardModel cardModel2 = (QPWalletMyBankCardModel) this.fragment.bindCardListModel.specialCards.get(i2);
                currentView = (QPWalletBindBankCardView) this.cardViews.get(i2);
                if (i2 == 0) {
                    currentView.setItemPosition(2);
                } else if (i2 == this.fragment.bindCardListModel.specialCards.size() - 1) {
                    currentView.setItemPosition(4);
                } else {
                    currentView.setItemPosition(3);
                }
                if (cardModel2 == this.fragment.bindCardView.getTag()) {
                    currentView.setSelectState(2);
                } else {
                    currentView.setSelectState(3);
                }
            }
        }
        this.fragment.getWalletActivity().showPopup(this.cardListLayout, new RelativeLayout.LayoutParams(-1, -2));
    }
}
