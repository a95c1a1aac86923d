/*
 * Animated dialog on the title-content layout. Its back image gets a chevron drawable in the theme
 * color, sized from two dimension resources.
 */
package com.valvifen.wallet.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.valvifen.wallet.QPWalletR$color;
import com.valvifen.wallet.QPWalletR$dimen;
import com.valvifen.wallet.QPWalletR$id;
import com.valvifen.wallet.QPWalletR$layout;
import com.valvifen.wallet.util.ButtonDrawables;
import com.garvotor.framework.ui.view.AnimatedDialog;

public class TitleContentDialog extends AnimatedDialog {
  
  public ImageView backImage;
  
  @Override
  protected int getLayoutId() {
    return QPWalletR$layout.qp_wallet_titlecontent_dialog;
  }
  
  public TitleContentDialog(Activity context) {
    super(context);
    // The image is looked up right after super(context), so the layout from getLayoutId must
    // already be in place.
    backImage = (ImageView) findViewById(QPWalletR$id.iv_dialog_back);
    int backImageWidth = context.getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_dialog_back_width);
    int backImageHeight = context.getResources().getDimensionPixelSize(QPWalletR$dimen.qp_wallet_dialog_back_height);
    
    // The third argument is a tenth of the width, for example 4 px for a 40 px image.
    BitmapDrawable drawable = ButtonDrawables.createChevron(backImageWidth, backImageHeight, backImageWidth / 10,
        context.getResources().getColor(QPWalletR$color.qp_wallet_theme_color));
    backImage.setImageDrawable(drawable);
  }
}
