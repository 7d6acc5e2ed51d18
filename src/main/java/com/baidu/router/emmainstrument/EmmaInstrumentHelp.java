/*
 * Writes code coverage data by reflectively calling a static dump method on a runtime class looked
 * up by name, so this code needs no compile-time link to that library. generateCoverageReport
 * resolves the output file, finds the method and invokes it. Any reflection failure is logged and
 * written into a shared result bundle instead of being thrown.
 */
package com.baidu.router.emmainstrument;

import android.os.Bundle;
import android.util.Log;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EmmaInstrumentHelp {

    public static String TAG = "EmmaInstrumentHelp";

    private static final Bundle resultBundle = new Bundle();

    private static String reportPath = null;

    /**
     * Returns the fixed external-storage path while reportPath is still null.
     */
    private static String getReportPath() {
        if(reportPath == null) {
            return "/mnt/sdcard/coverage.ec";
        } else {
            return reportPath;
        }
    }

    private static void recordFailure(Exception e) {
        recordFailureWithReason("", e);
    }

    /**
     * Each failure replaces the "stream" entry in resultBundle, so only the latest error text is
     * kept.
     */
    private static void recordFailureWithReason(String reason, Exception e) {
        String errMsg = "Failed to generate emma coverage. " + reason;
        Log.e(TAG, errMsg, e);
        resultBundle.putString(
                "stream", "\n" + "Error: " + errMsg);
    }

    /**
     * Generate emma coverage reports by reflection.
     */
    public static void generateCoverageReport() {
        Log.d(TAG, "generateCoverageReport()");
        File reportFile = new File(getReportPath());
        try {
            Class<?> emmaRTClass = Class.forName("com.vladium.emma.rt.RT");
            // Parameter types must match the target signature exactly: a File and then two
            // booleans. reportFile.getClass() supplies File.
            Method dumpCoverageMethod = emmaRTClass.getMethod("dumpCoverageData",
                    reportFile.getClass(), boolean.class, boolean.class);

            // A null receiver works only because the method is static; both flags are passed as
            // false.
            dumpCoverageMethod.invoke(null, reportFile, false, false);
        }
        catch (ClassNotFoundException e) {
            // Only a missing class gets an explanatory reason; every other failure is recorded
            // with an empty reason.
            recordFailureWithReason("Emma.jar not in the class path?", e);
        } catch (SecurityException e) {
            recordFailure(e);
        } catch (NoSuchMethodException e) {
            recordFailure(e);
        } catch (IllegalArgumentException e) {
            recordFailure(e);
        } catch (IllegalAccessException e) {
            recordFailure(e);
        } catch (InvocationTargetException e) {
            recordFailure(e);
        }
    }
}
