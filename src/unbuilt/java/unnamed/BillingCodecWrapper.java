package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Surface;

import com.kapron.ap.zalritor.R;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import my.zalritor.app.MyZalriTorApp;
import my.zalritor.app.PaywallActivity;

import np.NPFog;

import org.json.JSONArray;

/**
 * Wraps either an asynchronously driven {@link MediaCodec} or the store billing connection,
 * depending on the constructor used.
 */
public final class BillingCodecWrapper implements CodecAdapter {


    public Object session;
    public final Object mediaCodec;
    public final Object listener;
    public Object owner;
    public boolean released;

    public int state;

    public BillingCodecWrapper(MediaCodec mediaCodec, HandlerThread handlerThread, BufferEnqueuer listener, LoudnessCodecRegistry mediaCodecShared) {
        this.mediaCodec = mediaCodec;
        this.session = new CodecCallback(handlerThread);
        this.listener = listener;
        this.owner = mediaCodecShared;
        this.state = 0;
    }

    public BillingCodecWrapper(BillingState activity) {
        this.mediaCodec = new Handler(Looper.getMainLooper());
        this.released = false;
        this.state = 0;
        this.listener = activity;
    }

    public void configure(MediaFormat mediaFormat, Surface surface, int flags) {
        CodecCallback session = (CodecCallback) this.session;
        MediaCodec mediaCodec = (MediaCodec) this.mediaCodec;
        Checks.checkState(session.handler == null);
        session.callbackThread.start();
        Handler handler = new Handler(session.callbackThread.getLooper());
        mediaCodec.setCallback(session, handler);
        session.handler = handler;
        Trace.beginSection("configureCodec");
        mediaCodec.configure(mediaFormat, surface, null, flags);
        Trace.endSection();
        ((BufferEnqueuer) this.listener).start();
        Trace.beginSection("startCodec");
        mediaCodec.start();
        Trace.endSection();
        if (Build.VERSION.SDK_INT >= 35) {
            LoudnessCodecRegistry mediaCodecShared = (LoudnessCodecRegistry) this.owner;
            if (mediaCodecShared != null) {
                LoudnessCodecController codecController = (LoudnessCodecController) mediaCodecShared.controller;
                if (codecController == null || CodecCompat.addToController(codecController, mediaCodec)) {
                    Checks.checkState(((HashSet) mediaCodecShared.codecs).add(mediaCodec));
                }
            }
        }
        state = 1;
    }

    @Override
    public void flush() {
        ((BufferEnqueuer) this.listener).flush();
        MediaCodec mediaCodec = (MediaCodec) this.mediaCodec;
        mediaCodec.flush();
        CodecCallback callback = (CodecCallback) this.session;
        synchronized (callback.lock) {
            callback.pendingFlushCount += 1L;
            Handler handler = callback.handler;
            String device = PlatformInfo.device;
            handler.post(new TaskRunnable(8, callback));
        }
        mediaCodec.start();
    }

    @Override
    public void release2() {
        try {
            if (state == 1) {
                ((BufferEnqueuer) this.listener).shutdown();
                CodecCallback callback = (CodecCallback) this.session;
                synchronized (callback.lock) {
                    callback.shutDown = true;
                    callback.callbackThread.quit();
                    callback.clear();
                }
            }

            state = 2;
        } finally {
            if (!released) {
                try {
                    if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.SDK_INT < 33) {
                        ((MediaCodec) mediaCodec).stop();
                    }
                } finally {
                    if (Build.VERSION.SDK_INT >= 35) {
                        LoudnessCodecRegistry mediaCodecShared = (LoudnessCodecRegistry) owner;
                        if (mediaCodecShared != null) {
                            mediaCodecShared.unregister((MediaCodec) mediaCodec);
                        }
                    }
                    ((MediaCodec) mediaCodec).release();
                    released = true;
                }
            }
        }
    }

    @Override
    public boolean setFrameListener(FrameRenderListener frameListener) {
        CodecCallback callbackHandler = (CodecCallback) this.session;
        synchronized (callbackHandler.lock) {
            callbackHandler.frameListener = frameListener;
            return true;
        }
    }

    @Override
    public void setParameters(Bundle params) {
        ((BufferEnqueuer) this.listener).setParameters(params);
    }

    @Override
    public int dequeueInputBufferIndex() {
        ((BufferEnqueuer) this.listener).maybeThrowException();
        CodecCallback callback = (CodecCallback) this.session;
        synchronized (callback.lock) {
            callback.maybeThrowException();
            if (callback.pendingFlushCount > 0L || callback.shutDown) {
                return -1;
            }
            IntQueue queue = callback.availableInputBuffers;
            int head = queue.head;
            int tail = queue.tail;
            int index = -1;
            if (head != tail) {
                if (head == tail) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                index = queue.elements[head];
                queue.head = head + 1 & queue.mask;
            }
            return index;
        }
    }

    @Override
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info) {
        ((BufferEnqueuer) this.listener).maybeThrowException();
        CodecCallback callback = (CodecCallback) this.session;
        synchronized (callback.lock) {
            callback.maybeThrowException();
            if (callback.pendingFlushCount > 0L || callback.shutDown) {
                return -1;
            }
            IntQueue queue = callback.availableOutputBuffers;
            int head = queue.head;
            int tail = queue.tail;
            if (head == tail) {
                return -1;
            }
            if (head == tail) {
                throw new ArrayIndexOutOfBoundsException();
            }
            int index = queue.elements[head];
            queue.head = queue.mask & head + 1;
            if (index >= 0) {
                if (callback.currentFormat == null) {
                    throw null;
                }
                MediaCodec.BufferInfo pending = (MediaCodec.BufferInfo) callback.bufferInfos.remove();
                info.set(pending.offset, pending.size, pending.presentationTimeUs, pending.flags);
            } else if (index == -2) {
                callback.currentFormat = (MediaFormat) callback.formats.remove();
            }
            return index;
        }
    }

    @Override
    public MediaFormat getOutputFormat() {
        CodecCallback callback = (CodecCallback) this.session;
        MediaFormat format;
        synchronized (callback.lock) {
            format = callback.currentFormat;
            if (format == null) {
                throw new IllegalStateException();
            }
        }
        return format;
    }

    @Override
    public ByteBuffer getInputBuffer2(int index) {
        return ((MediaCodec) this.mediaCodec).getInputBuffer(index);
    }

    @Override
    public ByteBuffer getOutputBuffer2(int index) {
        return ((MediaCodec) this.mediaCodec).getOutputBuffer(index);
    }

    @Override
    public void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags) {
        ((BufferEnqueuer) this.listener).queueInputBuffer(index, offset, presentationTimeUs, flags);
    }

    @Override
    public void queueSecureInputBuffer(int index, CryptoInfoHolder info, long presentationTimeUs, int flags) {
        ((BufferEnqueuer) this.listener).queueSecureInputBuffer(index, info, presentationTimeUs, flags);
    }

    @Override
    public void releaseOutputBuffer2(int index) {
        ((MediaCodec) this.mediaCodec).releaseOutputBuffer(index, false);
    }

    @Override
    public void releaseOutputBufferAt(int index, long renderTimestampNs) {
        ((MediaCodec) this.mediaCodec).releaseOutputBuffer(index, renderTimestampNs);
    }

    @Override
    public void setOutputSurface2(Surface surface) {
        ((MediaCodec) this.mediaCodec).setOutputSurface(surface);
    }

    @Override
    public void setVideoScalingMode2(int scalingMode) {
        ((MediaCodec) this.mediaCodec).setVideoScalingMode(scalingMode);
    }

    @Override
    public void applyEntries(ArrayList entries) {
        CodecEntries.apply((MediaCodec) this.mediaCodec, entries);
    }

    @Override
    public void reset() {
        CodecCompat.reset((MediaCodec) this.mediaCodec);
    }

    @Override
    public void postTask(CodecTask task) {
        TaskRunnable2 dispatchEvent = new TaskRunnable2(this, 11, task);
        CodecCallback callbackHandler = (CodecCallback) this.session;
        synchronized (callbackHandler.lock) {
            callbackHandler.maybeThrowException();
            dispatchEvent.run();
        }
    }


    public static String trackTypeName(String p0, int p1) {
        StringBuilder builder = new StringBuilder(p0);
        if (p1 == 1) {
            builder.append("Audio");
        } else if ( p1 == 2) {
            builder.append("Video");
        } else {
            builder.append("Unknown(");
            builder.append(p1);
            builder.append(")");
        }
        return builder.toString();
    }


    public static String billingResponseMessage(Context context, int code) {
        switch (code) {
            case -100:
                return context.getString(R.string.billing_error_billing_error_gen);
            case -2:
                return context.getString(NPFog.d(2115743177));
            case 2:
                return context.getString(NPFog.d(2115743178));
            case 3:
                return context.getString(NPFog.d(2115743179));
            case 4:
                return context.getString(NPFog.d(2115743176));
            case 6:
                return context.getString(R.string.billing_error_billing_error_gen);
            case 7:
                return context.getString(NPFog.d(2115743180));
            case 12:
                return context.getString(NPFog.d(2115743082));
            default:
                return context.getString(NPFog.d(2115743183));
        }
    }

    public static boolean verifyPurchase(String signedData, String signature) throws IOException {
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty("")
          || TextUtils.isEmpty(signature)) {
            Logger2 logger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().log("purchase verification", true);
            return false;
        }

        PublicKey key = null;

        try {
            key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode("", Base64.DEFAULT)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            throw new IOException("Invalid key specification: " + e);
        }
        byte[] signatureBytes = null;
        try {
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger2 logger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().log("base64 decoding failed", true);
            return false;
        }

        Signature sig = null;
        try {
            sig = Signature.getInstance("");
            sig.initVerify(key);
            sig.update(signedData.getBytes());
            if (!sig.verify(signatureBytes)) {
                Logger2 logger = MyZalriTorApp.errorLogger;
                MultiTypeHolder.getInstance().log("signature verification failed", true);
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            Logger2 logger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().log("invalid key specification", true);
            throw new RuntimeException(e);
        } catch (SignatureException e) {
            Logger2 logger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().log("signature exception", true);
            return false;
        }
    }


    // Billing

    public void startConnection(Context context, BillingListener listener) {
        this.owner = listener;
        try {
            BillingCallbacks params = new BillingCallbacks(this, context, 8, false);
            if (session == null) {
                PurchaseOffers purchasesUpdatedListener = new PurchaseOffers();
                Context appContext = context.getApplicationContext();
                StoreClientBuilder builder = new StoreClientBuilder(appContext);
                builder.pendingPurchasesEnabled = true;
                builder.purchasesListener = purchasesUpdatedListener;
                builder.connectionCallback = new MultiTypeHolder(this, context, 17, false);
                session = builder.build();
            }

            boolean isConnected = true;
            if (!released) {
                isConnected = false;
            } else if (!((StoreClient) session).connected) {
                isConnected = ((StoreClient) session).isReady();
            }

            if (isConnected) {
                queryPurchases(context);

                Logger2 logger = MyZalriTorApp.errorLogger;
                synchronized (MultiTypeHolder.getInstance()) {
                }

            } else {
                launchFlow(params);
            }
        } catch (Exception e) {

            try {
                ((BillingListener) this.owner).onBillingError(-100, "", "billcon " + e.getMessage());
            } catch (Exception ignored) {
            }
        }
    }


    public void destroyBilling() {
        try {
            synchronized (this) {
                owner = null;
            }
            if (session != null) {
                try {
                    ((StoreClient) session).endConnection();
                } catch (Exception e) {
                    Logger2 logger = MyZalriTorApp.errorLogger;
                    MultiTypeHolder.getInstance().logError("not ready to end billconnect", e);
                }
            }

            session = null;
            released = false;
        } catch (Exception e) {
            Logger2 logger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().logError("destroy billing", e);
        }
    }


    public void launchFlow(BillingCallbacks params) {
        Logger2 logger = MyZalriTorApp.errorLogger;
        MultiTypeHolder holder = MultiTypeHolder.getInstance();
        Objects.toString((StoreClient) session);
        Objects.toString(params);
        synchronized (holder) {
        }

        ((StoreClient) session).startConnection(params);
    }

    public void launchOneTimePurchase(PaywallActivity activity, ProductInfo productDetails) {
        try {
            MultiTypeHolder builder = new MultiTypeHolder(7, false);
            builder.state = productDetails;
            if (productDetails.oneTimeOffer() != null) {
                productDetails.oneTimeOffer().getClass();
                String offerToken = productDetails.oneTimeOffer().offerToken;
                if (offerToken != null) {
                    builder.extra = offerToken;
                }
            }
            if (((ProductInfo) builder.state) == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            List productParams = Collections.singletonList(new ProductParams(builder));
            BillingCallbacks paramsBuilder = new BillingCallbacks(3, false);
            paramsBuilder.options = new UpdateParams();
            paramsBuilder.items = new ArrayList(productParams);
            FlowParams params = paramsBuilder.build();

            int result = ((StoreClient) session).launchBillingFlow(activity, params).responseCode;
            if (result != 0) {
                String errorString = billingResponseMessage(activity, result);
                Toasts.show(activity, errorString);
            }
        } catch (Exception
                e) {
            Logger2 logger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().logError("bLaunchOneP", e);
        }
    }

    public void launchSubscriptionOffer(PaywallActivity activity, ProductInfo details, String token) {
        try {

            MultiTypeHolder builder = new MultiTypeHolder(7, false);
            builder.state = details;

            if (details.oneTimeOffer() != null) {
                details.oneTimeOffer().getClass();
                String offerToken = details.oneTimeOffer().offerToken;
                if (offerToken != null) {
                    builder.extra = offerToken;
                }
            }

            if (TextUtils.isEmpty(token)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            builder.extra = token;
            if (((ProductInfo) builder.state) == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            List productParams = Collections.singletonList(new ProductParams(builder));

            BillingCallbacks paramsBuilder = new BillingCallbacks(3, false);
            paramsBuilder.options = new UpdateParams();
            paramsBuilder.items = new ArrayList(productParams);
            FlowParams params = paramsBuilder.build();

            int result = ((StoreClient) session).launchBillingFlow(activity, params).responseCode;
            if (result != 0) {
                String errorString = billingResponseMessage(activity, result);
                Toasts.show(activity, errorString);
            }
        } catch (Exception
                e) {
            Logger2 logger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().logError("bLaunchSubP", e);
        }

    }


    // Query

    public void queryPurchases(final Context context) {
        StoreClient client = (StoreClient) session;
        PurchasesListener listener = new MultiRoleHelper(this, context, 9, false);
        client.getClass();
        if (StoreClient.executeAsync(new PurchasesQuery(client, listener, "inapp"), 30000L, new TaskRunnable3(client, 16, listener), client.getHandler(), client.getExecutor()) == null) {
            ResponseStatus result = client.timeoutResult();
            client.logResult(25, 9, result);
            ReadOnlyListIterator list = FrozenList.emptyIterator;
            listener.onPurchasesResult(result, ArrayFrozenList.EMPTY);
        }
    }

    public void queryOneTimeProducts(Context context, ProductQueryCallback query) {
        try {
            ArrayList productList = new ArrayList();
            ProductBuilder builder = new ProductBuilder();
            builder.productId = "zalritor_no_ads_1";
            builder.productType = "inapp";
            productList.add(builder.build());

            QueryParamsBuilder params = new QueryParamsBuilder(7);
            params.setProductList(productList);

            if ((FrozenList) params.productList == null){
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            ContactNameResolver queryProductDetailsParams = new ContactNameResolver(params);
            ((StoreClient) session).queryProductDetails(queryProductDetailsParams, new MultiTypeHolder(this, context, query));
        } catch (Exception e) {
            Logger2 logger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().logError("query offers", e);
            try {
                query.onInAppProducts(context.getString(NPFog.d(2115743181)), Collections.EMPTY_LIST);
            } catch (Exception ignored) {
            }
        }
    }

    public void querySubscriptions(Context context, ProductQueryCallback query) {
        try {
            ArrayList productList = new ArrayList();
            ProductBuilder builder = new ProductBuilder();
            builder.productId = "zalritor_pro_subscription";
            builder.productType = "subs";
            productList.add(builder.build());

            QueryParamsBuilder params = new QueryParamsBuilder(7);
            params.setProductList(productList);

            if ((FrozenList) params.productList == null){
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            ContactNameResolver queryProductDetailsParams = new ContactNameResolver(params);
            ((StoreClient) session).queryProductDetails(queryProductDetailsParams, new BillingCallbacks(9, this, context, query));
        } catch (Exception e) {
            Logger2 logger = MyZalriTorApp.errorLogger;
            MultiTypeHolder.getInstance().logError("query offers", e);
            try {
                query.onSubscriptions(context.getString(NPFog.d(2115743181)), Collections.EMPTY_LIST);
            } catch (Exception ignored) {
            }
        }
    }


    // Misc

    public void handlePurchases(Context context, List purchases, BillingState billingState) {
        if (purchases != null) {
            Iterator iterator = purchases.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                PurchaseRecord purchase = (PurchaseRecord) iterator.next();
                if (purchase.json.optInt("purchaseState", 1) != 4) {
                    String originalJson = purchase.originalJson;
                    String signature = purchase.signature;
                    boolean isValid = false;
                    try {
                        isValid = verifyPurchase(originalJson, signature);
                    } catch (Exception e) {
                        Logger2 logger = MyZalriTorApp.errorLogger;
                        MultiTypeHolder.getInstance().logError("verify purchase", e);
                        isValid = false;
                    }
                    if (isValid) {
                        ArrayList productIds = new ArrayList();
                        if (purchase.json.has("productIds")) {
                            JSONArray array = purchase.json.optJSONArray("productIds");
                            if (array != null) {
                                for (int i = 0; i < array.length(); i++) {
                                    productIds.add(array.optString(i));
                                }
                            }
                        } else if (purchase.json.has("productId")) {
                            productIds.add(purchase.json.optString("productId"));
                        }
                        Iterator productIterator = productIds.iterator();
                        while (productIterator.hasNext()) {
                            String productId = (String) productIterator.next();
                            billingState.getClass();
                            if (!productId.contains("") && productId.contains("zalritor_pro_subscription")) {
                            }
                            if ("zalritor_pro_subscription".equals(productId)) {
                                billingState.isPro = true;
                            }
                            if (!purchase.json.optBoolean("acknowledged", true)) {
                                String purchaseToken = purchase.json.optString("token", purchase.json.optString("purchaseToken"));
                                if (purchaseToken == null) {
                                    Failures.fail("Purchase token must be set");
                                    return;
                                }
                                TokenParams consumeParams = new TokenParams(3);
                                consumeParams.purchaseToken = purchaseToken;
                                ((StoreClient) session).acknowledgePurchase(consumeParams, new PurchaseOffers());
                            }
                            if ("zalritor_pro_subscription".equals(productId)) {
                                EngagementTracker uet = EngagementTracker.get(context);
                                long purchaseTime = purchase.json.optLong("purchaseTime");
                                if (uet.subscriptionTime == 0L) {
                                    uet.subscriptionTime = purchaseTime;
                                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                    edit.putLong("zalritor.user.engagement.s_datetime.0", uet.subscriptionTime);
                                    edit.apply();
                                }
                            }
                        }
                    }
                }
            }
        }
        BillingState.current.getClass();
    }
}
