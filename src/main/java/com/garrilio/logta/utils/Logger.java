/*
 * Logs through Android's Log and can also append to a TextView and to a log file under the app's
 * internal files directory. init must run once before any logging that writes to or touches the
 * file, because those static methods read the singleton; later init calls are ignored. Every
 * public overload funnels into writeLog, which adds a blank line, picks the level, and queues file
 * writes on one background thread so they land in call order. A newly created file starts with an
 * app and device header before the first entry.
 */
package com.garrilio.logta.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Logger {
    private static final String TAG = "Logta";
    /**
     * Null until init; getLogFilePath, deleteLogFile and file writes dereference it without
     * checks.
     */
    private static Logger instance;

    /**
     * Constant true, so the detailed and debug overloads always log; setting it false silences all
     * of them.
     */
    private static final boolean shouldLogDetails = true;

    private enum LogOptions {eDEBUG, eINFO, eWARNING, eERROR}

    private static final String FOLDER_NAME = ".logta";
    private static final String FILE_NAME = "log.txt";
    private String appVersion = null;
    private File logFile = null;

    /**
     * A single worker thread serializes the appends, so entries from many callers never interleave
     * within the file and appear in the order they were submitted.
     */
    private Executor singleThreadedExecutor;

    private Logger() {
        singleThreadedExecutor = Executors.newSingleThreadExecutor();
    }

    public static void init(Context context) {
        // Repeated calls return here, so the first context's folder and version are kept.
        if (instance != null) {
            return;
        }
        instance = new Logger();

        // Create folder for log files in the internal memory
        File logffolder = new File(context.getFilesDir(), FOLDER_NAME);
        if (!logffolder.exists()) {
            logffolder.mkdirs();
        }

        // Get app version
        try {
            // versionName comes from the installed package info; if the lookup fails, the fallback
            // text appears in the header instead.
            instance.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            instance.appVersion = "<Package name not found>";
            e.printStackTrace();
        }

        // Only the File handle is made here; the file itself is created by the first write.
        instance.logFile = new File(logffolder, FILE_NAME);
    }

    public static Logger getInstance() {
        return instance;
    }

    public static String getLogFilePath() {
        return instance.logFile.getAbsolutePath();
    }

    /**
     * After deletion, the next file write recreates the file and writes a fresh header.
     */
    public static void deleteLogFile() {
        instance.logFile.delete();
    }

    public static void writeDetailedLog(String objectName, String csMethodName, String csLogMessage) {
        writeDetailedLog(objectName, csMethodName, csLogMessage, null);
    }

    /**
     * Always writes to file as well, with the text prefixed "object->method: ".
     */
    public static void writeDetailedLog(String objectName, String csMethodName, String csLogMessage, TextView textView) {
        if (shouldLogDetails) {
            writeSummaryLog(objectName, csMethodName, csLogMessage, true, textView);
        }
    }

    @Deprecated
    public static void writeSummaryLog(String csLogMessage, boolean writeToFile) {
        writeSummaryLog(csLogMessage, writeToFile, null);
    }

    @Deprecated
    public static void writeSummaryLog(String csLogMessage, boolean writeToFile, TextView textView) {
        writeLog(TAG, csLogMessage, LogOptions.eDEBUG, writeToFile, textView);
    }

    public static void writeSummaryLog(String objectName, String csMethodName, String csLogMessage, boolean writeToFile) {
        writeSummaryLog(objectName, csMethodName, csLogMessage, writeToFile, null);
    }

    public static void writeSummaryLog(String objectName, String csMethodName, String csLogMessage, boolean writeToFile, TextView textView) {
        // For example, ("Login", "onCreate", "started") becomes "Login->onCreate: started".
        writeLog(TAG, objectName + "->" + csMethodName + ": " + csLogMessage, LogOptions.eDEBUG, writeToFile, textView);
    }

    public static void writeExceptionLog(String objectName, String csMethodName, String csLogMessage, Exception ex, boolean writeToFile) {
        writeExceptionLog(objectName, csMethodName, csLogMessage, ex, writeToFile, null);
    }

    /**
     * ex must be non-null; the entry reads "object->method: message, exceptionMessage" followed by
     * one stack frame per line.
     */
    public static void writeExceptionLog(String objectName, String csMethodName, String csLogMessage, Exception ex, boolean writeToFile, TextView textView) {
        StringBuilder stackTrace_text = new StringBuilder();
        for (StackTraceElement element : ex.getStackTrace())
            (stackTrace_text).append(element.toString()).append("\n");

        writeLog(TAG, objectName + "->" + csMethodName + ": " + csLogMessage + ", " + ex.getMessage() + "\n" + stackTrace_text, LogOptions.eERROR, writeToFile, textView);
    }

    public static void errorLog(String logMessage) {
        // The short overloads log to Logcat only; pass writeToFile true to also write the entry to
        // the file.
        writeLog(TAG, logMessage, LogOptions.eERROR, false);
    }

    public static void errorLog(String csTagName, String logMessage) {
        writeLog(csTagName, logMessage, LogOptions.eERROR, false);
    }

    public static void errorLog(String csTagName, String logMessage, boolean writeToFile) {
        writeLog(csTagName, logMessage, LogOptions.eERROR, writeToFile);
    }

    public static void errorLog(String logMessage, boolean writeToFile) {
        writeLog(TAG, logMessage, LogOptions.eERROR, writeToFile);
    }

    public static void warningLog(String logMessage) {
        writeLog(TAG, logMessage, LogOptions.eWARNING, false);
    }

    public static void warningLog(String csTagName, String logMessage) {
        writeLog(csTagName, logMessage, LogOptions.eWARNING, false);
    }

    public static void warningLog(String csTagName, String logMessage, boolean writeToFile) {
        writeLog(csTagName, logMessage, LogOptions.eWARNING, writeToFile);
    }

    public static void warningLog(String logMessage, boolean writeToFile) {
        writeLog(TAG, logMessage, LogOptions.eWARNING, writeToFile);
    }

    public static void debugLog(String logMessage) {
        if (shouldLogDetails) {
            writeLog(TAG, logMessage, LogOptions.eDEBUG, false);
        }
    }

    public static void debugLog(String csTagName, String logMessage) {
        if (shouldLogDetails) {
            writeLog(csTagName, logMessage, LogOptions.eDEBUG, false);
        }
    }

    public static void debugLog(String csTagName, String logMessage, boolean writeToFile) {
        if (shouldLogDetails) {
            writeLog(csTagName, logMessage, LogOptions.eDEBUG, writeToFile);
        }
    }

    public static void infoLog(String logMessage) {
        writeLog(TAG, logMessage, LogOptions.eINFO, false);
    }

    public static void infoLog(String csTagName, String logMessage) {
        writeLog(csTagName, logMessage, LogOptions.eINFO, false);
    }

    public static void infoLog(String csTagName, String logMessage, boolean writeToFile) {
        writeLog(csTagName, logMessage, LogOptions.eINFO, writeToFile);
    }

    public static void infoLog(String logMessage, boolean writeToFile) {
        writeLog(TAG, logMessage, LogOptions.eINFO, writeToFile);
    }

    private static void writeLog(String tagString, String logMessage, LogOptions logOptions, boolean writeToFile) {
        writeLog(tagString, logMessage, logOptions, writeToFile, null);
    }

    private static void writeLog(String tagString, String logMessage, LogOptions logOptions, boolean writeToFile, TextView textView) {
        String csTagString = tagString;
        // Two trailing newlines separate entries in the TextView, in Logcat and in the file alike;
        // the variable is final so the Runnable can capture it.
        final String finalCsLogMessage = logMessage + "\n\n";
        // An empty tag falls back to TAG.
        if (CommonMethods.isEmpty(csTagString)) {
            csTagString = TAG;
        }

        // The TextView is changed on the calling thread, so these overloads must be called on the
        // UI thread; when the view's parent is a ScrollView it scrolls down to show the newest
        // text.
        if (textView != null) {
            textView.setText(textView.getText() + finalCsLogMessage);
            View parent = (View) textView.getParent();
            if (parent != null && parent instanceof ScrollView) {
                ((ScrollView) parent).fullScroll(View.FOCUS_DOWN);
            }
        }

        switch (logOptions) {
            case eDEBUG:
                Log.d(csTagString, finalCsLogMessage);
                break;
            case eINFO:
                Log.i(csTagString, finalCsLogMessage);
                break;
            case eWARNING:
                Log.w(csTagString, finalCsLogMessage);
                break;
            case eERROR:
                Log.e(csTagString, finalCsLogMessage);
                break;
            default:
                break;
        }

        // Logcat output is synchronous, but the file append is queued, and instance must already
        // be set here.
        if (writeToFile) {
            instance.singleThreadedExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    writeTextToFile(finalCsLogMessage);
                }
            });
        }
    }

    /**
     * Each header line goes through writeTextToFile and so gets its own timestamp; the file
     * already exists at that point, so the call does not lead back here.
     */
    private static void writeInitialInformation() {
        writeTextToFile("App Version: " + instance.appVersion);
        writeTextToFile("Android Version: " + Build.VERSION.SDK_INT);
        writeTextToFile("Manufacturer: " + Build.MANUFACTURER);
        writeTextToFile("Model: " + Build.MODEL);
        writeTextToFile("Brand: " + Build.BRAND + "\n\n");
    }

    private static void writeTextToFile(String logMessage) {

        // This runs on the executor thread, so the existence check and header write cannot race
        // with another queued entry.
        if (!instance.logFile.exists()) {
            try {
                instance.logFile.createNewFile();
                // If createNewFile throws, the header is skipped but the append below still tries
                // to write.
                writeInitialInformation();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String currentDateTime = getDateTimeInString(System.currentTimeMillis());

        String txtToWrite = currentDateTime + " : " + logMessage;

        BufferedWriter buf = null;
        try {
            // The file is opened in append mode and closed after each entry, so nothing stays
            // buffered between entries.
            buf = new BufferedWriter(new FileWriter(instance.logFile, true));
            buf.append(txtToWrite);
            buf.newLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    //This function returns the date in string format
    private static String getDateTimeInString(long timeInMillis) {
        // The pattern gives day, short month name, four-digit year, a 12-hour clock with
        // milliseconds, then AM or PM; Locale.US keeps the month names and the marker in English.
        SimpleDateFormat milliSecFormat = new SimpleDateFormat("dd MMM yyyy hh:mm:ss.SSS a", Locale.US);

        // Formats in the device's current default time zone.
        milliSecFormat.setTimeZone(Calendar.getInstance().getTimeZone());

        return milliSecFormat.format(new Date(timeInMillis));
    }
}
