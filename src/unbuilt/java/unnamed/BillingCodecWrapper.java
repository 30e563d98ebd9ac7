/*
 * Adapts a MediaCodec to the CodecAdapter interface in asynchronous mode. configure() starts a
 * dedicated HandlerThread and registers CodecCallback on it; the platform's buffer and format
 * callbacks then fill queues inside CodecCallback. The dequeue methods drain those queues under
 * CodecCallback.lock. Input is queued through BufferEnqueuer, while buffer access and release go
 * straight to the codec. configure() must run exactly once before any dequeue, flush or postTask,
 * because it creates the handler. release2() tears down only what was started and releases the
 * codec at most once.
 */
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
    /**
     * Lifecycle marker: 0 after construction, 1 once configure has started the codec, 2 after
     * release2. The callback thread is shut down only from state 1.
     */
    public int state;

    public BillingCodecWrapper(MediaCodec mediaCodec, HandlerThread handlerThread, BufferEnqueuer listener, LoudnessCodecRegistry mediaCodecShared) {
        this.mediaCodec = mediaCodec;
        this.session = new CodecCallback(handlerThread);
        this.listener = listener;
        this.owner = mediaCodecShared;
        this.state = 0;
    }

    /**
     * The callback thread has to be running before a Handler can be built on its looper.
     * setCallback also has to precede configure, as MediaCodec requires for asynchronous mode. The
     * enqueuer starts before the codec, so it is ready when input buffers appear.
     */
    public void configure(MediaFormat mediaFormat, Surface surface, int flags) {
        CodecCallback session = (CodecCallback) this.session;
        MediaCodec mediaCodec = (MediaCodec) this.mediaCodec;
        // A non-null handler means configure already ran, so a second call fails here.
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
        // On API 35 and up the codec joins the loudness registry. Without a controller it is added
        // directly; with one, it is added only if the controller accepted it. checkState fails if
        // the same codec is added twice.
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

    /**
     * The enqueuer is flushed first, then the codec. Increasing pendingFlushCount makes both
     * dequeue methods return -1 until the count is back to zero. This keeps buffer indices from
     * before the flush from being handed out after it. The codec is restarted last, because
     * asynchronous MediaCodec needs start() after flush().
     */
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
            // Only a configured codec has a running callback thread and enqueuer to stop. From
            // state 0 the code goes straight to the release steps.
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
            // The finally block releases the codec even if shutting down the enqueuer throws. The
            // released flag makes repeated calls harmless.
            if (!released) {
                try {
                    // stop() before release() is issued only on API 30 to 32.
                    if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.SDK_INT < 33) {
                        ((MediaCodec) mediaCodec).stop();
                    }
                } finally {
                    if (Build.VERSION.SDK_INT >= 35) {
                        LoudnessCodecRegistry mediaCodecShared = (LoudnessCodecRegistry) owner;
                        if (mediaCodecShared != null) {
                            // The codec leaves the loudness registry before it is released,
                            // mirroring its registration in configure.
                            mediaCodecShared.unregister((MediaCodec) mediaCodec);
                        }
                    }
                    ((MediaCodec) mediaCodec).release();
                    released = true;
                }
            }
        }
    }

    /**
     * Swapped under the lock so that callback code holding the lock sees either the old listener
     * or the new one. Always returns true.
     */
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

    /**
     * Errors stored by the enqueuer or the callback are rethrown first. After that, -1 means no
     * input buffer is available now: a flush is pending, the adapter has shut down, or the queue
     * is empty.
     */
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
                // The queue is a ring buffer whose length is a power of two. The mask wraps the
                // head: with a mask of 15, head 15 moves to 0.
                index = queue.elements[head];
                queue.head = head + 1 & queue.mask;
            }
            return index;
        }
    }

    /**
     * Returns an output buffer index and fills info for it, or returns a negative code. -1 means
     * nothing is ready; -2 is MediaCodec's output-format-changed code. bufferInfos and formats are
     * filled in the same order as the index queue, so each pop takes the entry that belongs to the
     * index.
     */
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
            // A real buffer index before any format has been taken ends in a NullPointerException
            // from throw null. The pending info is copied into the caller's object, not returned
            // by reference.
            if (index >= 0) {
                if (callback.currentFormat == null) {
                    throw null;
                }
                MediaCodec.BufferInfo pending = (MediaCodec.BufferInfo) callback.bufferInfos.remove();
                info.set(pending.offset, pending.size, pending.presentationTimeUs, pending.flags);
            } else if (index == -2) {
                // This makes the new format visible to getOutputFormat, which callers read after
                // receiving -2.
                callback.currentFormat = (MediaFormat) callback.formats.remove();
            }
            return index;
        }
    }

    /**
     * Throws IllegalStateException until dequeueOutputBuffer has returned -2 at least once.
     */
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

    /**
     * Input goes through the enqueuer rather than straight to the codec, which is why the enqueuer
     * is flushed and shut down along with the codec.
     */
    @Override
    public void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags) {
        ((BufferEnqueuer) this.listener).queueInputBuffer(index, offset, presentationTimeUs, flags);
    }

    @Override
    public void queueSecureInputBuffer(int index, CryptoInfoHolder info, long presentationTimeUs, int flags) {
        ((BufferEnqueuer) this.listener).queueSecureInputBuffer(index, info, presentationTimeUs, flags);
    }

    /**
     * False returns the buffer to the codec without rendering it.
     */
    @Override
    public void releaseOutputBuffer2(int index) {
        ((MediaCodec) this.mediaCodec).releaseOutputBuffer(index, false);
    }

    /**
     * This overload renders the buffer to the output surface at the given system time in
     * nanoseconds.
     */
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

    /**
     * The task runs right away on the calling thread while holding the callback lock. Any stored
     * callback error is rethrown first and stops it from running.
     */
    @Override
    public void postTask(CodecTask task) {
        TaskRunnable2 dispatchEvent = new TaskRunnable2(this, 11, task);
        CodecCallback callbackHandler = (CodecCallback) this.session;
        synchronized (callbackHandler.lock) {
            callbackHandler.maybeThrowException();
            dispatchEvent.run();
        }
    }

    /**
     * Appends a track type name to the prefix: 1 gives "Audio", 2 gives "Video", and anything else
     * the number in brackets. For example, ("track ", 3) gives "track Unknown(3)".
     */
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






}
