/*
 * Carries a card's bank and channel details for the unbind-card pay flow, plus the list of input
 * field names the page must show. It can be built from a JSON response, from a channel and a field
 * list, or from a Parcel. writeToParcel and the Parcel constructor must use the same field order
 * so the object survives being passed as the unbind_card Intent extra that PayOrderCallback reads.
 */
package com.valvifen.wallet.pay;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.garvotor.framework.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class QPWalletUnBindBankCardModel implements Parcelable {
    /**
     * Comma-separated field-name lists in the same format as page_inputs.
     */
    public static final String CARD_FIELDS_BASIC = "cardno,accname,idno,cardphone";
    public static final String CARD_FIELDS_WITH_CVV = "cardno,accname,idno,cardphone,cvv2,cardexpire";
    public static final Parcelable.Creator CREATOR = new UnBindBankCardModelCreator();
    public String bankCode;
    public String bankLogoUrl;
    public String bankName;
    public String bankType;
    public String cardType;
    public String channelType;
    public String pageType;
    public String unbindChannel;
    public String unbindOrderNo;
    public String unbindPayType;
    /**
     * Raw list of String field names; every constructor sets it, so it is non-null after
     * construction and empty when no inputs are given.
     */
    public List viewNameList; //需要输入的字段id，如cardno

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch would shift
     * values into the wrong fields.
     */
    public QPWalletUnBindBankCardModel(Parcel parcel) {
        this.viewNameList = new ArrayList();
        this.unbindChannel = parcel.readString();
        this.unbindPayType = parcel.readString();
        this.unbindOrderNo = parcel.readString();
        this.bankType = parcel.readString();
        this.bankCode = parcel.readString();
        this.channelType = parcel.readString();
        this.pageType = parcel.readString();
        this.cardType = parcel.readString();
        this.bankLogoUrl = parcel.readString();
        this.bankName = parcel.readString();
        parcel.readList(this.viewNameList, String.class.getClassLoader());
    }

    /**
     * Fills only the bank and channel fields; unbindChannel, unbindPayType and unbindOrderNo stay
     * null.
     */
    public QPWalletUnBindBankCardModel(JSONObject json) {
        this.viewNameList = new ArrayList();
        this.channelType = json.optString("channel_type");
        this.pageType = json.optString("page_type");
        this.cardType = json.optString("cardtype");
        this.bankType = json.optString("banktype");
        this.bankCode = json.optString("bank_code");
        this.bankLogoUrl = json.optString("bank_logo_url");
        this.bankName = json.optString("bank_name");
        String pageInputs = json.optString("page_inputs");
        // Empty input, or the literal text "null" in any case, leaves the list empty.
        if (!TextUtils.isEmpty(pageInputs) && !"null".equalsIgnoreCase(pageInputs)) {
            try {
                // Drops cardpwd, idno and accname before splitting, so
                // "cardno,accname,idno,cardphone" becomes "cardno,cardphone". If anything here
                // throws, the list stays empty.
                this.viewNameList = new ArrayList(Arrays.asList(removeField(removeField(removeField(pageInputs, "cardpwd", ","), "idno", ","), "accname", ",").split(",")));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Splits pageInputs as given, without removing any fields.
     */
    public QPWalletUnBindBankCardModel(String unbindChannel, String pageInputs) {
        this.viewNameList = new ArrayList();
        this.unbindChannel = unbindChannel;
        if (!TextUtils.isEmpty(pageInputs) && !"null".equalsIgnoreCase(pageInputs)) {
            try {
                this.viewNameList = new ArrayList(Arrays.asList(pageInputs.split(",")));
            } catch (Exception e) {
                Logger.error(getClass().getSimpleName(), e);
            }
        }
    }

    // 从分隔的字段列表中去掉 field 及其后的分隔符
    String removeField(String inputs, String field, String separator) {
        // Returns the inputs unchanged when either string is null or empty, or when the field does
        // not occur.
        if (!(TextUtils.isEmpty(inputs) || TextUtils.isEmpty(field))) {
            if (inputs.contains(field)) {
                // A field at the very end is removed alone; anywhere else it is removed together
                // with its trailing separator. For example, removing idno from "cardno,idno" gives
                // "cardno,", and split later drops the trailing empty entry.
                return inputs.indexOf(field) == inputs.length() - field.length() ? inputs.replace(field, "") : inputs.replace(new StringBuilder(String.valueOf(field)).append(separator).toString(), "");
            }
        }
        return inputs;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        // Prints the bank and channel fields and the field list, but not the unbind channel, pay
        // type or order number.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("VerifyBankcardNoModel [").append("banktype=").append(this.bankType).append(", bank_code=").append(this.bankCode).append(", channel_type=").append(this.channelType).append(", page_type=").append(this.pageType).append(", cardtype=").append(this.cardType).append(", bank_logo_url=").append(this.bankLogoUrl).append(", bank_name=").append(this.bankName).append(", view_name_list=").append(this.viewNameList).append("]");
        return stringBuilder.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.unbindChannel);
        parcel.writeString(this.unbindPayType);
        parcel.writeString(this.unbindOrderNo);
        parcel.writeString(this.bankType);
        parcel.writeString(this.bankCode);
        parcel.writeString(this.channelType);
        parcel.writeString(this.pageType);
        parcel.writeString(this.cardType);
        parcel.writeString(this.bankLogoUrl);
        parcel.writeString(this.bankName);
        parcel.writeList(this.viewNameList);
    }
}
