package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * Each constructor sets up a different use: digesting a file region, holding an error until a
 * deadline, or rate-limiting by an interval. Each method relies on the fields set by its matching
 * constructor.
 */
public final class DeadlineTimer implements DigestSource
{
    public Object guard;
    public long fileOffset;
    public long lastCheck;

    public DeadlineTimer()
    {
        // Long.MIN_VALUE + 1 marks "not set". It differs from the Long.MIN_VALUE used by the
        // interval constructor.
        this.fileOffset = -9223372036854775807L;
        this.lastCheck = -9223372036854775807L;
    }

    public DeadlineTimer(FileChannel fileChannel, long offset, long length)
    {
        this.guard = fileChannel;
        this.fileOffset = offset;
        this.lastCheck = length;
    }

    @Override
    public long getLastCheck()
    {
        return this.lastCheck;
    }

    @Override
    public void updateDigests(MessageDigest[] messageDigests, long offset, int length)
            throws IOException
    {
        long mappingOffset = this.fileOffset + offset;
        MappedByteBuffer buffer =
                ((FileChannel) guard).map(FileChannel.MapMode.READ_ONLY, mappingOffset, length);
        buffer.load();
        for (MessageDigest messageDigest : messageDigests)
        {
            ((Buffer) buffer).position(0);
            messageDigest.update(buffer);
        }
    }

    public DeadlineTimer(long nanoTime)
    {
        lastCheck = Long.MIN_VALUE;
        guard = new Object();
        this.fileOffset = nanoTime;
    }

    // Keeps the first error and rethrows it once the deadline started by the first failure has passed.
    public void reportError(Exception e)
    {
        long nanoTime = SystemClock.elapsedRealtime();
        if (guard == null)
        {
            guard = e;
        }
        // The deadline starts only on a failure while Counter.count is at most 0. For example, a
        // failure at 1000 ms sets it to 1200 ms.
        if (fileOffset == -9223372036854775807L && Counter.count.get() <= 0)
        {
            fileOffset = nanoTime + 200L;
        }
        if (fileOffset != -9223372036854775807L && nanoTime >= fileOffset)
        {
            if (guard != e)
            {
                ((Exception)guard).addSuppressed(e);
            }
            Exception error = (Exception) guard;
            guard = null;
            fileOffset = -9223372036854775807L;
            lastCheck = -9223372036854775807L;
            throw sneakyThrow(error);
        }
        else
        {
            lastCheck = nanoTime + 50L;
        }
    }

    public boolean tryAcquire()
    {
        synchronized (guard)
        {
            long nanons = SystemClock.elapsedRealtime();
            // For example, with an interval of 1000 and the last success at 5000, this is true
            // again from 6000. Starting at Long.MIN_VALUE makes the first call succeed for any
            // non-negative interval.
            if (lastCheck + fileOffset <= nanons)
            {
                lastCheck = nanons;
                return true;
            }
            return false;
        }
    }

    public void setFileOffset(long offset)
    {
        synchronized (guard)
        {
            this.fileOffset = offset;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
