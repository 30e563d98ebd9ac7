/*
 * Collects unrelated static helpers. They build ad error objects from error types and exceptions,
 * compute rolling hashes and modular powers, keep bounded priority queues, join word shingles,
 * format strings leniently, XOR and concatenate bytes and buffers, parse a seek table from a
 * buffer, adjust typeface weight, write parcels, look up a security provider and set up the app
 * set ID task. The ad error helpers chain together: buildAdErrorWithResponse calls toAdError,
 * which dispatches by exception type to toAdErrorWithCode or buildAdError. The hash helpers share
 * the modulus 1073807359, and lenientFormat renders each argument through lenientToString. The
 * class also declares abstract atomic operations on future state and node fields, which subclasses
 * implement.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.logging.Level;
import java.util.logging.Logger;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.clock.ScheduleAlarmReceiver;

import sun.misc.Unsafe;

public abstract class ZalriTorUtils {
    /**
     * Abstract field operations on futures and on their waiter and listener nodes. Subclasses
     * decide how these fields are read, written and swapped, and none of the static helpers here
     * call them.
     */
    public abstract boolean casNodeNext(StateFuture future, WaiterNode expected, WaiterNode update);

    public abstract void setNodeNext(WaiterNode node, WaiterNode next);

    public abstract void unparkThread(WaiterNode node, Thread thread);

    public abstract ListenerNode getHeadNode(NodeListFuture future);

    public abstract boolean casHeadNode(NodeListFuture future, ListenerNode expected, ListenerNode update);

    public abstract boolean casState(StateFuture future, Object expected, Object update);

    public abstract WaiterNode getTailNode(NodeListFuture future);

    /**
     * Static state shared by every user of the class. cachedFlag starts null and is not assigned
     * anywhere in this class.
     */
    public static Boolean cachedFlag;

    public static final ClosedEmptyState closedEmptyState = new ClosedEmptyState("CLOSED_EMPTY", 3);

    public static final StateSlots stateSlots = new StateSlots(3);

    public static final SharedDefaults sharedDefaults = new SharedDefaults();

    public static final IndexedDispatcher indexedDispatcher = new IndexedDispatcher(12);

    /**
     * Maps a 1-based error type to an sn2 with a numeric code and, when message is null, a default
     * message. index is errorType - 1 and drives both switches. For example, errorType 3 gives
     * index 2, which keeps the message "No fill." and gets code 3. A non-null message is kept
     * exactly as passed.
     */
    public static sn2 buildAdError(int errorType, String message, sn2 cause) {
        int index = errorType - 1;
        if (message == null) {
            // Type 0 is rejected with the NullPointerException from throw null. The same check
            // runs again before the code switch, for callers that passed a message.
            if (errorType == 0) {
                throw null;
            }
            // This is the starting value for the switch. Index 2 keeps it, while index 0, index 11
            // and any index outside 1 to 18 become "Internal error." through default.
            message = "No fill.";
            switch (index) {
                case 1:
                    message = "Invalid request.";
                    break;
                case 2:
                    break;
                case 3:
                    message = "App ID missing.";
                    break;
                case 4:
                    message = "Network error.";
                    break;
                case 5:
                    message = "Invalid request: Invalid ad unit ID.";
                    break;
                case 6:
                    message = "Invalid request: Invalid ad size.";
                    break;
                case 7:
                    message = "A mediation adapter failed to show the ad.";
                    break;
                case 8:
                    message = "The ad is not ready.";
                    break;
                case 9:
                    message = "The ad has already been shown.";
                    break;
                case 10:
                    message = "The ad can not be shown when app is not in foreground.";
                    break;
                case 12:
                    // The flag is read from shared client globals at call time. When it is 0 or
                    // less, index 12 gets its own message and code 9. Otherwise it keeps "No
                    // fill." and reaches code 3 by falling through.
                    if (((Integer) ClientGlobals.instance.flags.get(AdFlags.mediationNoFillFlag)).intValue() <= 0) {
                        message = "The mediation adapter did not return an ad.";
                    }
                    break;
                case 13:
                    message = "Mismatch request IDs.";
                    break;
                case 14:
                    message = "Invalid ad string.";
                    break;
                case 15:
                    message = "Ad inspector had an internal error.";
                    break;
                case 16:
                    message = "Ad inspector failed to load.";
                    break;
                case 17:
                    message = "Ad inspector cannot be opened because the device is not in test mode. See https://developers.google.com/admob/android/test-ads#enable_test_devices for more information.";
                    break;
                case 18:
                    message = "Ad inspector cannot be opened because it is already open.";
                    break;
                default:
                    message = "Internal error.";
                    break;
            }
        }
        if (errorType == 0) {
            throw null;
        }
        int code;
        switch (index) {
            case 0:
            case 11:
            case 15:
                code = 0;
                break;
            case 1:
            case 5:
            case 6:
            case 9:
            case 16:
                code = 1;
                break;
            case 12:
                if (((Integer) ClientGlobals.instance.flags.get(AdFlags.mediationNoFillFlag)).intValue() <= 0) {
                    code = 9;
                    break;
                }
                // otherwise handled like the "no fill" group below
            case 2:
            case 10:
            case 18:
                code = 3;
                break;
            case 3:
                code = 8;
                break;
            case 4:
            case 8:
            case 17:
                code = 2;
                break;
            case 7:
                code = 4;
                break;
            case 13:
                code = 10;
                break;
            case 14:
                code = 11;
                break;
            // Every index from 0 to 18 has a code, so only an errorType below 0 or above 19
            // reaches this point. For those values the inner switch always falls to its default
            // name.
            default:
                String errorName;
                switch (errorType) {
                    case 1:
                        errorName = "INTERNAL_ERROR";
                        break;
                    case 2:
                        errorName = "INVALID_REQUEST";
                        break;
                    case 3:
                        errorName = "NO_FILL";
                        break;
                    case 4:
                        errorName = "APP_ID_MISSING";
                        break;
                    case 5:
                        errorName = "NETWORK_ERROR";
                        break;
                    case 6:
                        errorName = "INVALID_AD_UNIT_ID";
                        break;
                    case 7:
                        errorName = "INVALID_AD_SIZE";
                        break;
                    case 8:
                        errorName = "MEDIATION_SHOW_ERROR";
                        break;
                    case 9:
                        errorName = "NOT_READY";
                        break;
                    case 10:
                        errorName = "AD_REUSED";
                        break;
                    case 11:
                        errorName = "APP_NOT_FOREGROUND";
                        break;
                    case 12:
                        errorName = "INTERNAL_SHOW_ERROR";
                        break;
                    case 13:
                        errorName = "MEDIATION_NO_FILL";
                        break;
                    case 14:
                        errorName = "REQUEST_ID_MISMATCH";
                        break;
                    case 15:
                        errorName = "INVALID_AD_STRING";
                        break;
                    case 16:
                        errorName = "AD_INSPECTOR_INTERNAL_ERROR";
                        break;
                    case 17:
                        errorName = "AD_INSPECTOR_FAILED_TO_LOAD";
                        break;
                    case 18:
                        errorName = "AD_INSPECTOR_NOT_IN_TEST_MODE";
                        break;
                    default:
                        errorName = "AD_INSPECTOR_ALREADY_OPEN";
                        break;
                }
                throw new AssertionError("Unknown SdkError: ".concat(errorName));
        }
        // The third argument is always an empty string and the fifth is always null. cause is the
        // caller's adError, or null.
        return new sn2(code, message, "", cause, null);
    }

    /**
     * Polynomial hash over the first count tokens, modulo 1073807359 with multiplier 16785407.
     * Each token's hash is offset by 2147483647 and reduced before mixing. Since hash stays below
     * the modulus, hash * 16785407 fits in a long. A count of 1 returns only the first term. count
     * must not exceed tokens.length, and tokens[0] is read even when count is 0.
     */
    public static long computeRollingHash(int count, String[] tokens) {
        long hash = ((SharedHelpers.tokenHash(tokens[0]) + 2147483647L) % 1073807359);
        for (int index = 1; index < count; index++) {
            hash = (((hash * 16785407) % 1073807359) + ((SharedHelpers.tokenHash(tokens[index]) + 2147483647L) % 1073807359)) % 1073807359;
        }
        return hash;
    }

    /**
     * Never lets toString's exception escape. On failure it logs a warning and returns
     * "<ClassName@hexIdentityHash threw ExceptionClassName>" instead.
     */
    public static String lenientToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            return obj.toString();
        } catch (Exception e) {
            String className = obj.getClass().getName();
            String identityHash = Integer.toHexString(System.identityHashCode(obj));
            // The capacity fits className, "@" and the hex hash exactly.
            int capacity = className.length() + 1 + String.valueOf(identityHash).length();
            String objectToString = TextAppender.appendAndBuild(new StringBuilder(capacity), className, "@", identityHash);
            Logger.getLogger("com.google.common.base.Strings")
                    .logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString",
                    "Exception during lenientFormat for ".concat(objectToString), e);
            String exceptionName = e.getClass().getName();
            // The 8 covers "<" plus " threw ", and the final 1 covers ">".
            StringBuilder builder = new StringBuilder(objectToString.length() + 8 + exceptionName.length() + 1);
            TextAppender.appendAll(builder, "<", objectToString, " threw ", exceptionName);
            return builder.append(">").toString();
        }
    }

    /**
     * Checks only the toolbar's direct children, not nested views, and compares text with
     * TextUtils.equals. Returns an empty list when nothing matches.
     */
    public static ArrayList findTextViews(MaterialToolbar materialToolbar, CharSequence charSequence) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < materialToolbar.getChildCount(); i++) {
            View childAt = materialToolbar.getChildAt(i);
            if (childAt instanceof TextView) {
                if (TextUtils.equals(((TextView) childAt).getText(), charSequence)) {
                    arrayList.add((TextView) childAt);
                }
            }
        }
        return arrayList;
    }

    /**
     * Tries the handler stored in the context under ExceptionHandlerKey first. The fallback runs
     * only when no handler is stored or the handler throws.
     */
    public static final void handleCoroutineException(qj coroutineContext, Throwable exception) {
        try {
            ExceptionHandlerElement handler = (ExceptionHandlerElement) coroutineContext.f(ExceptionHandlerKey.INSTANCE);
            if (handler != null) {
                handler.handleException(exception);
                return;
            }
        } catch (Throwable handlerError) {
            // If the handler rethrows the same exception, it is passed on unchanged. A different
            // error is wrapped, with the original added as suppressed, so neither is lost.
            if (exception != handlerError) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                ThrowableHelpers.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
        }
        SharedHelpers.handleExceptionFallback(coroutineContext, exception);
    }

    /**
     * Returns a new typeface whose weight is shifted by the configuration's adjustment. It returns
     * null when below API 31, when the adjustment is Integer.MAX_VALUE or 0, or when there is no
     * typeface. For example, weight 400 with adjustment 300 gives 700, and 900 with 300 is clamped
     * to 1000.
     */
    public static Typeface adjustTypeface(Configuration configuration, Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 31 && Api31Helpers.getFontWeightAdjustment(configuration) != Integer.MAX_VALUE && Api31Helpers.getFontWeightAdjustment(configuration) != 0 && typeface != null) {
            int weight = Api28Helpers.getWeight(typeface);
            return Api28Helpers.createTypeface(typeface, StringUtils.clamp(Api31Helpers.getFontWeightAdjustment(configuration) + weight, 1, 1000), typeface.isItalic());
        }
        return null;
    }

    /**
     * Writes a presence marker before the value: 1 followed by the parcelable's own data, or 0
     * alone for null. The reader must read the int first to know whether data follows.
     */
    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable != null) {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    /**
     * The order is the preference order: the first name that Security knows is used.
     */
    public static final String[] PROVIDER_NAMES = {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};

    public static Provider getSecurityProvider() {
        // The loop bound 3 matches PROVIDER_NAMES.length. Returns null when none of the providers
        // is installed.
        for (int i = 0; i < 3; i++) {
            Provider provider = Security.getProvider(PROVIDER_NAMES[i]);
            if (provider != null) {
                return provider;
            }
        }
        return null;
    }

    /**
     * Dispatches by exception type. SdkErrorException keeps its nested error through
     * toAdErrorWithCode. SdkCodedException is rebuilt from its type, with its own message or the
     * default one. ClientAdException keeps its own code and message. Anything else becomes type 1,
     * which is "Internal error." with code 0.
     */
    public static sn2 toAdError(Throwable throwable) {
        if (throwable instanceof SdkErrorException) {
            SdkErrorException sdkError = (SdkErrorException) throwable;
            return toAdErrorWithCode(sdkError.errorType, sdkError.adError);
        }
        if (throwable instanceof SdkCodedException) {
            if (throwable.getMessage() == null) {
                return buildAdError(((SdkCodedException) throwable).errorType, null, null);
            }
            return buildAdError(((SdkCodedException) throwable).errorType, throwable.getMessage(), null);
        }
        if (throwable instanceof ClientAdException) {
            ClientAdException clientError = (ClientAdException) throwable;
            String message = clientError.getMessage();
            // A null message becomes an empty string here, unlike the other branches, which fall
            // back to a default text.
            return new sn2(clientError.code, message == null ? "" : message, "", null, null);
        }
        return buildAdError(1, null, null);
    }

    /**
     * Already-wrapped suppliers are returned as they are, so repeated calls do not nest wrappers.
     * Otherwise a Serializable supplier gets the serializable caching wrapper and any other
     * supplier gets the plain one, which preserves serializability.
     */
    public static ValueSupplier wrapAsSerializable(ValueSupplier supplier) {
        return supplier instanceof CachingSupplier ? supplier : supplier instanceof SerializableCachingSupplier ? supplier : supplier instanceof Serializable ? new SerializableCachingSupplier(supplier) : new CachingSupplier(supplier);
    }

    public static kj4 appSetId;

    public static ui2 appSetIdClient;

    /**
     * Guards both static fields above. All reads and writes in initAppSetId happen while holding
     * this lock.
     */
    public static final Object appSetIdLock = new Object();

    /**
     * The client is created once, with the first caller's context, and then reused. A new task is
     * requested when there is none yet, when d() is true and e() is false, or when forceRefresh is
     * set and d() is true. Otherwise the existing task stays.
     */
    public static void initAppSetId(Context context, boolean forceRefresh) {
        synchronized (appSetIdLock) {
            if (appSetIdClient == null) {
                appSetIdClient = new ui2(context, 1);
            }
            kj4 currentTask = appSetId;
            if (currentTask == null || currentTask.d() && !appSetId.e() || forceRefresh && appSetId.d()) {
                try {
                    j8 client = appSetIdClient;
                    ActionBarHandle.requireNonNull(client, "the appSetIdClient shouldn't be null");
                    appSetId = client.d();
                } catch (ArrayIndexOutOfBoundsException e) {
                    String message = e.getMessage();
                    SdkLog.error(new StringBuilder(String.valueOf(message).length() + 31).append("Failed to get app set ID info: ").append(message).toString());
                    appSetId = TaskResults.failed(e);
                }
            }
        }
    }

    /**
     * Retries while the field still holds expected, so a compare-and-swap that fails without a
     * real change is tried again. Returns false as soon as a different value is seen.
     */
    public static boolean casObjectField(Unsafe unsafe, CasTarget target, long offset, Object expected, Object update) {
        do {
            if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }

    /**
     * Returns 16 bytes, where each is mask[i] XOR source[offset + i]. For a 20-byte source, offset
     * 4 is accepted and offset 5 is rejected, because 20 - 16 < 5. mask must hold at least 16
     * bytes; only the source range is checked.
     */
    public static final byte[] xor16(int offset, byte[] source, byte[] mask) {
        if (source.length - 16 < offset) {
            Log2.failArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
            // Null is returned only if failArgument returns instead of throwing.
            return null;
        }
        byte[] result = new byte[16];
        for (int index = 0; index < 16; index++) {
            result[index] = (byte) (mask[index] ^ source[index + offset]);
        }
        return result;
    }

    /**
     * Works in two passes. The first sums the lengths and refuses when the total would exceed
     * Integer.MAX_VALUE; the second copies each array in order. Lengths 3 and 5 give an 8-byte
     * result, with the second array starting at index 3.
     */
    public static byte[] concatBytes(byte[]... arrays) {
        int arrayIndex = 0;
        int totalLength = 0;
        while (true) {
            int length = arrays.length;
            if (arrayIndex >= length) {
                byte[] result = new byte[totalLength];
                int position = 0;
                for (int index = 0; index < length; index++) {
                    byte[] part = arrays[index];
                    int partLength = part.length;
                    System.arraycopy(part, 0, result, position, partLength);
                    position += partLength;
                }
                return result;
            }
            int partLength = arrays[arrayIndex].length;
            // The check is written as a subtraction so that the check itself cannot overflow.
            if (totalLength <= Integer.MAX_VALUE - partLength) {
                totalLength += partLength;
                arrayIndex++;
            } else {
                ByteChecks.reportError("exceeded size limit");
                return null;
            }
        }
    }

    /**
     * Builds the error from the throwable. For codes 0 and 3 it then drops the cause when the
     * cause's j is not empty. It attaches response details when they are given. The returned sn2
     * is the same object that toAdError produced, modified in place.
     */
    public static sn2 buildAdErrorWithResponse(Throwable throwable, ResponseDetails response) {
        sn2 adError = toAdError(throwable);
        int code = adError.h;
        if (code == 3 || code == 0) {
            sn2 cause = adError.k;
            if (cause != null && !cause.j.equals("")) {
                adError.k = null;
            }
        }
        if (response != null) {
            adError.l = new ResponseInfoParcel(response.responseId, "", response, response.adapterName, response.adapterResponses);
        }
        return adError;
    }

    /**
     * Keeps at most capacity entries. While the queue is not full, any new entry is added. Once
     * full, an entry is added only if the head's score and hash are both at most the new ones.
     * Entries the queue already contains are skipped. If adding pushes the size past capacity, the
     * head is removed.
     */
    public static void offerBounded(int capacity, long hash, String text, int score, PriorityQueue queue) {
        ScoredEntry entry = new ScoredEntry(score, hash, text);
        if ((queue.size() != capacity || ((ScoredEntry) queue.peek()).score <= score && ((ScoredEntry) queue.peek()).hash <= hash) && !queue.contains(entry)) {
            queue.add(entry);
            if (queue.size() > capacity) {
                queue.poll();
            }
        }
    }

    /**
     * Joins words[start] through words[start + count - 1] with single spaces. For example, words
     * {"a","b","c","d"} with start 1 and count 2 gives "b c". A range past the end of the array
     * logs a warning and returns an empty string.
     */
    public static String buildShingle(String[] words, int start, int count) {
        if (words.length < start + count) {
            SdkLog.warning("Unable to construct shingle");
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int last = (count + start) - 1;
        while (true) {
            if (start < last) {
                sb.append(words[start]).append(' ');
                start++;
            } else {
                sb.append(words[last]);
                return sb.toString();
            }
        }
    }

    /**
     * Reads one skipped byte and then a block length. Each point takes 18 bytes: an 8-byte sample
     * number, an 8-byte offset and 2 skipped bytes. So a length of 54 gives 3 points.
     */
    public static SeekTable readSeekTable(ScratchBuffer buffer) {
        buffer.skip(1);
        int length = buffer.readLength();
        long end = buffer.position + length;
        int pointCount = length / 18;
        long[] sampleNumbers = new long[pointCount];
        long[] offsets = new long[pointCount];
        int index = 0;
        while (true) {
            if (index >= pointCount) {
                break;
            }
            long sampleNumber = buffer.readLong();
            // A sample number of -1 ends the table early, and both arrays are trimmed to the
            // points already read.
            if (sampleNumber == -1) {
                sampleNumbers = Arrays.copyOf(sampleNumbers, index);
                offsets = Arrays.copyOf(offsets, index);
                break;
            }
            sampleNumbers[index] = sampleNumber;
            offsets[index] = buffer.readLong();
            buffer.skip(2);
            index++;
        }
        // Skips whatever remains of the block, including unread points after an early end, so the
        // buffer is left just past the block.
        buffer.skip((int) (end - buffer.position));
        return new SeekTable(sampleNumbers, 0, offsets);
    }

    /**
     * Type 8 with mediationShowErrorFlag above 0 returns adError itself. Every other type builds a
     * new error with adError as its cause and the type's default message.
     */
    public static sn2 toAdErrorWithCode(int errorType, sn2 adError) {
        if (errorType == 0) {
            throw null;
        }
        if (errorType == 8 && ((Integer) ClientGlobals.instance.flags.get(AdFlags.mediationShowErrorFlag)).intValue() > 0) {
            return adError;
        }
        return buildAdError(errorType, null, adError);
    }

    /**
     * XORs length bytes from first and second into output, advancing all three positions by
     * length. Nothing is consumed when length is negative or when any buffer has fewer than length
     * bytes remaining.
     */
    public static final void xorBuffers(ByteBuffer output, ByteBuffer first, ByteBuffer second, int length) {
        if (length >= 0 && first.remaining() >= length && second.remaining() >= length && output.remaining() >= length) {
            for (int index = 0; index < length; index++) {
                output.put((byte) (first.get() ^ second.get()));
            }
            return;
        }
        Log2.failArgument("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
    }

    /**
     * Computes base to the power exponent, modulo 1073807359, by repeated squaring and recursion
     * on exponent / 2; exponent must be at least 1. For exponent 5, squared is base², and the odd
     * branch returns modPow(2, base²) × base. modPow(2, base²) gives base⁴, so the result is
     * base⁵. base should be below the modulus so that base * base stays within a long.
     */
    public static long modPow(int exponent, long base) {
        if (exponent == 1) {
            return base;
        }
        int half = exponent >> 1;
        long squared = base * base % 1073807359L;
        if ((exponent & 1) == 0) {
            return modPow(half, squared) % 1073807359L;
        }
        return modPow(half, squared) % 1073807359L * base % 1073807359L;
    }

    /**
     * Substitutes the arguments into the template in order, each rendered through lenientToString.
     * It stops when the arguments run out or no further placeholder is found, and then appends the
     * remaining template text unchanged.
     */
    public static String lenientFormat(String template, Object... args) {
        // The capacity allows 16 characters per argument, and the builder grows if more are
        // needed.
        StringBuilder builder = new StringBuilder(template.length() + args.length * 16);
        int argIndex = 0;
        int templateStart = 0;
        int argCount;
        while (true) {
            argCount = args.length;
            if (argIndex >= argCount) {
                break;
            }
            int placeholderStart = template.indexOf("", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(lenientToString(args[argIndex]));
            templateStart = placeholderStart + 2;
            argIndex++;
        }
        builder.append(template, templateStart, template.length());
        // arguments without a placeholder are appended in brackets
        if (argIndex < argCount) {
            String separator = " [";
            while (argIndex < args.length) {
                builder.append(separator);
                builder.append(lenientToString(args[argIndex]));
                argIndex++;
                separator = ", ";
            }
            builder.append(']');
        }
        return builder.toString();
    }

}
