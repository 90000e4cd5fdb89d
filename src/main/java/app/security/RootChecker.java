/*
 * Guesses whether the device is rooted using two signs: a file at any path in
 * StringFormatter.suPaths, or any output from running "which su". isRooted runs both checks on
 * every call and returns true when either one finds something.
 */
package app.security;

import app.enums.StringFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public abstract class RootChecker {

    private static boolean checkSuBinary() {
        boolean hasSuBinary = false;

        // On rooted devices "which su" prints the location of the "su" binary.
        Process process = null;
        try {
            // Runs a fixed absolute path; if that binary can't be started, exec throws, the catch
            // below swallows it, and the result stays false.
            process = Runtime.getRuntime().exec("/system/xbin/which su");

            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line of standard output is read; any line at all counts as a found su
            // binary.
            String output = reader.readLine();
            if (output != null) {
                hasSuBinary = true;
            }
        } catch (Throwable t) {
            // Any failure counts as no su binary found.
        } finally {
            // The process is destroyed whether or not reading succeeded.
            if (process != null) process.destroy();
        }

        return hasSuBinary;
    }

    public static boolean isRooted() {
        final String[] suPaths = StringFormatter.suPaths;
        boolean hasSuFile = false;
        for (String path : suPaths) {
            try {
                // The loop stops at the first path that exists.
                if (new File(path).exists()) {
                    hasSuFile = true;
                    break;
                }
            } catch (NullPointerException ignored) {
                // Path value is null.
            }
        }

        // Runs even when a file was already found; its result is then ignored.
        final boolean hasSuBinary = checkSuBinary();

        return (hasSuFile || hasSuBinary);
    }
}
