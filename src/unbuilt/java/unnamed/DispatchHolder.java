/*
 * Bundles several small behaviours behind an int kind, an int number and an untyped data slot,
 * which the constructors set per kind. Depending on the kind, number serves as a count, cursor,
 * theme, code, limit or starting half-block, and data serves as the backing list, array, map,
 * dialog parameters or handler. Each method casts data for one kind and fails with
 * ClassCastException for the others. The groups include a growable long array, a SparseArray floor
 * lookup, a variable-length integer reader, a token-window hash digest, an alert dialog builder,
 * lazy media codec listing, a billing override query and several asynchronous callbacks.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Parcel;
import android.util.Base64OutputStream;
import android.util.JsonWriter;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

import my.zalritor.app.MyZalriTorApp;

/**
 * kind is fixed at construction. onFailure, onSuccess and toString switch on it; the other methods
 * do not check it and rely on data having the type they expect.
 */
public final class DispatchHolder implements ViewCommand, CodecListSource, ResultCallback, Executable, JsonPayload, TaskContinuation {
    /**
     * The byte only selects this overload. Kind 4 sets only number. Kind 6 gets the scratch buffer
     * that readVarint reads into. Kind 9 gets an empty list with count 0. Kind 18 gets a
     * SparseArray with cursor -1 for valueFor. Any other kind gets a one-element list holding
     * null, with number 1.
     */
    public DispatchHolder(int kind, byte marker) {
        this.kind = kind;
        switch (kind) {
            case 4:
                number = 5;
                return;
            case 6:
                data = new ScratchBuffer(8);
                return;
            case 9:
                data = new ArrayList<>();
                number = 0;
                return;
            case 18:
                data = new SparseArray<>();
                number = -1;
                return;
            default:
                number = 1;
                data = Collections.singletonList(null);
                return;
        }
    }


    /**
     * Kind 12 gets an empty long array of the given capacity, and appendAll and valueAt treat
     * number as the count of stored values. Any other kind keeps the size in number as the limit
     * computeHash uses, with a HashEncoder in data.
     */
    public DispatchHolder(int size, int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                data = new long[size];
                return;
            default:
                data = new HashEncoder(7);
                this.number = size;
                return;
        }
    }

    /**
     * Stores the values exactly as given. encryptBlock, for instance, needs an int[] key in data
     * and the starting left half in number.
     */
    public DispatchHolder(int number, int kind, Object data) {
        this.kind = kind;
        this.data = data;
        this.number = number;
    }

    public DispatchHolder(int number, int kind, int[] values) {
        this.kind = kind;
        switch (kind) {
            case 8:
                {
                    int length = values.length;
                    // Kind 8 accepts exactly four values and stores the caller's array itself, so
                    // later writes to that array show through. Any other length throws
                    // IllegalArgumentException, and the message includes the length.
                    if (length == 4) {
                        this.number = number;
                        this.data = values;
                        return;
                    }
                    int capacity = NumberUtil.capacity(length, 44);
                    StringBuilder builder = new StringBuilder(capacity);
                    String prefix = StringTable.lookup("");
                    String suffix = StringTable.lookup("");
                    String message = builder.append(prefix).append(length).append(suffix).toString();
                    throw new IllegalArgumentException(message);
                }
            default:
                {
                    this.number = number;
                    IntArrayView brands;
                    if (values != null) {
                        // Other kinds copy the array first, so later changes to the caller's array
                        // do not reach the stored view. A null array becomes the shared empty
                        // view.
                        int[] copy = Arrays.copyOf(values, values.length);
                        int length = copy.length;
                        brands = new IntArrayView(copy, length);
                    } else {
                        brands = IntArrayView.EMPTY;
                    }
                    this.data = brands;
                    return;
                }
        }
    }

    public DispatchHolder(int code, Map params) {
        kind = 16;
        this.number = code;
        this.data = params;
    }

    public DispatchHolder(Context context) {
        // The theme is resolved once here, and the two-argument constructor resolves that result
        // again before wrapping the context.
        this(context, AlertDialogBuilder.resolveTheme(context, 0));
    }

    public DispatchHolder(Context context, int theme) {
        kind = 1;
        // The themed wrapper becomes the context in the dialog params, while number keeps the
        // theme as passed in. create later hands that theme to AlertDialogBuilder.
        data = new DialogParams(new ContextThemeWrapper(context, AlertDialogBuilder.resolveTheme(context, theme)));
        this.number = theme;
    }

    public DispatchHolder(ArrayList items) {
        kind = 3;
        number = 0;
        this.data = items;
    }

    public DispatchHolder(HeldObject target, int value) {
        kind = 5;
        Checks.notNull(target);
        this.data = target;
        this.number = value;
    }

    public DispatchHolder(boolean first, boolean second, boolean third) {
        kind = 17;
        // number is 0 only when all three flags are false; any true flag makes it 1.
        number = !first && !second && !third ? 0 : 1;
    }

    private final void ignoreFailure(Throwable e) {}

    @Override
    public void onFailure(Throwable e) {
        // Kind 11 drops the failure silently. Every other kind forwards it to the runtime error
        // reporter under a fixed tag.
        switch (kind) {
            case 11:
                break;
            default:
                AdsRuntime.instance.errorReporter.report("BufferingUrlPinger.attributionReportingManager", e);
                break;
        }
    }

    @Override
    public int getCodecCount() {
        // data starts null and is filled with the codec array on the first call to this method or
        // to getCodecInfoAt. number selects the MediaCodecList kind, where the platform defines 0
        // as regular codecs and 1 as all codecs.
        MediaCodecInfo[] infos = (MediaCodecInfo[]) this.data;
        if (infos == null) {
            int listKind = this.number;
            infos = new MediaCodecList(listKind).getCodecInfos();
            this.data = infos;
        }
        return infos.length;
    }

    @Override
    public boolean isFeatureSupported(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities) {
        // mimeType is ignored; only the capabilities object is queried.
        return capabilities.isFeatureSupported(feature);
    }

    @Override
    public boolean isFeatureRequired(String feature, MediaCodecInfo.CodecCapabilities capabilities) {
        return capabilities.isFeatureRequired(feature);
    }

    public AlertDialogBuilder create() {
        DialogParams params;
        // Copies DialogParams into the new dialog's controller. A custom title view replaces both
        // the title and the icon.
        AlertDialogBuilder dialog = new AlertDialogBuilder((params = (DialogParams) this.data).context, this.number);
        View customTitleView = params.customTitleView;
        DialogController controller = dialog.controller;
        if (customTitleView != null) {
            controller.customTitleView = customTitleView;
        } else {
            CharSequence title = params.title;
            if (title != null) {
                controller.title = title;
                TextView titleView = controller.titleView;
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
            Drawable icon = params.icon;
            if (icon != null) {
                controller.icon = icon;
                // Clearing iconId here, and clearing icon when a resource id is applied below,
                // keeps one icon source active. A resource id set in the params overrides a
                // drawable icon because it is applied second.
                controller.iconId = 0;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    iconView.setVisibility(0);
                    controller.iconView.setImageDrawable(icon);
                }
            }
            int iconId = params.iconId;
            if (iconId != 0) {
                controller.icon = null;
                controller.iconId = iconId;
                ImageView iconView = controller.iconView;
                if (iconView != null) {
                    if (iconId != 0) {
                        iconView.setVisibility(0);
                        controller.iconView.setImageResource(controller.iconId);
                    } else {
                        iconView.setVisibility(8);
                    }
                }
            }
        }
        String message = params.message;
        if (message != null) {
            controller.message = message;
            TextView messageView = controller.messageView;
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        CharSequence positiveText = params.positiveText;
        if (positiveText != null) {
            // -1, -2 and -3 are the platform's positive, negative and neutral button ids.
            controller.setButton(-1, positiveText, params.positiveListener);
        }
        CharSequence negativeText = params.negativeText;
        if (negativeText != null) {
            controller.setButton(-2, negativeText, params.negativeListener);
        }
        CharSequence neutralText = params.neutralText;
        if (neutralText != null) {
            controller.setButton(-3, neutralText, params.neutralListener);
        }
        // A list is built only when the params carry an adapter. The click listener is attached
        // only when an item listener is set, and single choice sets choice mode 1, the platform's
        // single-choice mode.
        if (params.adapter != null) {
            AlertController$RecycleListView view = (AlertController$RecycleListView) params.inflater.inflate(controller.listLayout, null);
            int itemLayout = params.singleChoice ? controller.singleChoiceLayout : controller.listItemLayout;
            ListAdapter adapter = params.adapter;
            controller.adapter = adapter == null ? new ArrayAdapterItem(params.context, itemLayout, android.R.id.text1, null) : adapter;
            controller.checkedItem = params.checkedItem;
            if (params.itemListener != null) {
                view.setOnItemClickListener(new ListItemClickListener(params, controller));
            }
            if (params.singleChoice) {
                view.setChoiceMode(1);
            }
            controller.listView = view;
        }
        View contentView = params.view;
        if (contentView != null) {
            controller.view = contentView;
            controller.hasViewSpacing = false;
        }
        // Cancelling is always enabled and the cancel and dismiss listeners are always cleared,
        // whatever the params hold; only the key listener is copied.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogKeyListener keyListener = params.keyListener;
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener);
        }
        return dialog;
    }

    @Override
    public boolean perform(View view) {
        ((BottomSheetBehavior) data).C(number);
        return true;
    }

    @Override
    public void writeTo(JsonWriter writer) throws IOException {
        int code = this.number;
        Map params = (Map) this.data;
        // Writes "params": {"firstline": {"code": n}, ...}, with the map's entries appended after
        // firstline inside the same params object.
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("code").value(code);
        writer.endObject();
        JsonMaps.writeEntries(writer, params);
        writer.endObject();
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public Object then(TaskOutcome task) {
        // A failed task returns FALSE without reading the provider or the task result. On success,
        // the provider's encoded bytes and number, used as the code, go to a new Reporter, which
        // is sent immediately.
        if (task.isSuccessful()) {
            int code = this.number;
            ValueProvider provider = (CachedProvider) this.data;
            Transport transport = (Transport) task.getResult();
            byte[] bytes = ((EncodedMessage) provider.get()).toBytes();
            // getClass() only forces a NullPointerException when the task result is null.
            transport.getClass();
            Reporter reporter = new Reporter(transport, bytes);
            reporter.code = code;
            reporter.send();
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public int indexFor(long offset) {
        try {
            int[] seeds = {};
            int s0 = seeds[0];
            int s1 = seeds[1];
            int s2 = seeds[2];
            int s3 = seeds[3];
            int s4 = seeds[4];
            int s5 = seeds[5];
            int s6 = seeds[6];
            int s7 = seeds[7];
            int mixed = NumberUtil.mix(s1 & ~s0 | s2, s0 & s3 | s4, s5, s6);
            int remainder = s7 % 84353895;
            long[] longSeeds = {};
            long t0 = longSeeds[0];
            long t1 = longSeeds[1];
            long t2 = longSeeds[2];
            long t3 = longSeeds[3];
            long t4 = longSeeds[4];
            long t5 = longSeeds[5];
            long t6 = longSeeds[6];
            long t7 = longSeeds[7];
            long longMixed = (~t0 & t1 | t2) + (t0 & t3 | t4) - t5 + t6;
            long longRemainder = t7 % 438792350L;
            long index;
            if (offset >= 0L) {
                index = this.number + (mixed ^ remainder) - offset;
            } else {
                index = (longMixed ^ longRemainder) + -offset;
            }
            if (index < 0L || index >= this.number) {
                throw new InvalidIndexException();
            }
            return (int) index;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (kind) {
            case 11:
                {
                    // Kind 11 stores the current time under the key that NumberUtil derives from
                    // number.
                    String key = NumberUtil.keyFor(this.number);
                    AdsRuntime.instance.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    ((TimestampStore) ((AttributionHolder) this.data).store).put(key, currentTimeMillis);
                    return;
                }
            default:
                {
                    ClickHandler handler = (ClickHandler) this.data;
                    String url = (String) result;
                    int count = this.number;
                    AdConfig config = handler.config;
                    // Without the reporter flag, the URL opens directly with the configured
                    // options. With the flag, a timestamped click event carrying the session id,
                    // the URL and number is queued on the reporter's runner instead.
                    if (!config.useReporter) {
                        UrlOpener opener = handler.opener;
                        RequestContext requestContext = handler.requestContext;
                        opener.open(url, config.openOptions, requestContext, null);
                    } else {
                        ClickReporter reporter = handler.reporter;
                        String id = handler.session.id;
                        // The getClass() calls on the reporter, the runtime and the runner only
                        // force a NullPointerException if one of them is null.
                        reporter.getClass();
                        AdsRuntime.instance.getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        ClickEvent event = new ClickEvent(currentTimeMillis, id, url, count);
                        TaskRunner runner = reporter.runner;
                        runner.getClass();
                        runner.execute(new RunnerTask(runner, 26, event));
                    }
                    return;
                }
        }
    }

    public Object valueFor(int key) {
        SparseArray values = (SparseArray) this.data;
        // The initial -1 from the kind 18 constructor is treated as index 0.
        if (this.number == -1) {
            this.number = 0;
        }
        // number is a cursor kept between calls. It moves down while the key is below the cursor's
        // key, then up while the next key is still at or below the key. For example, with keys 0,
        // 10 and 20, cursor 2 and key 5, the cursor drops to 1, then to 0, stays there, and
        // valueAt(0) is returned. Key 15 from cursor 0 stops at index 1.
        while (true) {
            int current = this.number;
            if (current <= 0 || key >= values.keyAt(current)) {
                while (this.number < values.size() - 1 && key >= values.keyAt(this.number + 1)) {
                    this.number++;
                }
                return values.valueAt(this.number);
            }
            this.number--;
        }
    }

    public String computeHash(ArrayList list) {
        StringBuilder builder = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Lowercasing with the fixed Locale.US makes the same text hash the same on every
            // device locale. The strings are joined one per line.
            builder.append(((String) list.get(i)).toLowerCase(Locale.US));
            builder.append('\n');
        }
        String[] lines = builder.toString().split("\n");
        int length = lines.length;
        String result = "";
        // split drops trailing empty strings, so a list of only empty strings gives zero lines and
        // returns "" at once. An empty list still gives one empty line.
        if (length == 0) {
            return "";
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream(4096);
        // Flag value 10 is Base64.URL_SAFE | Base64.NO_WRAP, so the output uses - and _ and
        // contains no line breaks.
        Base64OutputStream base64 = new Base64OutputStream(stream, 10);
        int limit = this.number;
        // limit, the size given at construction, sets both the queue's initial capacity and every
        // addToTopK call.
        PriorityQueue queue = new PriorityQueue<>(limit, new EntryComparator(20));
        nextLine: for (int lineIndex = 0; lineIndex < lines.length; lineIndex++) {
            String[] tokens = TextTokens.tokenize(lines[lineIndex], false);
            if (tokens.length != 0) {
                int tokenCount = tokens.length;
                // Lines with six or more tokens contribute one hash per six-token window. Shorter
                // lines fall through to a single hash over all of their tokens.
                if (tokenCount >= 6) {
                    long hash = ZalriTorUtils.hashStrings(6, tokens);
                    ZalriTorUtils.addToTopK(limit, hash, ZalriTorUtils.buildShingle(tokens, 0, 6), 6, queue);
                    int start = 1;
                    // Rolling hash over six-token windows
                    while (true) {
                        int total = tokens.length;
                        // Later windows start at 1 and go up to total - 6, so 6 tokens add only
                        // the first window, while 8 tokens add windows starting at 0, 1 and 2. The
                        // continue moves to the next line without adding the whole-line hash.
                        if (start >= total - 5) {
                            continue nextLine;
                        }
                        int dropped = TextTokens.hashToken(tokens[start - 1]);
                        int added = TextTokens.hashToken(tokens[start + 5]);
                        String shingle = ZalriTorUtils.buildShingle(tokens, start, 6);
                        long power = ZalriTorUtils.modPow(5, 16785407L);
                        // Each step removes the dropped token's term, weighted by power, then
                        // multiplies by 16785407 and adds the new token's term, reducing every
                        // intermediate by 1073807359.
                        long rolled = (hash + 1073807359L - (dropped + 2147483647L) % 1073807359L * power % 1073807359L) % 1073807359L
                                * 16785407L % 1073807359L;
                        hash = ((added + 2147483647L) % 1073807359L + rolled) % 1073807359L;
                        ZalriTorUtils.addToTopK(limit, hash, shingle, total, queue);
                        start++;
                    }
                }
                ZalriTorUtils.addToTopK(limit, ZalriTorUtils.hashStrings(tokenCount, tokens), ZalriTorUtils.buildShingle(tokens, 0, tokenCount), tokenCount, queue);
            }
        }
        Iterator iterator = queue.iterator();
        while (iterator.hasNext()) {
            HashEntry entry = (HashEntry) iterator.next();
            try {
                // Only the hashes reach the output, in the queue's iteration order, which is heap
                // order and not sorted order. An IOException stops further writes, but the stream
                // is still closed and whatever was written is returned.
                base64.write(((HashEncoder) data).encode(entry.hash));
            } catch (IOException e) {
                int level = AdsLog.level;
                AdsLog.error("Error while writing hash to byteStream", e);
                break;
            }
        }
        try {
            base64.close();
        } catch (IOException e) {
            int level = AdsLog.level;
            AdsLog.error("HashManager: Unable to convert to Base64.", e);
        }
        try {
            stream.close();
            result = stream.toString();
        } catch (IOException e) {
            int level = AdsLog.level;
            AdsLog.error("HashManager: Unable to convert to Base64.", e);
        }
        return result;
    }

    public String queryBillingOverride(OverrideListener listener) {
        BillingConnection connection = (BillingConnection) this.data;
        int operation = this.number;
        try {
            if (connection.overrideService == null) {
                // throw null raises a NullPointerException, so a missing override service takes
                // the catch path below.
                throw null;
            }
            OverrideService service = connection.overrideService;
            String packageName = connection.context.getPackageName();
            // Operation 2 maps to LAUNCH_BILLING_FLOW, 3 to ACKNOWLEDGE_PURCHASE, 4 to
            // CONSUME_ASYNC, 5 to IS_FEATURE_SUPPORTED, 6 to START_CONNECTION, and any other value
            // to QUERY_PRODUCT_DETAILS_ASYNC.
            String operationName = operation != 2
                    ? operation != 3
                    ? operation != 4
                    ? operation != 5 ? operation != 6 ? "QUERY_PRODUCT_DETAILS_ASYNC" : "START_CONNECTION" : "IS_FEATURE_SUPPORTED"
                    : "CONSUME_ASYNC" : "ACKNOWLEDGE_PURCHASE" : "LAUNCH_BILLING_FLOW";
            OverrideCallback callback = new OverrideCallback(listener);
            RemoteProxy proxy = (OverrideServiceProxy) service;
            Parcel parcel = proxy.obtainParcel();
            // The package name, operation name and callback binder are written in this order,
            // which is the order the receiving side reads them.
            parcel.writeString(packageName);
            parcel.writeString(operationName);
            int marker = ParcelCodec.marker;
            parcel.writeStrongBinder(callback);
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY and no reply parcel is passed, so the call returns
                // without waiting, and any answer can only arrive through the callback.
                proxy.remote.transact(1, parcel, null, 1);
            } finally {
                // The parcel is recycled even when transact throws.
                parcel.recycle();
            }
        } catch (Exception e) {
            // Any failure, including a missing service, logs the event, writes a warning and
            // reports 0 to the listener. The method returns the same label string in every case.
            connection.logEvent(95, 28, BillingResults.serviceError);
            BillingLog.warn("BillingClientTesting", "An error occurred while retrieving billing override.", e);
            listener.onResult(0);
        }
        return "billingOverrideService.getBillingOverride";
    }

    public void encryptBlock(int n, byte[] bytes) {
        // left starts from number and right from n. Each pass updates left and then right from the
        // other half, the running sum and a word of the int[] key in data.
        int left = this.number;
        int right = n;
        int sum = 0;
        // Feistel rounds until the running sum reaches its end value
        while (sum != -64255200) {
            int[] key = (int[]) this.data;
            // The key word for left is chosen by the low two bits of the sum before it advances;
            // the word for right is chosen by bits 11 and 12 after it advances.
            left += (right << 4 ^ right >>> 5) + right ^ sum + key[sum & 3];
            sum += 1340169305;
            right += key[sum >>> 11 & 3] + sum ^ (left << 4 ^ left >>> 5) + left;
        }
        // Writes left and then right as big-endian bytes into bytes[0] through bytes[7], so bytes
        // must hold at least eight entries. The << 24 >> 24 steps give the same byte as a plain
        // cast.
        bytes[0] = (byte) (left >> 24);
        bytes[1] = (byte) ((left >> 16 & 255) << 24 >> 24);
        bytes[2] = (byte) ((left >> 8 & 255) << 24 >> 24);
        bytes[3] = (byte) ((left & 255) << 24 >> 24);
        bytes[4] = (byte) (right >> 24);
        bytes[5] = (byte) ((right >> 16 & 255) << 24 >> 24);
        bytes[6] = (byte) ((right >> 8 & 255) << 24 >> 24);
        bytes[7] = (byte) ((right & 255) << 24 >> 24);
    }

    public long readVarint(ByteInput input) throws IOException {
        ScratchBuffer buffer = (ScratchBuffer) this.data;
        byte[] bytes = buffer.bytes;
        int read = 0;
        input.readFully(bytes, 0, 1, false);
        int first = buffer.bytes[0] & 0xff;
        // The leading set bit of the first byte marks the length: the count of zero bits before it
        // is the number of bytes that follow, and the marker bit is cleared from the value. For
        // example, 0x40 0x02 reads width 2 and value 2. A first byte of 0 returns Long.MIN_VALUE
        // without advancing number.
        if (first != 0) {
            int mask = 128;
            int extra = 0;
            int width;
            // The position of the first set bit gives the encoded length
            while (true) {
                width = extra + 1;
                if ((first & mask) != 0) {
                    break;
                }
                mask >>= 1;
                extra = width;
            }
            int value = first & ~mask;
            input.readFully(buffer.bytes, 1, extra, false);
            while (read < extra) {
                read++;
                value = (buffer.bytes[read] & 0xff) + (value << 8);
            }
            // number accumulates the total bytes consumed across calls, marker byte included.
            this.number += width;
            return value;
        }
        return Long.MIN_VALUE;
    }

    @Override
    public String toString() {
        // Kind 7 prints the formatted major code from number and a bracketed, comma-separated list
        // of the formatted compatible codes from data. Other kinds use Object.toString.
        switch (kind) {
            case 7:
                {
                    IntArrayView brands = (IntArrayView) this.data;
                    int size;
                    ArrayList list = new ArrayList<>(size = brands.size);
                    for (int i = 0; i < size; i++) {
                        list.add(BrandCodes.format(brands.get(i)));
                    }
                    String major = BrandCodes.format(this.number);
                    String compatible = list.toString();
                    int capacity = StringUtil.capacityFor(compatible, major.length() + 37, 1);
                    return new StringBuilder(capacity).append("UnsupportedBrands{major=").append(major).append(", compatible=")
                            .append(compatible).append("}").toString();
                }
            default:
                return super.toString();
        }
    }

    @Override
    public MediaCodecInfo getCodecInfoAt(int index) {
        // Shares the lazy cache with getCodecCount, so whichever method runs first builds it. An
        // index outside the array throws ArrayIndexOutOfBoundsException.
        MediaCodecInfo[] infos = (MediaCodecInfo[]) this.data;
        if (infos == null) {
            int listKind = this.number;
            infos = new MediaCodecList(listKind).getCodecInfos();
            this.data = infos;
        }
        return infos[index];
    }

    public void deserialize(StackItem item) {
        try {
            int[] seeds = {};
            int s0 = seeds[0];
            int s1 = seeds[1];
            int s2 = seeds[2];
            int s3 = seeds[3];
            int s4 = seeds[4];
            int s5 = seeds[5];
            int s6 = seeds[6];
            int s7 = seeds[7];
            int mixed = NumberUtil.mix(s1 & ~s0 | s2, s0 & s3 | s4, s5, s6);
            int remainder = s7 % 937558955;
            int top = this.number;
            if (top >= (remainder ^ mixed)) {
                throw new CapacityExceededException();
            }
            ArrayList items = (ArrayList) this.data;
            // When the list is longer than the count, the slot at the count is overwritten rather
            // than a new entry being appended.
            if (top == items.size()) {
                items.add(item);
            } else {
                items.set(this.number, item);
            }
            this.number++;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void appendAll(long[] values) {
        int count = this.number;
        int length = values.length;
        // Grows to the larger of double the capacity and the exact need; for example, capacity 4
        // holding 3 values plus 3 new values becomes capacity 8. The values are copied in, so the
        // caller's array is not retained.
        int newCount = count + length;
        long[] array = (long[]) this.data;
        int capacity = array.length;
        if (newCount > capacity) {
            array = Arrays.copyOf(array, Math.max(capacity + capacity, newCount));
            this.data = array;
        }
        System.arraycopy(values, 0, array, this.number, length);
        this.number = newCount;
    }

    public long valueAt(int index) {
        // Only indexes below the count are valid, even when the backing array is larger. For
        // example, index 5 with 3 values stored fails with "Invalid index 5, size is 3", and 24 is
        // the length of the fixed text. The 0 return is reached only if Errors.fail returns.
        if (index >= 0 && index < this.number) {
            return ((long[]) data)[index];
        }
        int size = this.number;
        int indexLength = String.valueOf(index).length();
        int sizeLength = String.valueOf(size).length();
        Errors.fail(StringUtil.concat(new StringBuilder(indexLength + 24 + sizeLength), "Invalid index ", index, ", size is ", size));
        return 0L;
    }

    public StackItem removeLast() {
        try {
            int[] seeds = {};
            int s0 = seeds[0];
            int s1 = seeds[1];
            int s2 = seeds[2];
            int s3 = seeds[3];
            int s4 = seeds[4];
            int s5 = seeds[5];
            int s6 = seeds[6];
            int s7 = seeds[7];
            int mixed = NumberUtil.mix(s1 & ~s0 | s2, s0 & s3 | s4, s5, s6);
            int remainder = s7 % 459541652;
            int top = this.number;
            if (top <= 0) {
                throw new InvalidIndexException();
            }
            int step = remainder ^ mixed;
            ArrayList items = (ArrayList) this.data;
            StackItem item = (StackItem) items.get(top + step);
            items.set(this.number + step, null);
            this.number += step;
            return item;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public StackItem itemAt(long offset) {
        return (StackItem) ((ArrayList) data).get(indexFor(offset));
    }

    /**
     * Erasure makes the cast to T unchecked, so any throwable, checked or not, escapes without a
     * throws clause. The RuntimeException return type only lets callers write throw
     * sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
