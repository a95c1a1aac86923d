/*
 * Buffers analytics records in per-level log files and promotes them into a report file, then into
 * a backup file that uploads are read from. Each file holds one encoded JSON object per line:
 * writers decode the last line, change it and write it back, while appendReport adds new lines.
 * loadEvents runs checkFiles to move due level files into the report file and merge that into the
 * backup, then returns the backup's lines, which clearEvents later removes. One static semaphore
 * permit serialises the loading, saving, clearing and removing methods. init must run first, since
 * it builds the singleton and fills the static paths.
 */
package com.qihoo.sdk.report.store;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.qihoo.sdk.report.QHStatAgent;
import com.qihoo.sdk.report.QHStatAgent.DataUploadLevel;
import com.qihoo.sdk.report.common.CodecUtils;
import com.qihoo.sdk.report.common.EventSerializer;
import com.qihoo.sdk.report.common.FileUtils;
import com.qihoo.sdk.report.common.JsonUtils;
import com.qihoo.sdk.report.common.PrefUtils;
import com.qihoo.sdk.report.common.ReportSettings;
import com.qihoo.sdk.report.config.ReportConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责数据的存储。<br/>
 * 文件格式为:<br/>
 * {header:{}, view {},tap {},dwell {}}<br/>
 * 入库后，每条记录都会被编码后按行保存，如下:<br/>
 * {header:xxx}<br/>
 * {view: xxx}<br/>
 */
public class ReportStore2 implements ReportStore {

    // 文件路径
    private static String reportPath;
    /**
     * Path of the L5 log file; every other level uses this path plus "_" and the level name (see
     * getLevelPath), and listReportFiles scans this path's parent directory for all of them.
     */
    private static String logPath;
    /**
     * File of merged data waiting to be sent; loadEvents splits it into lines and clearEvents
     * deletes sent lines from it.
     */
    private static String backupPath;
    /**
     * A single permit, and Semaphore is not reentrant, so code running while it is held
     * (appendReport, checkFiles, writeJson) must not acquire it again. Each holder releases it in
     * finally only after its own acquire succeeded.
     */
    private static Semaphore fileLock = new Semaphore(1);
    final private String baseDir;
    /**
     * Created once by init; getInstance throws until then.
     */
    private static ReportStore2 instance;

    /**
     * Builds the three paths by plain concatenation: baseDir, a subdirectory name, then the Base64
     * of the package name with no line wraps. For example, a package "a.b" gives baseDir +
     * "log/YS5i" as the L5 log path. The paths are static but only set here, and init constructs
     * at most one instance.
     */
    private ReportStore2(Context context) {
        this.baseDir = FileUtils.getBaseDir(context);
        String packageName = context.getPackageName();
        // getBytes uses the platform default charset.
        String enPN = new String(Base64.encode(packageName.getBytes(), Base64.NO_WRAP));
        ReportStore2.reportPath = this.baseDir + "report/" + enPN;
        ReportStore2.logPath = this.baseDir + "log/" + enPN;
        ReportStore2.backupPath = this.baseDir + "backup/" + enPN;
    }

    /**
     * 获取ReportStore实例对象
     *
     * @return ReportStore
     */
    public static ReportStore getInstance() {
        // Reaching this throw means init has not been called yet.
        if (ReportStore2.instance == null) {
            throw new IllegalArgumentException("must call init");
        } else {
            return ReportStore2.instance;
        }
    }

    /**
     * 连接字符串
     *
     * @param strings   list string
     * @param delimiter 分割点
     * @return String
     */
    static String join(Collection<String> strings, String delimiter) {
        // Puts the delimiter after every element but the last. For example, ["a","b","c"] joined
        // with "\n" gives "a\nb\nc". A single element gets no delimiter, and an empty collection
        // gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;

        for (String s : strings) {
            stringBuilder.append(s);
            index++;
            if (index < strings.size()) {
                stringBuilder.append(delimiter);
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 追加一条JSON记录
     *
     * @param jsonObject jsonObject
     * @param uploadLevel 上传级别
     */
    @SuppressWarnings("SameParameterValue")
    private synchronized void appendReport(final Context context, final JSONObject jsonObject,
                                           final DataUploadLevel uploadLevel) {
        // Reads the whole level file, adds the encoded record on a new line and rewrites the file
        // through writeFile, which skips the write when storage is low. It takes no semaphore:
        // saveEventAtTime calls it while already holding fileLock. Any failure is reported through
        // onError if error logging is enabled, and the record is lost.
        try {
            String logPath = this.getLevelPath(uploadLevel);
            String content = FileUtils.readFile(logPath);
            content += "\n" + CodecUtils.encode(jsonObject.toString());
            this.writeFile(logPath, content);
        } catch (Exception e) {
            if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(context), 2)) {
                QHStatAgent.onError(context, CodecUtils.getErrorMessage(e), "dcsdk");
            }
            e.printStackTrace();
        }
    }

    /**
     * 合并json到target
     *
     * @param source source json
     * @param target target json
     * @return boolean
     * @throws JSONException json exception
     */
    public static boolean mergeJson(JSONObject source, JSONObject target) throws JSONException {
        // Merges source into target in place. It refuses, returning false, in three cases: both
        // objects carry a header, or either one has type 1. Otherwise it copies header and type
        // over, passes each element of a source array to JsonUtils.addToArray under the same key,
        // and merges nested arrays one level deep. It returns true even when some keys failed.
        // mergeFiles uses this result to decide whether a record joins the previous line or starts
        // a new one.
        boolean result = true;
        JSONObject value;
        JSONArray arr;
        // Keeps two headed records apart, so a header can only land in a target that has none.
        if ((target.has("header") && source.has("header"))) {
            result = false;
        } else if ((target.has("type") && target.getLong("type") == 1)) {
            result = false;
        } else if ((source.has("type") && source.getLong("type") == 1)) {
            result = false;
        } else {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A JSONException here is printed and skips only the rest of the current key.
                // Anything merged before it stays in target.
                try {
                    // 如果来源header部分，则直接替换;
                    // type 直接替换;
                    if (key.equalsIgnoreCase("header")) {
                        target.put(key, source.getJSONObject(key));
                    } else if (key.equalsIgnoreCase("type")) {
                        target.put(key, source.get(key));
                    } else {
                        // getJSONObject(i) throws when an element is not an object. Elements added
                        // before that point remain in target.
                        if (JSONArray.class.isInstance(source.get(key))) {
                            arr = source.getJSONArray(key);
                            // 如果来源是数组，则对每个元素，都与目标合并。目标合并完后仍为数组
                            for (int i = 0; i < arr.length(); i++) {
                                JsonUtils.addToArray(target, key, arr.getJSONObject(i));
                            }

                        } else {
                            // 如果来源KEY是字典，
                            JSONObject o = source.getJSONObject(key);
                            // The existing target value must be an object, or getJSONObject throws
                            // and the key is skipped. Sub-keys of o whose values are not arrays
                            // are ignored.
                            if (target.has(key)) {
                                // 如果目标KEY也是字典，则遍历o的所有子KEY并把子数组合入到目标对应的子字典中
                                value = target.getJSONObject(key);
                                Iterator<String> iterator2 = o.keys();
                                while (iterator2.hasNext()) {
                                    String k = iterator2.next();
                                    if (JSONArray.class.isInstance(o.get(k))) {
                                        // 如果来源KEY是数组，
                                        arr = o.getJSONArray(k);
                                        for (int i = 0; i < arr.length(); i++) {
                                            JsonUtils.addToArray(value, k, arr.getJSONObject(i));
                                        }
                                    }
                                }
                            } else {
                                // 如果目标没有，直接放入，不做深复制
                                target.put(key, o);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            result = true;
        }

        return result;
    }

    /**
     * Synchronized and idempotent: only the first call's context is used to build the instance and
     * the paths.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new ReportStore2(context);
        }
    }

    /**
     * 检查日志文件：将log及各级日志合并到report文件，再将report合并到backup文件
     * */
    private boolean checkFiles(){
        // Moves data toward the backup in a fixed order. It first makes sure the parent
        // directories exist, then purges everything if storage is low, and makes sure the backup
        // exists. The L5 log and each due level file then go into the report file, the report is
        // merged into the backup, and an oversized backup is dropped. It returns false when a path
        // is empty or storage is low, otherwise true, even if a step failed. It runs with fileLock
        // held by loadEvents.
        if(QHStatAgent.isLoggingEnabled()) Log.i("QHFile", "check report file");
        if (TextUtils.isEmpty(ReportStore2.logPath)) {
            return false;
        } else {
            File file = new File(ReportStore2.logPath);
            File parent = file.getParentFile();
            // The result of mkdirs is not checked; later file operations simply find no file.
            if (parent.exists() == false) {
                parent.mkdirs();
            }

            // backupPath为待发送数据的备份文件
            if (TextUtils.isEmpty(ReportStore2.backupPath)) {
                return false;
            } else {
                File backfile = new File(ReportStore2.backupPath);
                File backParent = backfile.getParentFile();
                if (backParent.exists() == false) {
                    backParent.mkdirs();
                }

                // 检测reportPath数据文件
                if (TextUtils.isEmpty(ReportStore2.reportPath)) {
                    return false;
                } else {
                    File rfile = new File(ReportStore2.reportPath);
                    File reportParent = rfile.getParentFile();
                    if (reportParent.exists() == false) {
                        reportParent.mkdirs();
                    }
                    // 检测剩余空间，进行文件删除
                    if (FileUtils.getFreeSize(FileUtils.getStorageRoot()) <= ReportSettings.getMinStorageSize()) {
                        // 空间不足，删除所有
                        List<String> ff = this.listReportFiles();
                        for(String filename:ff){
                            new File(filename).delete();
                        }
                        backfile.delete();
                        rfile.delete();
                        // 本次缓存数据全部丢弃
                        return false;
                    }
                    // Creates an empty backup so that the report can later be merged into it with
                    // mergeFiles rather than copied.
                    if (backfile.exists() == false) {
                        try {
                            backfile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // 合并5级策略的缓存数据到report内
                    if(file.exists() && rfile.exists() && file.length() >= 35){
                        if(QHStatAgent.isLoggingEnabled()) Log.i("QHFile", "log report merge");
                        FileUtils.appendFile(file.getAbsolutePath(),rfile.getAbsolutePath());
                        FileUtils.deleteFile(file.getAbsolutePath());
                    }
                    else if(file.exists() && file.length() >= 35){
                        if(QHStatAgent.isLoggingEnabled()) Log.i("QHFile", "log copy to report");
                        FileUtils.copyFile(file.getAbsolutePath(),rfile.getAbsolutePath());
                        FileUtils.deleteFile(file.getAbsolutePath());
                    }
                    // 单级合并到report -- 未到该级别的时间间隔时不做合并，单级会一直累积数据。
                    try {
                        // getLevels lists levels from the files on disk, and L5 is skipped because
                        // it was moved just above. Any other level is moved only once
                        // PrefUtils.isMergeDue reports its interval has passed. Until then its
                        // file keeps growing.
                        for (DataUploadLevel level : this.getLevels()) {
                            if (level != DataUploadLevel.L5) {
                                long interval = CodecUtils.getInterval(ReportSettings.getContext(), level);
                                boolean ismerge = PrefUtils.isMergeDue(ReportSettings.getContext(), level.name(), interval);
                                CodecUtils.log("QHFile", "Level:" + level.name() + ",Interval:" + interval + ",IsMerge:" + ismerge);

                                if (ismerge) {
                                    File lfile = new File(this.getLevelPath(level));
                                    if (lfile.exists() && rfile.exists() && lfile.length() >= 35) {
                                        if (QHStatAgent.isLoggingEnabled()) Log.i("QHFile", "log report merge:" + level.name());
                                        FileUtils.appendFile(lfile.getAbsolutePath(), rfile.getAbsolutePath());
                                        FileUtils.deleteFile(lfile.getAbsolutePath());
                                    } else if (lfile.exists() && lfile.length() >= 35) {
                                        if (QHStatAgent.isLoggingEnabled()) Log.i("QHFile", "log copy to report");
                                        FileUtils.copyFile(lfile.getAbsolutePath(), rfile.getAbsolutePath());
                                        FileUtils.deleteFile(lfile.getAbsolutePath());
                                    }
                                    // The merge time is recorded whenever the level was due, even
                                    // if its file was too small to move. This restarts that
                                    // level's interval.
                                    PrefUtils.markMerged(ReportSettings.getContext(), level.name());
                                }
                            }
                        }
                    } catch (Exception e) {
                        try {
                            if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(ReportSettings.getContext()), 2)) {
                                QHStatAgent.onError(ReportSettings.getContext(), CodecUtils.getErrorMessage(e), "dcsdk");
                            }
                        }catch (Exception t){

                        }
                    }
                    // 将report合并到backfile
                    if(rfile.exists() && backfile.exists() && rfile.length() >= 35){
                        if(QHStatAgent.isLoggingEnabled()) Log.i("QHFile", "report backup merge");
                        this.mergeFiles(rfile.getAbsolutePath(),backfile.getAbsolutePath());
                    }
                    else if(rfile.exists() && rfile.length() >= 35){
                        if(QHStatAgent.isLoggingEnabled()) Log.i("QHFile", "log copy to backup");
                        FileUtils.copyFile(rfile.getAbsolutePath(),backfile.getAbsolutePath());
                        FileUtils.deleteFile(rfile.getAbsolutePath());
                    }
                    // A backup above the maximum size is deleted outright, dropping everything not
                    // yet sent.
                    if (backfile.length() > ReportSettings.getMaxFileSize()) {
                        // 备份文件过大，删除
                        backfile.delete();
                    }
                    return true;
                }
            }
        }
    }

    /**
     * 是否有上次发送日期
     *
     * @param context QHStatAgent context
     * @return true | false
     */
    private boolean hasLastSendDate(final Context context) {
        // Checks only that the preference key exists, not what it holds.
        return PrefUtils.hasKey(context, PrefUtils.PrefKey.LastSendDate.name());
    }

    /**
     * 根据上传级别，获取日志存储的绝对路径。
     *
     * @param uploadLevel 上传级别
     * @return 日志文件路径
     */
    protected String getLevelPath(DataUploadLevel uploadLevel) {
        // L5 maps to logPath itself, and any other level appends "_" and its enum name. getLevels
        // parses names in this format back into levels.
        if (uploadLevel == DataUploadLevel.L5) {
            return ReportStore2.logPath;
        } else {
            return ReportStore2.logPath + "_" + uploadLevel.name();
        }
    }

    /**
     * 加载日志数据
     *
     * @param context QHStatAgent context
     * @return List&ltString&gt
     */
    @Override
    public List loadEvents(final Context context) {
        // Holds fileLock while it consolidates files and reads the backup, so writers cannot
        // change the files in between. The returned strings are the backup's encoded lines exactly
        // as stored, which is the form clearEvents later looks for.
        List events = new ArrayList();
        boolean acquired = false;
        try {
            ReportStore2.fileLock.acquire();
            acquired = true;
            // The result is ignored; the backup is read even when checkFiles returned false.
            this.checkFiles();
            String content = FileUtils.readFile(ReportStore2.backupPath);
            // With an empty or short backup, the only possible result is one encoded low-storage
            // event. It is built only if nothing has been sent before and free space is at or
            // below the minimum; otherwise the list stays empty.
            if (TextUtils.isEmpty(content) || content.length() < 35) {
                try {
                    if (!hasLastSendDate(context)) {
                        //读取磁盘空间
                        long size = FileUtils.getFreeSize(FileUtils.getStorageRoot());
                        if (size <= ReportSettings.getMinStorageSize()) {
                            CodecUtils.log("QHFile", "FreeSize=" + size + ",getMinStorageSize=" + ReportSettings.getMinStorageSize());
                            events.add(CodecUtils.encode(EventSerializer.buildLowStorageEvent(context, size).toString())); // 编码发送
                        }
                    }
                } catch (Exception e) {
                    if (QHStatAgent.isLoggingEnabled()) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Each element is one encoded record. Empty lines, such as those left by
                // clearEvents, are skipped.
                String[] records = content.split("\n");
                for (int i = 0; i < records.length; i++) {
                    if (!TextUtils.isEmpty(records[i])) { // 二次过滤下空
                        events.add(records[i]);
                    }
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // The permit is released only when this call acquired it, so an interrupted acquire
            // leaves another holder's permit alone.
            if (acquired) {
                ReportStore2.fileLock.release();
            }
        }
        return events;
    }

    /**
     * 读取json
     *
     * @param filename 文件路径
     * @return JSONObject
     */
    protected JSONObject readJson(String filename) throws JSONException {
        // Returns the last line of the file, decoded into JSON, because that line is the record
        // writers keep updating. For example, content "A\nB" yields decode("B"). An empty file, or
        // a last line that decodes to an empty string, gives {}. A line that is not valid JSON
        // throws JSONException to the caller.
        JSONObject jsonObject = new JSONObject();
        String content = FileUtils.readFile(filename);
        if (!TextUtils.isEmpty(content)) {
            String[] records = content.split("\n");
            // String.split drops trailing empty strings, so content ending in "\n" still reads its
            // last non-empty line.
            String data = CodecUtils.decode(records[records.length - 1]);
            if (TextUtils.isEmpty(data)) {
                data = "{}";
            }
            jsonObject = new JSONObject(data);
        }
        return jsonObject;
    }

    /**
     * 存储静态配置信息
     *
     * @param context QHStatAgent context
     * @param config  config
     */
    @Override
    public void saveConfig(Context context, ReportConfig config) {
        // For each level file, strips the header fields that config disables from the last record
        // and writes it back. Earlier lines and the backup are not touched. An exception stops the
        // remaining files and is reported when enabled.
        boolean acquired = false;
        try {
            ReportStore2.fileLock.acquire();
            acquired = true;

            List<String> f = this.listReportFiles();

            for (String file : f) {
                JSONObject localcfg = this.readJson(file);
                this.filterHeaderFields(localcfg, config);
                this.writeJson(file, localcfg);
            }

        } catch (Exception e) {
            if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(context), 2)) {
                QHStatAgent.onError(context, CodecUtils.getErrorMessage(e), "dcsdk");
            }
            e.printStackTrace();
            return;
        } finally {
            if (acquired) {
                ReportStore2.fileLock.release();
            }
        }
    }

    /**
     * 清理日志文件
     *
     * @param context QHStatAgent context
     * @param records 相关记录
     */
    @Override
    public void clearEvents(Context context, String records) {
        // Removes the given text from the backup under fileLock. A newline is added first so the
        // last record also matches records + "\n". Missing text is only reported; the file is
        // still rewritten. For example, "A\nB\nC" with records "B" becomes "A\nB\nC\n" and then
        // "A\nC\n". The write goes straight to FileUtils.writeFile, so the low-storage check in
        // writeFile does not apply.
        boolean acquired = false;
        try {
            ReportStore2.fileLock.acquire();
            acquired = true;
            String content = FileUtils.readFile(ReportStore2.backupPath);
            content += "\n";

            if (!content.contains(records + "\n")) {
                //packed data not found in file content.
                if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(context), 2)) {
                    QHStatAgent.onError(context, "removeBackupBackage: data not found in file content\n\tat QHFile", "dcsdk");
                }
            }
            // The second replace catches any occurrence not followed by a newline. The last
            // replace then collapses the doubled newline left behind, in one pass.
            String text = content.replace(records + "\n", "").replace(records, "").replace("\n\n","\n");
            FileUtils.writeFile(ReportStore2.backupPath, text);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (acquired) {
                ReportStore2.fileLock.release();
            }
        }
    }

    @Override
    @SuppressWarnings("SameParameterValue")
    public synchronized void saveEvent(Context context, String type, String pt, JSONObject jsonObj, DataUploadLevel uploadLevel) {
        // Adds jsonObj to the nested array at last-record[type][pt] of the level file. Missing
        // levels of the structure are created. For example, type "view" and pt "page1" on {} give
        // {"view":{"page1":[jsonObj]}}. It holds both the instance monitor and fileLock.
        boolean acquired = false;
        try {
            ReportStore2.fileLock.acquire();
            acquired = true;
            String logPath = this.getLevelPath(uploadLevel);
            JSONObject jsonObject = this.readJson(logPath);
            try {
                /*{
                    "click": {
                        "page1": [{
                            "tt": 5000,
                            "oc": 3000
                        }, {
                            "tt": 5000,
                            "oc": 3000
                        }],
                        "page2": [{
                            "tt": 5000,
                            "oc": 3000
                        }, {
                            "tt": 5000,
                            "oc": 3000
                        }]
                    },
                    "view": {
                        "page1": [{
                            "tt": 5000,
                            "oc": 3000
                        }, {
                            "tt": 5000,
                            "oc": 3000
                        }],
                        "page2": [{
                            "tt": 5000,
                            "oc": 3000
                        }, {
                            "tt": 5000,
                            "oc": 3000
                        }]
                    },
                    "dwell": {
                        "page1": [{
                            "tt": 5000,
                            "oc": 3000
                        }, {
                            "tt": 5000,
                            "oc": 3000
                        }],
                        "page2": [{
                            "tt": 5000,
                            "oc": 3000
                        }, {
                            "tt": 5000,
                            "oc": 3000
                        }]
                    }
                }*/
                // "type:{"page1":[{},{}]}"
                JSONObject points = null;
                // If type or pt exists with a value of another kind, getJSONObject or getJSONArray
                // throws. The inner catch reports it and the record is written back unchanged.
                if (jsonObject.has(type)) {
                    points = jsonObject.getJSONObject(type);
                } else {
                    points = new JSONObject();
                    jsonObject.put(type, points);
                }

                // "page1":[{},{}]
                JSONArray events = null;
                if (points.has(pt)) {
                    events = points.getJSONArray(pt);
                } else {
                    events = new JSONArray();
                    points.put(pt, events);
                }
                events.put(jsonObj);

            } catch (JSONException e) {
                if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(context), 2)) {
                  QHStatAgent.onError(context, CodecUtils.getErrorMessage(e), "dcsdk");
                }
                e.printStackTrace();
                CodecUtils.log("QHFile", e.toString());
            }
            // writeJson replaces the last line. If the encoded record has reached the maximum
            // length, writeJson also adds an empty record, so the next save starts a new line.
            writeJson(logPath, jsonObject);
        } catch (Exception e) {
            if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(context), 2)) {
                QHStatAgent.onError(context, CodecUtils.getErrorMessage(e), "dcsdk");
            }
            e.printStackTrace();
            return;
        } finally {
            if (acquired) {
                ReportStore2.fileLock.release();
            }
        }
    }

    /**
     * 存储日志数据
     *
     * @param context     QHStatAgent context
     * @param type        事件名
     * @param data        JSON数据
     */
    @Override
    @SuppressWarnings("SameParameterValue")
    public synchronized void saveEventData(Context context, String type, JSONObject data, DataUploadLevel uploadLevel) {
        // Adds data to the array under the top-level key type in the level file's last record, via
        // JsonUtils.addToArray, and writes the record back. Errors are reported when enabled and
        // leave the file as it was.
        boolean acquired = false;
        try {
            ReportStore2.fileLock.acquire();
            acquired = true;
            String logPath = this.getLevelPath(uploadLevel);
            JSONObject jsonObject = this.readJson(logPath);
            JsonUtils.addToArray(jsonObject, type, data);
            writeJson(logPath, jsonObject);
        } catch (Exception e) {
            if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(context), 2)) {
                QHStatAgent.onError(context, CodecUtils.getErrorMessage(e), "dcsdk");
            }
            e.printStackTrace();
            return;
        } finally {
            if (acquired) {
                ReportStore2.fileLock.release();
            }
        }
    }

    /**
     * 存储时间事件
     *
     * @param context     QHStatAgent context
     * @param jsonObject  JSON对象
     * @param sessionTime session time
     * @param uploadLevel 上传级别
     */
    @Override
    @SuppressWarnings("SameParameterValue")
    public void saveEventAtTime(Context context, JSONObject jsonObject, long sessionTime, DataUploadLevel uploadLevel) {
        // Stores a header for the level file. When sessionTime is 1 it appends a record {header,
        // type:1} and then an empty record. Otherwise the header goes into the current last
        // record, or into a new record if that one already has a header. A type is added only when
        // sessionTime is positive. Later event saves always land in whatever record is last.
        boolean acquired = false;
        try {
            ReportStore2.fileLock.acquire();
            acquired = true;
            String logPath = this.getLevelPath(uploadLevel);
            JSONObject jsonObject1;
            if (sessionTime == 1) {
                jsonObject1 = new JSONObject();
                try {
                    jsonObject1.put("header", jsonObject);
                    jsonObject1.put("type", sessionTime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The empty record after the type-1 header becomes the last line, so later events
                // are written there and the type-1 record stays as written. mergeJson also refuses
                // to merge type-1 records.
                appendReport(context, jsonObject1, uploadLevel);
                appendReport(context, new JSONObject(), uploadLevel);
            } else {
                jsonObject1 = this.readJson(logPath);
                try {
                    // 已有header时追加新记录
                    if (jsonObject1.has("header")) {
                        // A fresh record is appended rather than overwriting, so the earlier
                        // header and its events are kept. Events saved next join this new header.
                        jsonObject1 = new JSONObject();
                        jsonObject1.put("header", jsonObject);
                        if (sessionTime > 0) {
                            jsonObject1.put("type", sessionTime);
                        }
                        appendReport(context, jsonObject1, uploadLevel);
                    } else {
                        // 第一次存储header
                        jsonObject1.put("header", jsonObject);
                        if (sessionTime > 0) {
                            jsonObject1.put("type", sessionTime);
                        }
                        writeJson(logPath, jsonObject1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    CodecUtils.log("QHFile", e.toString());
                }
            }
        } catch (Exception e) {
            if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(context), 2)) {
                QHStatAgent.onError(context, CodecUtils.getErrorMessage(e), "dcsdk");
            }
            e.printStackTrace();
            return;
        } finally {
            if (acquired) {
                ReportStore2.fileLock.release();
            }
        }
    }

    /**
     * 按配置过滤header中的字段
     *
     * @param jsonObject objct
     * @param config     config
     */
    public void filterHeaderFields(JSONObject jsonObject, ReportConfig config) throws JSONException {
        // Mutates jsonObject in place and does nothing if it has no header. Each header key is
        // tied to one config index; for example, "bo" is removed unless index 3 is enabled.
        if (jsonObject.has("header")) {
            JSONObject header = jsonObject.getJSONObject("header");
            if (!config.isEnabled(3)) {
                header.remove("bo");
            }
            if (!config.isEnabled(4)) {
                header.remove("br");
            }
            if (!config.isEnabled(2)) {
                header.remove("co");
            }
            if (!config.isEnabled(13)) {
                header.remove("cp");
            }
            if (!config.isEnabled(9)) {
                header.remove("im");
            }
            if (!config.isEnabled(6)) {
                header.remove("u");
            }
            if (!config.isEnabled(10)) {
                header.remove("la");
            }
            if (!config.isEnabled(15)) {
                header.remove("lt");
            }
            if (!config.isEnabled(14)) {
                header.remove("lo");
            }
            if (!config.isEnabled(7)) {
                header.remove("ma");
            }
            if (!config.isEnabled(5)) {
                header.remove("mf");
            }
            if (!config.isEnabled(0)) {
                header.remove("mo");
            }
            if (!config.isEnabled(1)) {
                header.remove("op");
            }
            if (!config.isEnabled(8)) {
                header.remove("tag");
            }
        }
    }

    /**
     * 写入记录
     *
     * @param filename   文件路径
     * @param jsonObject jsonObject
     * @return true | false
     */
    protected boolean writeFile(String filename, String jsonObject) {
        // Rewrites the whole file with the given text. When free space on the storage root is at
        // or below the minimum, it logs a warning, skips the write and returns false, leaving the
        // previous content on disk.
        CodecUtils.log("QHFile", "\u5199\u5165\u6570\u636e\uff1a" + jsonObject);
        //读取磁盘空间
        long size = FileUtils.getFreeSize(FileUtils.getStorageRoot());
        if (size <= ReportSettings.getMinStorageSize()) {
            // 空间过小将放弃
            Log.w("QHFile", "SD\u5361\u53ef\u7528\u7a7a\u95f4\u4e0d\u8db3\uff0c\u653e\u5f03\u672c\u6b21\u5199\u5165\u6570\u636e!" + size);
            return false;
        } else {
            return FileUtils.writeFile(filename, jsonObject);
        }
    }

    /**
     * 写入json
     *
     * @param filename 文件路径
     * @param jsonObject  JSONObject
     * @return true | false
     */
    protected boolean writeJson(String filename, JSONObject jsonObject) {
        // Replaces only the file's last line with the encoded object and keeps earlier lines. For
        // example, "A\nB" with new content C becomes "A\nC". On an empty string, split gives [""],
        // so the file becomes just the new line.
        String content = CodecUtils.encode(jsonObject.toString());
        String[] records = FileUtils.readFile(filename).split("\n");
        records[records.length - 1] = content;
        String data = ReportStore2.join(Arrays.asList(records), "\n");
        // The length is that of the encoded line. Adding an encoded {} makes it the new last line,
        // so the full record stops growing and later writes go to the fresh one.
        if (content.length() >= ReportSettings.getMaxRecordLength()) {
            // 记录过大，追加一条空记录
            data += "\n" + CodecUtils.encode(new JSONObject().toString());
        }
        return this.writeFile(filename, data);
    }

    /**
     * 返回日志文件列表
     *
     * @return List&ltString&gt
     */
    protected List listReportFiles() {
        // Lists the files in logPath's parent that are the L5 log, or that start with logPath and
        // contain "_". Paths are compared in lower case, but the entries are returned with their
        // original case. If the directory cannot be listed, listFiles gives null and the list is
        // empty.
        List ret = new ArrayList();
        File root = new File(ReportStore2.logPath).getParentFile();
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                String path = file.getAbsolutePath().toLowerCase();
                if (file.isFile() && (path.equalsIgnoreCase(ReportStore2.logPath)
                        || path.startsWith(ReportStore2.logPath.toLowerCase()) && path.contains("_"))) {
                    ret.add(file.getAbsolutePath());
                }
            }
        }
        return ret;
    }

    /**
     * 移除文件中某个键
     *
     * @param context QHStatAgent context
     * @param key     键
     */
    @Override
    public void removeEvent(Context context, String key) {
        // Deletes key from the last record of each level file under fileLock, rewriting only files
        // whose record had it. An exception stops the remaining files and is reported when
        // enabled.
        boolean acquired = false;
        try {
            ReportStore2.fileLock.acquire();
            acquired = true;

            List<String> f = this.listReportFiles();

            for (String file : f) {
                JSONObject localcfg = this.readJson(file);
                if (localcfg.has(key)) {
                    localcfg.remove(key);
                    this.writeJson(file, localcfg);
                }
            }
        } catch (Exception e) {
            if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(context), 2)) {
                QHStatAgent.onError(context, CodecUtils.getErrorMessage(e), "dcsdk");
            }
            e.printStackTrace();
            return;
        } finally {
            if (acquired) {
                ReportStore2.fileLock.release();
            }
        }
    }

    /**
     * 合并文件
     *
     * @param sourcePath 来源文件路径
     * @param targetPath 目标文件路径
     */
    protected void mergeFiles(String sourcePath, String targetPath) {
        // Folds the source lines into the target's trailing record where mergeJson allows, writes
        // the target and deletes the source. Lines at or above the maximum record length are
        // appended unmerged. For example, with target "H" (a headed record) and a source line
        // holding {"view":{...}}, the view data is merged into H and H's line is replaced. A later
        // source line with its own header fails to merge and becomes a new line.
        String target = FileUtils.readFile(targetPath);
        String source = FileUtils.readFile(sourcePath);
        String result = "";
        try {
            String[] targetRecords = target.split("\n");
            List targetArray = new ArrayList();

            String json = "";
            // An empty target splits into [""]. That one empty line is reset to {} below and
            // absorbs the first source record.
            if (targetRecords.length > 0) {
                for (String record : targetRecords) {
                    targetArray.add(record);
                }
            }
            String[] records = source.split("\n");
            JSONObject cacheRecord = new JSONObject();
            int count = 0;
            String lastRecord = "";
            CodecUtils.log("QHFile", "\u5f00\u59cb\u5408\u5e76\u6570\u636e\uff0c\u5171" + records.length + "\u6761");
            for (String record : records) {
                if (!TextUtils.isEmpty(record)) {
                    try {
                        // 过大的记录单独保存
                        if (record.length() >= ReportSettings.getMaxRecordLength()) {
                            targetArray.add(record);
                            continue;
                        } else {
                            if (targetArray.size() == 0) {
                                targetArray.add(record);
                            } else {
                                // An oversized last line is never decoded or grown; the record is
                                // placed after it.
                                if (((String) targetArray.get(targetArray.size() - 1)).length() >= ReportSettings.getMaxRecordLength()) {
                                    // 直接添加
                                    targetArray.add(record);
                                    continue;
                                }

                                // 最后一条记录即上次合并结果时，沿用当前指针
                                if (lastRecord.equals(targetArray.get(targetArray.size() - 1))) {
                                    // 直接合并即可
                                } else {
                                    // 重置指针
                                    if (TextUtils.isEmpty((String) targetArray.get(targetArray.size() - 1))) {
                                        cacheRecord = new JSONObject();
                                        json = cacheRecord.toString(); // 这一句没有用暂不修复
                                    } else {
                                        json = CodecUtils.decode((String) targetArray.get(targetArray.size() - 1));
                                        cacheRecord = new JSONObject(json);
                                    }
                                }
                                // 解码当前JSON对象
                                json = CodecUtils.decode(record);
                                // Empty records, such as those added by writeJson or
                                // saveEventAtTime, are dropped here.
                                if (json.equals("{}")) continue;
                                JSONObject jsonObject = new JSONObject(json);
                                count++;

                                // 合并成功，更新最后一条记录及指针
                                if (ReportStore2.mergeJson(jsonObject, cacheRecord)) {
                                    lastRecord = CodecUtils.encode(cacheRecord.toString());
                                    targetArray.set(targetArray.size() - 1, lastRecord);
                                } else {
                                    // 合并失败,插入新数据
                                    targetArray.add(record);
                                    cacheRecord = jsonObject;
                                    lastRecord = record;
                                }
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        // A record that throws is printed only when logging is enabled, and that
                        // record is not added to the target.
                        try {
                            if (QHStatAgent.isLoggingEnabled()) {
                                e.printStackTrace();
                            }
                        } catch (Exception e0) {
                            throw e0;
                        }
                    }
                }
            }
            CodecUtils.log("QHFile", "\u5b8c\u6210\u5408\u5e76\u6570\u636e");
            // 合并
            result = ReportStore2.join(targetArray, "\n");
        } catch (Exception e) {
            e.printStackTrace();
            CodecUtils.log("QHFile", e.toString());
            result = "";
        }
        // 设置结果
        CodecUtils.log("QHFile", "\u8bbe\u7f6e\u76ee\u6807\u6587\u4ef6\u5185\u5bb9\u4e3a:" + result);
        FileUtils.writeFile(targetPath, result);
        FileUtils.deleteFile(sourcePath);
    }

    /**
     * 是否没有待上传的数据
     *
     * @param context QHStatAgent context
     * @return true 无 | false 有
     */
    @Override
    public boolean hasNoPendingEvents(Context context) {
        // Returns false while the backup or the L5 log is longer than 35 bytes. Other level files
        // are not checked. With both short, it also returns false when nothing has been sent
        // before and storage is low, because loadEvents will then produce a low-storage event.
        // Otherwise it returns true. It reads file sizes without taking fileLock.
        String rePath = ReportStore2.backupPath;

        if (TextUtils.isEmpty(rePath)) {
            return true;
        }

        if (TextUtils.isEmpty(ReportStore2.logPath)) {
            return true;
        }

        File file = new File(rePath);
        File file1 = new File(ReportStore2.logPath);
        //log影响backup不能进行空的判定。
        if ((file.exists() || file1.exists()) && (file.length() > 35 || file1.length() > 35)) {
            return false;
        } else {
            boolean noConnectionOrSend = false;
            try {
                if (!this.hasLastSendDate(context)) {
                    //读取磁盘空间
                    long size = FileUtils.getFreeSize(FileUtils.getStorageRoot());
                    if (size <= ReportSettings.getMinStorageSize()) {
                        CodecUtils.log("QHFile", "FreeSize=" + size +
                                ",getMinStorageSize=" + ReportSettings.getMinStorageSize());
                        noConnectionOrSend = true;
                    }
                }
            } catch (Exception e) {
                if (QHStatAgent.isLoggingEnabled()) {
                    e.printStackTrace();
                }
            }

            // For example, no last-send date and free space at or below the minimum sets the flag.
            // The method then reports pending data, false.
            return !noConnectionOrSend;
        }
    }

    /**
     * return a list of all DataUploadLevel
     *
     * @return list
     */
    protected List<DataUploadLevel> getLevels() {
        // Maps each file from listReportFiles back to its level. The list can include L5, which
        // checkFiles skips. Its order follows File.listFiles.
        List levels = new ArrayList();

        List f = this.listReportFiles();
        for (Object anF : f) {
            String filename = (String) anF;
            try {
                // A file name with no "_" is the L5 file. Otherwise the second segment must be exactly
                // a DataUploadLevel name, or valueOf throws and that file is reported and skipped.
                String[] segs = new File(filename).getName().split("_");
                if (segs.length == 1) {
                    levels.add(DataUploadLevel.L5);
                } else {
                    levels.add(DataUploadLevel.valueOf(segs[1]));
                }
            } catch (Exception e) {
                if (CodecUtils.isLevelEnabled(ReportSettings.getLogLevel(ReportSettings.getContext()), 2)) {
                    QHStatAgent.onError(ReportSettings.getContext(), CodecUtils.getErrorMessage(e), "dcsdk");
                }
            }
        }
        return levels;
    }
}
