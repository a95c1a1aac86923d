/*
 * Static helpers shared across the app: pixel conversion, preference and private-file storage, APK
 * validation, install and launch, camera and gallery intents, bitmap rounding, network and storage
 * checks, and building file paths for voice clips and downloaded APKs. The methods do not hand
 * in-memory state to each other; anything kept between calls goes to SharedPreferences or files.
 * getImei caches its hash in the default preferences, while saveCommPref, getCommPref and
 * markFirstLogin share the gh_comm_prefs file. installApk runs isSdCardMounted and isArchiveValid
 * before it starts the installer, and resolveApkFileName always passes its chosen path through
 * keepInDir before returning.
 */
package com.qihoo.lightqhsociaty.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.gl.lightqhsociaty_13268.R;
import com.qihoo.lightqhsociaty.entity.DataManager;
import com.qihoo.lightqhsociaty.entity.IdRegistry;
import com.qihoo.lightqhsociaty.uc.AccountManager;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.util.EncodingUtils;

public class AppUtils {
	private static int[] sizeCache = new int[]{0,0};
	private static int flag = 1;
	
	/**
	 * Multiplies by the display density and adds 0.5 before the int cast truncates, so the result
	 * is rounded to the nearest pixel: 10dp at density 1.5 gives 15.0 + 0.5, which truncates to
	 * 15, and 3dp gives 4.5 + 0.5 = 5.
	 */
	public static int dpToPx(Context context, float dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
	
	/**
	 * Reads an integer from this app's manifest meta-data. It returns -1 when the package lookup
	 * fails or there is no meta-data bundle at all, but a key missing from an existing bundle
	 * yields Bundle.getInt's default of 0.
	 */
	public static int getMetaDataInt(Context context,String key){
        int result = -1 ;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                result = appInfo.metaData.getInt(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result ;
    }

	/**
	 * Passes no invalid-file callback, so a bad archive only produces the toast.
	 */
	public static void installPackage(Context context, String filePath) {
		installApk(context, filePath, null);
	}
	
	/**
	 * 
	 * @param context
	 * @param filePath
	 * @param callback  下载文件无法安装时的回调
	 */
	public static void installApk(Context context, String filePath, InvalidFileCallback callback){
		// This check comes first: with storage unmounted the method toasts and returns without
		// validating the file or calling the callback.
		if(!isSdCardMounted()){
			UiUtils.showToast(context, "sd卡不可用");
			return;
		}
		Logger.logDebug("test", "Utils.filePath:"+filePath);
		// The file counts as valid only when the package manager can parse it (see
		// isArchiveValid). A truncated or corrupt download fails here, and the callback, when one
		// is given, receives the path.
		boolean isAvalible = AppUtils.isArchiveValid(context, filePath);
		if (!isAvalible) {
			Logger.logDebug("test", "Utils.filePath:"+filePath);
			UiUtils.showToast(context, "下载包无效，需重新下载");
			if(null != callback){
				callback.onInvalidFile(filePath);
			}
		}else{
			// The system installer does the install, reached through a VIEW intent with the APK
			// MIME type. NEW_TASK is needed because context may not be an Activity.
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + filePath),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	/**
	 * True for null, empty or whitespace-only text; for example "  " trims to length 0.
	 */
	public static boolean isBlank(String value) {
		if (value == null || value.trim().length() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Encodes the whole bitmap as PNG. PNG is lossless, so the quality value of 100 has no effect.
	 */
	public static byte[] bitmapToPng(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		final byte[] data = out.toByteArray();
		return data;
	}

	/**
	 * 读取指定文件的字节数组
	 *  
	 * @param file
	 * 
	 * @return byte[]
	 */
	public static byte[] readFileBytes(File file) {
		byte[] bs = null ;
		try{
			if(file != null){
				InputStream is = new FileInputStream(file);
				// The buffer is sized from file.length() so the loop can fill it in place; when
				// file is null, bs stays null and null is returned.
				bs =  new byte[(int)file.length()];
				if(bs.length > Integer.MAX_VALUE){
					System.out.println("this file is max ");
					return null;
				}
				int offset = 0 ;
				int numRead = 0 ;
				// read may return fewer bytes than requested, so the loop advances offset until
				// the buffer is full or read returns -1. A 10-byte file read as 6 and then 4 bytes
				// ends with offset 10.
				while(offset < bs.length && (numRead = is.read(bs,offset,bs.length - offset)) >= 0){
					offset += numRead ;
				}
				// 确保所有数据均被读取
				if(offset < bs.length){
					System.out.println("file length is error");
					return null;
				}else if(offset == bs.length){
					is.close();
				}
			}
		}catch(Exception e){
			// On any exception the stack trace is printed and bs is returned as it stands.
			e.printStackTrace();
		}
		return bs;
	}

	/**
	 * Measuring UNSPECIFIED in both directions lets the view report the size it wants with no
	 * parent limit; the result is {width, height} in pixels.
	 */
	public static int[] measureView(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int width = v.getMeasuredWidth(), height = v.getMeasuredHeight();
		return new int[]{width,height};
	}
	
	/**
	 * Decodes the full image behind uri through the content resolver and returns null if access or
	 * decoding throws.
	 */
	public static Bitmap getBitmapFromUri(Context context, Uri uri) {
		Bitmap bitmap = null;
		try {
			ContentResolver cr = context.getContentResolver();
			bitmap = MediaStore.Images.Media.getBitmap(cr, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;

	}

	/**
	 * 将bitmap按radius值做边角圆弧处理,若不处理则返回原图
	 * 
	 * @param bitmap
	 *            原图
	 * @param radius
	 *            圆弧弧度
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap, float radius) {
		// A null bitmap or a radius of zero or less returns the input itself. In every other case
		// a new ARGB_8888 bitmap is returned and the input is left unmodified.
		if(bitmap == null || radius <= 0){
			return bitmap;
		}
	    //create a bitmap as dst that will draw
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
	       bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas c = new Canvas(output);
	    Paint paint = new Paint();

	    //define a rectangle to set the outer rect into it
	    RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    //define a path with 4 radius corners
	    Path path = new Path();

	    // The eight values are x/y radius pairs for the four corners, all equal here.
	    path.addRoundRect(rectF,
	      new float[] {radius, radius,  
	                   radius, radius,  
	                   radius, radius,  
	                   radius, radius, },Path.Direction.CW);
	    //set anti alisa for smooth rendering
	    paint.setAntiAlias(true);
	    //make the background transparent as possible
	    c.drawARGB(0,  0,  0,  0);
	    //draw the rounded path to clip
	    c.drawPath(path, paint); 
	    //set the Xfermode as SRC_IN
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    //draw the bitmap over the path
	    c.drawBitmap(bitmap, 0,0, paint); 
	    // Pixels outside the rounded path stay transparent, because SRC_IN keeps source pixels
	    // only where the path was already drawn.
	    return output;
	}
	
	
	
	/**
	 * Returns a stored device hash, not the raw IMEI. The first call MD5-hashes the device id,
	 * ANDROID_ID and serial joined together and saves the hex result under app_qihoogh_imei. Later
	 * calls return that stored value without reading the hardware again. A null part contributes
	 * the text "null" to the joined string.
	 */
	public static String getImei(Context ctx) {
		String imei = PreferenceManager.getDefaultSharedPreferences(ctx).getString(
				"app_qihoogh_imei", "");
		if (TextUtils.isEmpty(imei)) {
			TelephonyManager tm = (TelephonyManager) ctx
					.getSystemService(Context.TELEPHONY_SERVICE);
			String sImei = tm.getDeviceId();
			String sAndroidID = Settings.System.getString(
					ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			String serialNo = getSerialNumber();
			imei = Md5Util.md5Hex(sImei + sAndroidID + serialNo);
			Logger.logDebug(
					"getIMEI2",
					"imei=" + sImei + "; AndroidID=" + sAndroidID
							+ "; serialNo:" + serialNo + "; sImei2:" + imei);
			// commit writes synchronously, so the value is persisted before the method returns.
			PreferenceManager.getDefaultSharedPreferences(ctx).edit()
					.putString("app_qihoogh_imei", imei).commit();
		}
		return imei;
	}

	/**
	 * Reads the ro.serialno property by reflection on android.os.SystemProperties. Any failure
	 * leaves the empty string, so getImei can still compute its hash.
	 */
	private static String getSerialNumber() {
		String serialNo = "";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class);
			serialNo = (String) get.invoke(c, "ro.serialno");
		} catch (Exception e) {
		}
		return serialNo;
	}

	/**
	 * Stores a string in the gh_comm_prefs file, opened with mode 0 (private). getCommPref and
	 * markFirstLogin use the same file.
	 */
	public static void saveCommPref(Context ctx, String inKey, String inValue) {
		SharedPreferences sharedPref = ctx.getSharedPreferences("gh_comm_prefs", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(inKey, inValue);
		editor.commit();
	}

	/**
	 * A missing key reads as the empty string.
	 */
	public static String getCommPref(Context ctx, String inKey) {
		SharedPreferences sharedPref = ctx.getSharedPreferences("gh_comm_prefs", 0);
		return sharedPref.getString(inKey, "");
	}

	/**
	 * Replaces the named file in the app's private files directory with content encoded in the
	 * platform default charset. Any exception is swallowed.
	 */
	public static void writeInternalFile(Context ctx, String name, String content) {
		try {
			FileOutputStream openFileOutput = ctx.openFileOutput(name,
					Context.MODE_PRIVATE);
			openFileOutput.write(content.getBytes());
			openFileOutput.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Reads the file with a single read into a buffer sized by available() and decodes it as
	 * UTF-8. Returns "" if the file cannot be opened or anything throws.
	 */
	public static String readInternalFile(Context ctx, String name) {
		String res = "";
		try {
			FileInputStream fin = ctx.openFileInput(name);
			int length = fin.available();
			byte[] buffer = new byte[length];
			fin.read(buffer);
			res = EncodingUtils.getString(buffer, "UTF-8");
			fin.close();
		} catch (Exception e) {
		}
		return res;
	}

	/**
	 * Computes HMAC-MD5 of inData keyed by skey, both converted with the default charset, and
	 * turns the 16-byte digest into text with ByteEncoder.encode. Returns "" if anything throws,
	 * including a null argument.
	 */
	public static String hmacMd5(String skey, String inData) {
		String encodedData = "";
		try {
			SecretKey key = new SecretKeySpec(skey.getBytes(), "HmacMD5");

			Mac mac = Mac.getInstance(key.getAlgorithm());
			mac.init(key);
			byte[] bytes = mac.doFinal(inData.getBytes());
			byte[] encodeBytes = ByteEncoder.encode(bytes, 0, bytes.length);
			encodedData = new String(encodeBytes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return encodedData;
	}

	/**
	 * Returns true only while the login flag is not yet 1. The flag reads as 0 when absent and is
	 * always set to 1 afterwards, so the first call returns true and every later call returns
	 * false.
	 */
	public static boolean markFirstLogin(Context ctx) {
		SharedPreferences sharedPref = ctx.getSharedPreferences("gh_comm_prefs", 0);
		boolean res = sharedPref.getInt("login", 0) != 1;
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt("login", 1);
		editor.commit();
		return res;
	}

	/**
	 * Builds the same external-storage path for the same inputs: /ghvoice/<md5 of account id, or
	 * "default">/<md5 of pkg>/<md5 of voiceName>.amr. Hashing turns arbitrary names into
	 * fixed-length hex segments with no slashes. No directories are created here.
	 */
	public static String buildVoicePath(Context ctx, String pkg, String voiceName) {
		StringBuilder path = new StringBuilder();
		path.append(Environment.getExternalStorageDirectory().getAbsolutePath())
				.append("/ghvoice/");
		String account = "default";
		if (AccountManager.getInstance(ctx).accountId != null) {
			account = Md5Util.md5Hex(AccountManager.getInstance(ctx).accountId);
		}
		path.append(account);
		path.append("/" + Md5Util.md5Hex(pkg));
		path.append("/" + Md5Util.md5Hex(voiceName) + ".amr");
		return path.toString();
	}

	/**
	 * Follows buildVoicePath's layout but adds a hashed folder for today's date and names the file
	 * after the current millisecond, so a new path comes back each call. Two calls in the same
	 * millisecond return the same path.
	 */
	public static String buildDatedVoicePath(Context ctx, String pkg) {
		StringBuilder path = new StringBuilder();
		path.append(Environment.getExternalStorageDirectory().getAbsolutePath())
				.append("/ghvoice/");
		String account = "default";
		if (AccountManager.getInstance(ctx).accountId != null) {
			account = Md5Util.md5Hex(AccountManager.getInstance(ctx).accountId);
		}
		path.append(account);
		Date date = new Date();
		// Formats in the device's default time zone, so "today" changes at local midnight.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String today = dateFormat.format(date);
		path.append("/" + Md5Util.md5Hex(today));
		path.append("/" + Md5Util.md5Hex(pkg));
		String name = String.valueOf(System.currentTimeMillis());
		path.append("/" + Md5Util.md5Hex(name) + ".amr");
		return path.toString();
	}

	/**
	 * True only when there is an active network and it reports isAvailable. No actual connection
	 * is attempted.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean res = false;
		if (connectivityManager.getActiveNetworkInfo() != null) {
			res = connectivityManager.getActiveNetworkInfo().isAvailable();
		}
		return res;
	}

	/**
	 * Works like getCommPref but reads the separate gh_wm file, so its keys do not collide with
	 * gh_comm_prefs.
	 */
	public static String getWmPref(Context ctx, String inKey) {
		SharedPreferences sharedPref = ctx.getSharedPreferences("gh_wm", 0);
		return sharedPref.getString(inKey, "");
	}

	public static void saveWmPref(Context ctx, String inKey, String inValue) {
		SharedPreferences sharedPref = ctx.getSharedPreferences("gh_wm", 0);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(inKey, inValue);
		editor.commit();
	}

	public static void scanMediaFile(Context context,String filePath) {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		Uri contentUri = Uri.parse(filePath);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
    }

	/**
	 * An archive counts as valid when PackageManager can parse its package info; a null result
	 * means it is unreadable or not a package.
	 */
	public static boolean isArchiveValid(Context context, String filePath) {
		return context.getPackageManager().getPackageArchiveInfo(filePath,
				PackageManager.GET_ACTIVITIES) != null;
	}

	/**
	 * Returns a raw List of Strings holding every installed application's package name, in the
	 * order the package manager reports them.
	 */
	public static List getInstalledPackageNames(Context context) {
		List<String> names = new ArrayList<String>();
		List<ApplicationInfo> apps = context.getPackageManager()
				.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo appInfo : apps) {
			names.add(appInfo.packageName);
		}
		return names;
	}

	/**
	 * Starts the launcher activity of an installed package. If the package is not installed, its
	 * entry is removed from IdRegistry and nothing starts. If it is installed but has no launcher
	 * activity, nothing happens.
	 */
	public static void launchApp(Context context, String packageName) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException localex) {
		}
		if (pi == null) {
			IdRegistry.getInstance().remove(packageName);
		} else {
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(pi.packageName);

			// 通过getPackageManager()的queryIntentActivities方法遍历
			List<ResolveInfo> resolveinfoList = packageManager
					.queryIntentActivities(intent, 0);

			// When several launcher activities match, only the first one is used.
			ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
			if (resolveinfo != null) {
				// 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
				String className = resolveinfo.activityInfo.name;
				// LAUNCHER Intent
				Intent intent2 = new Intent(Intent.ACTION_MAIN);
				intent2.addCategory(Intent.CATEGORY_LAUNCHER);

				// 设置ComponentName参数1:packagename参数2:MainActivity路径
				ComponentName cn = new ComponentName(packageName, className);

				// NEW_TASK allows starting from a non-Activity context. CLEAR_TOP brings an
				// existing instance to the front by clearing the activities above it.
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent2.setComponent(cn);
				context.startActivity(intent2);
			}
		}
	}

	/**
	 * Opens a picker for any image type. The result returns to the activity's onActivityResult
	 * with request code 3021, and a missing picker app shows a toast.
	 */
	public static void openGallery(Activity activity) {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException localex) {
			Toast.makeText(activity, "no find", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Asks the camera to write its photo to the fixed file from getTempImageFile, so every capture
	 * targets the same path; the result returns under request code 3023. Without mounted storage
	 * it only shows the not_have_sdcard text.
	 */
	public static void openCamera(Activity activity) {
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				File file = getTempImageFile();

				intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
				activity.startActivityForResult(intent,
						3023);
			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.not_have_sdcard), Toast.LENGTH_LONG)
						.show();
			}
		} catch (ActivityNotFoundException localex) {
			Toast.makeText(activity, "no find", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * True only for MEDIA_MOUNTED, which is read-write; a read-only mount reports a different
	 * state and returns false.
	 */
	public static boolean isSdCardMounted() {
		final String state = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(state);
	}

	/**
	 * Free bytes as available blocks times block size. Both are held as long before multiplying,
	 * so 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which is past the int range.
	 */
	public static long getAvailableStorage() {
		final File storageDirectory = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(storageDirectory.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize;
	}

	/**
	 * Picks a download path for an APK under parentDir from the last segment of url, and always
	 * routes the result through keepInDir. A blank url gives 未命名.apk, and a url with no slash is
	 * used whole as the name; both cases are percent-decoded.
	 */
	public static String resolveApkFileName(String parentDir, String url) {
		String filePath = null ;
		if (url == null || url.trim().length() == 0) {
			filePath = Uri.decode(parentDir + "/未命名.apk");
		} else {
			int lastIndex = url.lastIndexOf("/");
			if (lastIndex == -1) {
				filePath = Uri.decode(parentDir + "/" + url);
			} else {
				// With a trailing slash, the url minus that slash is placed under parentDir and
				// decoded, and no .apk is added.
				if (lastIndex == url.length() - 1) {
					filePath = url.substring(0, url.length() - 1);
					filePath = Uri.decode(parentDir + "/" + filePath);
				} else {
					String filename = url.substring(lastIndex + 1);
					// A query is cut off only when its ? comes after the last slash: .../game?v=2
					// gives game.
					int index = url.indexOf("?");
					if (index != -1) {
						if (index > lastIndex) {
							filename = url.substring(lastIndex + 1, index);
						}
					}
					if (TextUtils.isEmpty(filename)) {
						filename = System.currentTimeMillis() + ".apk";
					}
					String originalName = filename;
					File tmpFile = new File(parentDir + "/" + filename + ".apk");
					int suffix = 1;
					// Probes parentDir/<name>.apk, then <name>1.apk, <name>2.apk and so on. For
					// game with game.apk and game1.apk present, the loop stops at game2.
					while (tmpFile.exists() && suffix < Integer.MAX_VALUE) {
						filename = originalName + suffix;
						suffix++;
						tmpFile = new File(parentDir + "/" + filename + ".apk");
					}
					if (tmpFile.exists()) {
						filename = "" + System.currentTimeMillis();
					} else {
						filename = filename + "_" + System.currentTimeMillis();
					}
					// .apk is appended unless the name already ends with it.
					filePath = parentDir + "/"
							+ (filename.endsWith(".apk") ? filename : filename + ".apk");
				}
			}
		}
		return keepInDir(parentDir, filePath);
	}

	/**
	 * Compares canonical paths, which resolve .. segments and symlinks, and returns filePath
	 * unchanged only when it lies strictly inside parentDir. The appended separator stops a
	 * sibling such as /dl2 from matching /dl. Any other result, or an IOException, gives
	 * parentDir/<millis>.apk.
	 */
	private static String keepInDir(String parentDir, String filePath) {
		try {
			String base = new File(parentDir + "/").getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			if (target.startsWith(prefix)) {
				return filePath;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return parentDir + "/" + System.currentTimeMillis() + ".apk";
	}

	/**
	 * Always returns the same file, with temp.jpg appended to AppConfig.headDir and no separator
	 * inserted. Missing parent directories are created, but the file itself is not.
	 */
	public static File getTempImageFile() {
		File image = new File(AppConfig.headDir + "temp" + ".jpg");
		if (!image.getParentFile().exists()) {
			image.getParentFile().mkdirs();
		}
		return image;
	}

	/**
	 * Writes content to a new file in logPath named by the current time in yyyy_MM_dd_HH_mm_ss_SSS
	 * form plus .log, creating logPath if needed. A second call in the same millisecond replaces
	 * that file. The finally block closes the writer, which flushes the buffered text.
	 */
	public static void writeLogFile(String logPath, String content) {
		String dateFormartStr = "yyyy_MM_dd_HH_mm_ss_SSS";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormartStr);
		Date date = new Date();
		dateFormartStr = simpleDateFormat.format(date);
		final String filePath = logPath + "/" + dateFormartStr + ".log";
		File logDir = new File(logPath);
		if (!logDir.exists()) {
			logDir.mkdirs();
		}
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
					filePath), Charset.defaultCharset()));
			bw.write(content);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns the text after the last underscore in this app's package name, so x.y_77 gives 77,
	 * and also stores it as DataManager's subtitle. With no underscore, or one at the very end, it
	 * returns "" and leaves DataManager unchanged.
	 */
	public static String getChannelSuffix(Context context) {
		String suffix = "" ;
		String packageName = context.getPackageName();
		int index = packageName.lastIndexOf("_");
		if(!packageName.contains("_") || index == packageName.length() - 1){
			return suffix ;
		}
		DataManager.getInstance().setSubtitle(packageName.substring(index+1));
		return packageName.substring(index+1);
	}
}
