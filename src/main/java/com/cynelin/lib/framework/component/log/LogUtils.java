package com.cynelin.lib.framework.component.log;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.regex.Pattern;

/**
 * LogUtils {@link android.util.Log} wrappers.
 */
@SuppressWarnings({"WeakerAccess", "UnusedDeclaration"})
public class LogUtils {
    public LogUtils() {
        super();
    }

    /** Default App TAG */
    public static final String TAG = "subbird-app";

    /**
     * Priority constant for the println method; use Log.v.
     */
    public static final int VERBOSE = android.util.Log.VERBOSE;
    /**
     * Priority constant for the println method; use Log.d.
     */
    public static final int DEBUG = android.util.Log.DEBUG;
    /**
     * Priority constant for the println method; use Log.i.
     */
    public static final int INFO = android.util.Log.INFO;
    /**
     * Priority constant for the println method; use Log.w.
     */
    public static final int WARN = android.util.Log.WARN;
    /**
     * Priority constant for the println method; use Log.e.
     */
    public static final int ERROR = android.util.Log.ERROR;

    /** Account information in Uri path segments is prefixed with this. */
    private static final String ACCOUNT_PREFIX = "account:";
    /** The cutoff for logging. Must be between VERBOSE (the lowest) and ASSERT (the highest). */
    private static final int MIN_LOG_LEVEL =  VERBOSE;


    // null means follow the system log properties. A set value overrides them in isLoggable and
    // the helpers built on it.
    private static Boolean forcedLogging = null;

    public static void setLoggable(boolean loggable) {
        setForcedLogging(loggable);
    }


    protected static void setForcedLogging(boolean loggable) {
        forcedLogging = loggable;
    }


    public static boolean isDebugBuild() {
        return false;
    }

    // Decides whether ids and URIs are shown in full. The order is isDebugBuild, then
    // forcedLogging, then the DEBUG property for the given tag or TAG.
    protected static boolean isLoggable(String tag) {
        if (isDebugBuild())
            return false;
       if(forcedLogging != null) {
           return forcedLogging;
       }

        return Log.isLoggable(tag, DEBUG) || Log.isLoggable(TAG, DEBUG);
    }

    /**
     * @param uri Uri to describe (as a String) in the logs.
     * @return     describes a URI (as a String) with account redacted.
     */
    public static String describeUri(final Uri uri) {
        return describeUri(TAG, uri);
    }

    /**
     * @param tag Log tag to control which underlying logger to use.
     * @param uri Uri to describe (as a String) in the logs.
     * @return     describes a URI (as a String) with account redacted.
     */
    public static String describeUri(String tag, final Uri uri) {
        // When loggable, the URI is returned unchanged. Otherwise the first path segment, treated
        // as the account, becomes "account:" plus its hash, so a path /user1/inbox becomes
        // /account:<hash>/inbox.
        if (isLoggable(tag)) {
            return uri.toString();
        }

        // Without path segments the described path is just "/".
        final List<String> pathSegments = uri.getPathSegments();
        final Uri.Builder describedUri = new Uri.Builder()
                .scheme(uri.getScheme()).authority(uri.getAuthority()).query(uri.getQuery())
                .fragment(uri.getFragment())
                .appendPath(accountKey(pathSegments.isEmpty() ? "" : pathSegments.get(0)));

        for (int i = 1; i < pathSegments.size(); i++) {
            describedUri.appendPath(pathSegments.get(i));
        }

        return describedUri.toString();
    }

    /**
     * @param account The account name.
     * @return Returns the account prefix followed by the hashed account name.
     */
    public static String accountKey(final String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        } else {
            return ACCOUNT_PREFIX + hashedId(TAG, account);
        }
    }

    /**
     * @param tag Log tag to control which underlying logger to use.
     * @param id The id to describe.
     * @return Returns the id itself when the tag is loggable, else a hash of the id.
     */
    public static String hashedId(String tag, final String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        } else if (isLoggable(tag)) {
            return id;
        } else {
            // String.hashCode is a 32-bit int, so the text can start with '-' and different ids
            // can give the same value.
            return String.valueOf(id.hashCode());
        }
    }

    /**
     * @param tag Log tag to control which underlying logger to use.
     * @param level What log level should be checked.
     * @return Returns whether or not the string should be logged.
     */
    public static boolean isLoggableLevel(String tag, int level) {
        // The if statement below enforces a minimum log level.
        if (MIN_LOG_LEVEL <= level && !TextUtils.isEmpty(tag) && tag.length() < 23) {
            // Reached only for a non-empty tag shorter than 23 chars, since Log.isLoggable can
            // throw on longer tags. Either the tag or TAG being enabled at this level is enough.
            // Log.isLoggable defaults to INFO, so VERBOSE and DEBUG need a log.tag property set.
            // forcedLogging is not consulted here.
            return Log.isLoggable(tag, level) || Log.isLoggable(TAG, level);
        }

        return false;
    }

    public static int info(String messageFormat) {
    	return info(messageFormat, new Object[0]);
    }
    public static int debug(String tag, String messageFormat) {
    	return debug(tag, messageFormat, new Object[0]);
    }
    // Priorities other than the four listed, such as ERROR and ASSERT, go to error. No args are
    // passed, so format leaves a '%' in the message as is.
    public static int log(int priority, String message) {
    	switch(priority) {
        case Log.VERBOSE: return verbose(message, new Object[0]);
        case Log.DEBUG:   return debug(message, new Object[0]);
        case Log.INFO:    return info(message, new Object[0]);
        case Log.WARN:    return warn(message, new Object[0]);
        }
        return error(message);
    }

    public static int verbose(String messageFormat, Object... args) {
        return verbose(TAG, messageFormat, args);
    }

    public static int verbose(String tag, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, VERBOSE)) {
            try {
                return android.util.Log.v(tag, format(messageFormat, args));
            } catch (Exception logFormatException) {
                return android.util.Log.v(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int verbose(String messageFormat, Throwable throwable, Object... args) {
        return verbose(TAG, throwable, messageFormat, args);
    }

    public static int verbose(String tag, Throwable throwable, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, VERBOSE)) {
            try {
                return android.util.Log.v(tag, format(messageFormat, args), throwable);
            } catch (Exception logFormatException) {
                return android.util.Log.v(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int debug(String messageFormat, Object... args) {
        return debug(TAG, messageFormat, args);
    }

    public static int debug(String tag, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, DEBUG)) {
            try {
                return android.util.Log.d(tag, format(messageFormat, args));
            } catch (Exception logFormatException) {
                return android.util.Log.d(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int debug(String messageFormat, Throwable throwable, Object... args) {
        return debug(TAG, throwable, messageFormat, args);
    }

    public static int debug(String tag, Throwable throwable, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, DEBUG)) {
            try {
                return android.util.Log.d(tag, format(messageFormat, args), throwable);
            } catch (Exception logFormatException) {
                return android.util.Log.d(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int info(String messageFormat, Object... args) {
        return info(TAG, messageFormat, args);
    }

    public static int info(String tag, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, INFO)) {
            try {
                return android.util.Log.i(tag, format(messageFormat, args));
            } catch (Exception logFormatException) {
                return android.util.Log.i(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int info(String messageFormat, Throwable throwable, Object... args) {
        return info(TAG, throwable, messageFormat, args);
    }

    public static int info(String tag, Throwable throwable, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, INFO)) {
            try {
                // Unlike the other overloads, this calls String.format even with no args, so a '%'
                // in such a message goes to the fallback branch.
                return android.util.Log.i(tag, String.format(messageFormat, args), throwable);
            } catch (Exception logFormatException) {
                return android.util.Log.i(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int warn(String messageFormat, Object... args) {
        return warn(TAG, messageFormat, args);
    }

    public static int warn(String tag, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, WARN)) {
            try {
                return android.util.Log.w(tag, format(messageFormat, args));
            } catch (Exception logFormatException) {
                return android.util.Log.w(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int warn(String messageFormat, Throwable throwable, Object... args) {
        return warn(TAG, throwable, messageFormat, args);
    }

    public static int warn(String tag, Throwable throwable, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, WARN)) {
            try {
                return android.util.Log.w(tag, format(messageFormat, args), throwable);
            } catch (Exception logFormatException) {
                return android.util.Log.w(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int error(String messageFormat, Object... args) {
        return error(TAG, messageFormat, args);
    }

    public static int error(String tag, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, ERROR)) {
            try {
                return android.util.Log.e(tag, format(messageFormat, args));
            } catch (Exception logFormatException) {
                return android.util.Log.e(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int error(String messageFormat, Throwable throwable, Object... args) {
        return error(TAG, throwable, messageFormat, args);
    }

    public static int error(String tag, Throwable throwable, String messageFormat, Object... args) {
        if (isLoggableLevel(tag, ERROR)) {
            try {
                return android.util.Log.e(tag, format(messageFormat, args), throwable);
            } catch (Exception logFormatException) {
                return android.util.Log.e(
                        tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return 0;
    }

    public static int wtfTagged(String messageFormat, Object... args) {
        return wtf(TAG, messageFormat, args);
    }

    // Not filtered by level; it always reaches Log.wtf, and the new Error records the caller's
    // stack. A format failure is logged with Log.w instead.
    public static int wtf(String tag, String messageFormat, Object... args) {
        try {
            return android.util.Log.wtf(tag, format(messageFormat, args), new Error());
        } catch (Exception logFormatException) {
            return android.util.Log.w(
                    tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
        }
    }

    public static int wtfTagged(String messageFormat, Throwable error, Object... args) {
        return wtf(TAG, error, messageFormat, args);
    }

    public static int wtf(String tag, Throwable error, String messageFormat, Object... args) {
        try {
            return android.util.Log.wtf(tag, format(messageFormat, args), error);
        } catch (Exception logFormatException) {
            return android.util.Log.w(
                    tag, messageFormat + ": !!!! Log format exception: ", logFormatException);
        }
    }

    /**
     * Strip the "GMT" text in front of a trailing GMT offset, e.g. "GMT+0800" becomes "+0800".
     * @param offsetTz a string ending in GMT followed by a signed four-digit offset
     * @return the string with only the offset left at its end
     */
    public static String stripGmtOffset(String offsetTz) {
        if (TextUtils.isEmpty(offsetTz)) {
            return offsetTz;
        }
        // Only a trailing match is changed: "GMT+0800" becomes "+0800", while "GMT+08:00" stays as
        // is because four digits must follow the sign. null and "" are returned unchanged.
        return GMT_OFFSET_PATTERN.matcher(offsetTz).replaceFirst("$1");
    }
    private static final Pattern GMT_OFFSET_PATTERN = Pattern.compile("GMT([-+]\\d{4})$");


    // Only the low byte is printed, always as two chars: toHex(0x1234) is "34" and toHex(-1) is
    // "FF".
    public static String toHex(int w) {
        final StringBuilder out = new StringBuilder();
        appendHex(out, w);
        return out.toString();
    }

    /**
     * Append the HEX representation of a byte value to a StringBuilder.
     */
    public static StringBuilder appendHex(StringBuilder out, int w) {
        // Masking makes negative input non-negative, so both digit indexes stay in 0..15. For
        // example, -1 becomes 255, giving 15 and 15, "FF".
        w &= 0xff; // keep only the low byte

        final char h = "0123456789ABCDEF".charAt(w / 16);
        final char l = "0123456789ABCDEF".charAt(w % 16);
        out.append(h).append(l);
        return out;
    }

    /**
     * Logs at debug level under the default tag, prefixing the message with the given tag in brackets.
     *
     * @param tag shown in brackets in front of the message
     * @param messageFormat format of the message
     * @param messageArgs to format and insert into the formed message
     */
    public static int debugTagged(String tag, String messageFormat, Object... messageArgs) {
        // The level check uses TAG, not tag, so tag can be any length and only appears as a
        // bracketed prefix. For example, ("Net", "%d ms", 12) logs "[Net] 12 ms" under TAG.
        int r = 0;
        if (isLoggableLevel(TAG, DEBUG)) {
            try {
                r = Log.d(TAG, "[" + tag + "] " + format(messageFormat, messageArgs));
            } catch (Exception logFormatException) {
                r = Log.d(TAG, "[" + tag + "] " + messageFormat
                        + ": !!!! Log format exception: ", logFormatException);
            }
        }
        return r;
    }


    /** Compose the log message with arguments. */
    public static String format(String logMessage, Object... logMessageValues){
        String message = logMessage;
        // With null or no args the text is returned untouched, so a literal '%' survives. With
        // args, String.format applies and a bad specifier throws to the caller.
        if ((logMessageValues != null) && (logMessageValues.length > 0)) {
            message = String.format(logMessage, logMessageValues);
        }
        return message;
    }

}
