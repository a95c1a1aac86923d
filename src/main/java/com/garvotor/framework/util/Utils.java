/*
 * Stateless static helpers for storage space, screen metrics, the soft keyboard, bitmap scaling
 * and string formatting. Also holds validators for number strings, expiry dates, ID numbers and
 * card numbers, and RSA encryption with a Base64 public key. Only toid is shared state; it is a
 * public static field.
 */
package com.garvotor.framework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用工具方法：存储空间、屏幕、输入法、位图缩放，以及钱包的格式化与校验。
 */
public final class Utils {

	/** 钱包打开时传入的toid */
	public static String toid;

	private Utils() {
	}

	/**
	 * True only when external storage is mounted with read and write access.
	 */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static long getAvailableExternalSize() {
		return availableSize(Environment.getExternalStorageDirectory().getPath());
	}

	public static long getAvailableInternalSize() {
		return availableSize(Environment.getDataDirectory().getPath());
	}

	private static long availableSize(String path) {
		// Usable bytes for this app on the volume holding the path.
		return new File(path).getUsableSpace();
	}

	public static void hideInputMethod(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			// When nothing has focus, the decor view's window token is used, so the keyboard can
			// still be hidden.
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// Looks up the system dimension by name at runtime and returns 0 when it does not exist.
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5
		// px.
		return (int) (dip * getDensity(context) + 0.5f);
	}

	public static Bitmap getScaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			// Null input or a non-positive size returns the input unchanged instead of scaling it.
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 去掉逗号分隔列表中的一项，例如 ("a,cvv2,b", "cvv2", ",") 得到 "a,b"。 */
	public static String removeSubString(String source, String sub, String separator) {
		StringBuilder sb = new StringBuilder();
		for (String item : source.split(separator)) {
			// Items are compared trimmed but kept as written, and every matching item is dropped:
			// ("a, cvv2,b", "cvv2", ",") gives "a,b".
			if (!item.trim().equals(sub)) {
				if (sb.length() > 0) {
					sb.append(separator);
				}
				sb.append(item);
			}
		}
		return sb.toString();
	}

	/** 姓名只显示最后一个字，其余用*代替。 */
	public static String formatName(String name) {
		// Null and one-character names come back unchanged; "Alice" becomes "****e".
		if (name == null || name.length() < 2) {
			return name;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length() - 1; i++) {
			sb.append('*');
		}
		return sb.append(name.charAt(name.length() - 1)).toString();
	}

	/** 卡号每4位加一个空格。 */
	public static String formatBankCard(String cardNo) {
		if (cardNo == null) {
			return null;
		}
		// Existing spaces are removed first, so formatting a formatted number again gives the same
		// result: "6222 0212345" becomes "6222 0212 345".
		String digits = cardNo.replace(" ", "");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < digits.length(); i++) {
			if (i > 0 && i % 4 == 0) {
				sb.append(' ');
			}
			sb.append(digits.charAt(i));
		}
		return sb.toString();
	}

	public static int getLengthWithoutSpace(CharSequence s) {
		int length = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) != ' ') {
				length++;
			}
		}
		return length;
	}

	public static JSONObject StringMapToJSon(Map map) {
		JSONObject json = new JSONObject();
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			// If any put throws JSONException, the result is null rather than a partial object.
			try {
				json.put((String) entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				return null;
			}
		}
		return json;
	}

	public static boolean isNumbericString(String s) {
		// Accepts ASCII digits only and rejects the empty string.
		return s != null && s.length() > 0 && s.matches("[0-9]+");
	}

	/** 有效期，月份两位加年份两位，如 0825。 */
	public static boolean isMMYY(String s) {
		if (s == null || !s.matches("[0-9]{4}")) {
			return false;
		}
		// Only the month is checked: "1325" and "0025" fail, and any two digits pass as the year.
		int month = Integer.parseInt(s.substring(0, 2));
		return month >= 1 && month <= 12;
	}

	/** 18位身份证号，校验末位校验码。 */
	public static boolean isPeopleId(String id) {
		if (id == null || !id.matches("[0-9]{17}[0-9Xx]")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		String checks = "10X98765432";
		int sum = 0;
		// Weighted sum of the first 17 digits.
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		// The remainder picks the expected last character from checks, and a lowercase x counts as
		// X; for example, a remainder of 2 requires 'X'.
		return Character.toUpperCase(id.charAt(17)) == checks.charAt(sum % 11);
	}

	/** 银行卡号：13到19位数字，通过Luhn校验。 */
	public static boolean isCreditCard(String cardNo) {
		String digits = cardNo.replace(" ", "");
		if (!digits.matches("[0-9]{13,19}")) {
			return false;
		}
		int sum = 0;
		boolean twice = false;
		// Luhn check: from the right, every second digit is doubled and 9 is taken off results
		// over 9 (7 becomes 14, then 5). For "4111111111111111" the sum is 30, so it passes.
		for (int i = digits.length() - 1; i >= 0; i--) {
			int d = digits.charAt(i) - '0';
			if (twice) {
				d *= 2;
				if (d > 9) {
					d -= 9;
				}
			}
			sum += d;
			twice = !twice;
		}
		return sum % 10 == 0;
	}

	/** 全部是同一个字符，如 111111。 */
	public static boolean isRepeatedStr(String s) {
		// Empty or null input gives false; any single character gives true.
		if (s == null || s.length() == 0) {
			return false;
		}
		for (int i = 1; i < s.length(); i++) {
			if (s.charAt(i) != s.charAt(0)) {
				return false;
			}
		}
		return true;
	}

	/** 连续递增或递减的数字，如 123456、654321。 */
	public static boolean isContinuousNum(String s) {
		if (!isNumbericString(s) || s.length() < 2) {
			return false;
		}
		// The first pair sets the direction: "3210" passes, while "13579" (step 2) and "2109" (0
		// to 9) fail.
		int step = s.charAt(1) - s.charAt(0);
		if (step != 1 && step != -1) {
			return false;
		}
		for (int i = 2; i < s.length(); i++) {
			if (s.charAt(i) - s.charAt(i - 1) != step) {
				return false;
			}
		}
		return true;
	}

	/** 用Base64编码的X.509公钥做RSA加密，返回Base64密文；失败返回null。 */
	public static String rsaEncryptByPublic(String content, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			// With PKCS1 padding, input longer than the key allows makes doFinal throw, so the
			// method returns null.
			cipher.init(Cipher.ENCRYPT_MODE, key);
			return Base64.encodeToString(cipher.doFinal(content.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, including a bad key or bad Base64, gives null instead of an exception.
			return null;
		}
	}
}
