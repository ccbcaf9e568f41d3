/*
 * Writes log lines to Logcat under a single tag and can also append them to a daily file on
 * external storage. The public entry points all pass through the synchronized log method. That
 * method does nothing unless DebugConfig.DEBUG is set, and it picks the Logcat priority from the
 * message level and the configured level field. It then hands the line to writeToFile when the
 * writeToFile flag is true. Stack traces are turned into text by formatStackTrace before they are
 * logged.
 */
package com.ixdatro.common.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtil {

    public static String TAG = "MULA";

    private static Boolean writeToFile = false;// 用于判断是否需要将log打印至sd卡
    private static char level = 'v';// 定义级别，'v'代表是VERBOSE，程序员开发调试的时候使用
    // 级别从低到高为VERBOSE < DEBUG < INFO < WARN < ERROR < ASSERT < SILENT
    // ，分别说明如下：
    // VERBOSE：
    // 显示全部的log(默认等级)，一般开发阶段使用。DEBUG： 显示调试信息的log，可以在发布测试阶段显示，显示一些key流程的log。INFO：
    // 显示一般信息的log，一般正式上线时使用。WARN：
    // 显示警告信息的log。ERROR：显示错误信息的log。ASSERT：断言，判断一个条件是否为真，一般不使用。SLIENT：
    // 这个等级永远不会有log显示出来，无意义，这个级别是不能用来控制打印log的

    private static String logDir = Environment.getExternalStorageDirectory().getPath();// log日志存放路径

    private static String logFileName = "Log.txt";// 存放 log 文件名

    private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());// 时间格式

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());// 日期格式

    public static void debug(String msg) {
        log(TAG, msg, 'd');
    }

    public static void error(String msg) {
        log(TAG, msg, 'e');
    }

    /**
     * The cast selects the Throwable overload of formatStackTrace rather than the Exception one;
     * both print the same trace.
     */
    public static void logException(Exception e) {
        String currentExceptionData = LogUtil.formatStackTrace((Throwable) e);
        log(TAG, currentExceptionData, 'e');
    }

    /**
     * Prints the trace into a StringWriter and returns it as one string with line breaks; the
     * byte-stream branch runs only if that string is null.
     */
    public static String formatStackTrace(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        String exceptionData = sw.toString();
        if (exceptionData == null) {
            try {
                ByteArrayOutputStream ostr = new ByteArrayOutputStream();
                e.printStackTrace(new PrintWriter(ostr, true));
                exceptionData = ostr.toString();
                ostr.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return exceptionData;
    }

    public static void logError(String message, Exception e) {
        log(TAG, message, 'e');
        log(TAG, formatStackTrace(e), 'e');
    }

    public static String formatStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        String exceptionData = sw.toString();
        if (exceptionData == null) {
            try {
                ByteArrayOutputStream ostr = new ByteArrayOutputStream();
                throwable.printStackTrace(new PrintWriter(ostr, true));
                exceptionData = ostr.toString();
                ostr.close();
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
        return exceptionData;
    }

    /**
     * 根据tag, msg和等级，输出日志
     */
    private synchronized static void log(String tag, String msg, char level) {
        // With DEBUG off, nothing reaches Logcat or the file, whatever the level settings are.
        if (!DebugConfig.DEBUG)
            return;
        // A message is printed at its own priority only when the configured level equals it or is
        // 'v'; info messages instead check for 'd' or 'v'. Every other combination, such as 'w'
        // while the configured level is 'e', falls through to the last branch and is printed at
        // verbose.
        if ('e' == level && ('e' == LogUtil.level || 'v' == LogUtil.level)) { // 输出错误信息
            Log.e(tag, msg);
        } else if ('w' == level && ('w' == LogUtil.level || 'v' == LogUtil.level)) {
            Log.w(tag, msg);
        } else if ('d' == level && ('d' == LogUtil.level || 'v' == LogUtil.level)) {
            Log.d(tag, msg);
        } else if ('i' == level && ('d' == LogUtil.level || 'v' == LogUtil.level)) {
            Log.i(tag, msg);
        } else {
            Log.v(tag, msg);
        }
        if (writeToFile)
            writeToFile(String.valueOf(level), tag, msg);
    }

    /**
     * 打开日志文件并写入日志
     **/
    private synchronized static void writeToFile(String level, String tag, String text) {
        // One Date feeds both formats so the file name and the line timestamp agree. The file name
        // is the yyyy-MM-dd date followed directly by logFileName, inside logDir, giving one
        // appended file per day.
        Date nowTime = new Date();
        String date = dateFormat.format(nowTime);
        String dateTime = timeFormat.format(nowTime);
        String str = dateTime + "    " + level + "    " + tag + "    " + text;
        File logFile = new File(logDir, date + logFileName);
        try {
            FileWriter filerWriter = new FileWriter(logFile, true);// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
            BufferedWriter bufWriter = new BufferedWriter(filerWriter);
            bufWriter.write(str);
            bufWriter.newLine();
            bufWriter.close();
            filerWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
