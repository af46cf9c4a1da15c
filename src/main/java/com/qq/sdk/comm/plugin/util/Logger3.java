/*
 * Holds logging state and exposes level, counting, stack-checking and logging entry points. Every
 * method body hands its arguments to yaq.gdtadv together with a fixed integer. Instance methods
 * pass 0 with this, and static ones pass 1 with an explicit Logger3 or no receiver. The getter
 * used matches the return type: getVresult for void methods, getZresult for boolean ones,
 * getIresult for int ones, and getobjresult with a cast for objects. The public fields, including
 * two concurrent collections, are the state that these calls can reach on each instance.
 */
package com.qq.sdk.comm.plugin.util;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.comm.plugin.report.ReportListener;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

// Method bodies are dispatched through yaq.gdtadv by index.
public class Logger3 {
    /**
     * The tag text is produced at class initialization from a fixed byte pair and key.
     */
    public static final String TAG = HexDecryptUtils.decrypt(new byte[]{80, 96}, 32);

    /**
     * None of these fields has an initializer. The constructor's only step is init(), so the
     * fields start as null or false until a dispatched call assigns them.
     */
    public CopyOnWriteArrayList<String> listeners;
    public String[] classNames;
    public String[] methodNames;
    public String[] fileNames;
    public String[] packageNames;
    public JSONObject config;
    /**
     * This field and listeners use thread-safe collection types, so concurrent callers can read
     * and update them without external locking.
     */
    public ConcurrentHashMap<String, Integer> counts;
    public boolean enable;
    public Logger3() {
        init();
    }

    /**
     * Each private method differs from its neighbours only by its dispatch number and argument
     * list. Changing a number routes the call to a different body.
     */
    private void logEvent(int logLevel, String msg, String fun, final int now,
            final ReportListener reportListener) {
    	yaq.gdtadv.getVresult(278, 0,  this,logLevel, msg, fun, now, reportListener);
    }

    private void logMessage(String msg, String bt) {
    	yaq.gdtadv.getVresult(279, 0,  this,msg, bt);
    }

    private void logEntry(String logLevel, String msg, String fun, int now) {
    	yaq.gdtadv.getVresult(280, 0,  this,logLevel, msg, fun, now);
    }

    private boolean shouldLog(int logLevel, StackTraceElement[] stackTrace, String fun,
            String[] callerPkgName, final int now) {
    	return yaq.gdtadv.getZresult(281, 0,  this,logLevel, stackTrace, fun,
				callerPkgName, now);
    }

    /**
     * This is the static counterpart of shouldLog. It takes its logger as an argument, uses flag 1
     * and has its own dispatch number, 282 against 281.
     */
    public static boolean shouldLogWithConfig(final Logger3 logger3, int logLevel,
            StackTraceElement[] stackTrace, String fun, String[] callerPkgName, final int now) {
    	return yaq.gdtadv.getZresult(282, 1,  logger3,logLevel, stackTrace, fun, callerPkgName,
				now);
    }

    /**
     * The static and instance checkStack overloads take the same stack arguments but dispatch to
     * different numbers (283 and 284) with different receiver flags.
     */
    public static boolean checkStack(final Logger3 logger3,
            StackTraceElement[] stackTrace, String fun, final int threshold) {
    	return yaq.gdtadv.getZresult(283, 1,  logger3,stackTrace, fun, threshold);
    }

    private boolean checkStack(StackTraceElement[] stackTrace, String fun, final int threshold) {
    	return yaq.gdtadv.getZresult(284, 0,  this,stackTrace, fun, threshold);
    }

    private boolean appendStack(StackTraceElement[] stackTrace, StringBuilder sb, boolean invertOrder, String fun) {
    	return yaq.gdtadv.getZresult(285, 0,  this,stackTrace, sb, invertOrder, fun);
    }

    public static String[] getClassNames(final Logger3 logger3) {
    	return (String[])yaq.gdtadv.getobjresult(286, 1,logger3);
    }

    private void logWarning(String msg, String bt) {
    	yaq.gdtadv.getVresult(287, 0,  this,msg, bt);
    }

    private void logWarningEntry(String logLevel, String msg, String fun, int time) {
    	yaq.gdtadv.getVresult(288, 0,  this,logLevel, msg, fun, time);
    }

    /**
     * Holder.instance is created eagerly when the Holder class is first initialized, which runs
     * the constructor and so init() once.
     */
    public static class Holder {
        public static Logger3 instance = new Logger3();

        public static Logger3 getInstance() {
            return instance;
        }
    }

    /**
     * This accessor does not read Holder.instance directly; it returns whatever the dispatched
     * call yields, cast to Logger3.
     */
    public static Logger3 getInstance() {
    	return (Logger3)yaq.gdtadv.getobjresult(289, 1);
    }

    private void logInfo(String arg) {
    	yaq.gdtadv.getVresult(290, 0,  this,arg);
    }

    private void init() {
    	yaq.gdtadv.getVresult(291, 0,  this);
    }

    private void logError(String arg) {
    	yaq.gdtadv.getVresult(292, 0,  this,arg);
    }

    /**
     * getLevel turns a level name into an int; getCountOf takes a key of the same String type that
     * setCount stores its value under.
     */
    public int getLevel(String logLevel) {
    	return yaq.gdtadv.getIresult(293, 0,  this,logLevel);
    }

    public void reset() {
    	yaq.gdtadv.getVresult(294, 0,  this);
    }

    public void setCount(String targetCount, final int data) {
    	yaq.gdtadv.getVresult(295, 0,  this,targetCount, data);
    }

    public int getCount() {
    	return yaq.gdtadv.getIresult(296, 0,  this);
    }

    public int getCountOf(String debugCountSample) {
    	return yaq.gdtadv.getIresult(297, 0,  this,debugCountSample);
    }
}
