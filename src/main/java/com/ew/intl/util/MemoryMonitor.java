/*
 * Measures the Java heap through Runtime and, given a Context, process PSS and system memory,
 * packaging the figures as immutable objects in megabytes. The threshold checks, logging and
 * cleanup each take a new snapshot. A daemon thread ties them together: it checks once a minute,
 * logs above 85% usage and requests garbage collection above 95%. Usage is used heap divided by
 * the maximum heap, not by the currently allocated heap.
 */
package com.ew.intl.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

import java.text.DecimalFormat;

public class MemoryMonitor {
    private static final String TAG = "MemoryMonitor";
    /**
     * DecimalFormat is not thread-safe, so both toString methods synchronize on this shared
     * instance.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    // Memory threshold constants (percentage)
    private static final double MEMORY_HIGH_THRESHOLD = 85.0;
    private static final double MEMORY_CRITICAL_THRESHOLD = 95.0;

    /**
     * Immutable memory snapshot
     */
    public static class MemorySnapshot {
        public final double maxMb;      // Max available heap (MB)
        public final double totalMb;    // Currently allocated (MB)
        public final double usedMb;     // Used memory (MB)
        public final double freeMb;     // Free memory (MB)
        public final double usagePercent; // Usage percentage

        public MemorySnapshot(double maxMb, double totalMb, double usedMb,
                              double freeMb, double usagePercent) {
            this.maxMb = maxMb;
            this.totalMb = totalMb;
            this.usedMb = usedMb;
            this.freeMb = freeMb;
            this.usagePercent = usagePercent;
        }

        @Override
        public String toString() {
            synchronized (DECIMAL_FORMAT) {
                return String.format("Memory[Used: %sMB, Max: %sMB, Usage: %s%%]",
                    DECIMAL_FORMAT.format(usedMb),
                    DECIMAL_FORMAT.format(maxMb),
                    DECIMAL_FORMAT.format(usagePercent));
            }
        }
    }

    public static class DetailedMemory {
        public final MemorySnapshot snapshot;
        public final double pssMb;           // Proportional Set Size
        public final double dalvikMb;        // Dalvik heap
        public final double nativeMb;        // Native heap
        public final double otherMb;         // Other memory
        public final double availableMb;     // System available
        public final double systemTotalMb;   // System total
        public final boolean lowMemory;      // Low memory warning

        public DetailedMemory(MemorySnapshot snapshot, double pssMb, double dalvikMb,
                              double nativeMb, double otherMb, double availableMb,
                              double systemTotalMb, boolean lowMemory) {
            this.snapshot = snapshot;
            this.pssMb = pssMb;
            this.dalvikMb = dalvikMb;
            this.nativeMb = nativeMb;
            this.otherMb = otherMb;
            this.availableMb = availableMb;
            this.systemTotalMb = systemTotalMb;
            this.lowMemory = lowMemory;
        }

        @Override
        public String toString() {
            synchronized (DECIMAL_FORMAT) {
                return String.format("DetailedMemory[%s, PSS: %sMB, System: %sMB/%sMB, LowMem: %s]",
                    snapshot.toString(),
                    DECIMAL_FORMAT.format(pssMb),
                    DECIMAL_FORMAT.format(availableMb),
                    DECIMAL_FORMAT.format(systemTotalMb),
                    lowMemory);
            }
        }
    }

    /**
     * Check if memory is running high (usage > 85%)
     */
    public static boolean isMemoryHigh() {
        // Each call takes a fresh snapshot, so isMemoryHigh and isMemoryCritical called back to
        // back can see different values.
        return getMemorySnapshot().usagePercent > MEMORY_HIGH_THRESHOLD;
    }

    /**
     * Check if memory is critical (usage > 95%)
     */
    public static boolean isMemoryCritical() {
        return getMemorySnapshot().usagePercent > MEMORY_CRITICAL_THRESHOLD;
    }

    /**
     * Log current memory status
     */
    public static void logMemoryStatus() {
        MemorySnapshot snapshot = getMemorySnapshot();

        Log.i(TAG, "=== Memory & Task Status ===");
        Log.i(TAG, String.format("Memory: %.2fMB/%.2fMB (%.1f%%)",
            snapshot.usedMb, snapshot.maxMb, snapshot.usagePercent));

        // The 90% cutoff here is separate from both class thresholds and sits between them.
        if (snapshot.usagePercent > 90) {
            Log.w(TAG, "\u26a0\ufe0f HIGH MEMORY USAGE! Consider calling gc() or clearing caches");
        }
    }

    /**
     * Get current memory snapshot
     */
    public static MemorySnapshot getMemorySnapshot() {
        // maxMemory is the heap limit, totalMemory is what the runtime has reserved so far, and
        // freeMemory is the unused part of that reserve. Example: total 64 MB with 16 MB free and
        // a 256 MB max gives 48 MB used and 18.75%.
        Runtime runtime = Runtime.getRuntime();
        long maxMemory = runtime.maxMemory();
        long totalMemory = runtime.totalMemory();
        long freeMemory = runtime.freeMemory();
        long usedMemory = totalMemory - freeMemory;

        return new MemorySnapshot(
            bytesToMb(maxMemory),
            bytesToMb(totalMemory),
            bytesToMb(usedMemory),
            bytesToMb(freeMemory),
            (double) usedMemory / maxMemory * 100
        );
    }

    /**
     * Execute memory cleanup
     */
    public static void cleanupMemory(Context context) {
        // Runs on the calling thread and blocks it for about 100 ms; the context parameter is not
        // used.
        MemorySnapshot before = getMemorySnapshot();

        Log.i(TAG, "Starting memory cleanup...");
        Log.i(TAG, "Before cleanup: " + before.toString());

        // 1. Suggest GC (won't force immediate execution)
        System.gc();

        // 2. Wait briefly for GC to work
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag, so the monitor loop's isInterrupted check still ends
            // the loop after a cleanup.
            Thread.currentThread().interrupt();
        }

        // 3. Log results
        MemorySnapshot after = getMemorySnapshot();
        // Negative when more was allocated during the wait than the collector reclaimed.
        double freed = before.usedMb - after.usedMb;

        Log.i(TAG, "After cleanup: " + after.toString());
        Log.i(TAG, String.format("Cleaned up: %.2fMB", freed));
    }

    /**
     * Start memory monitoring thread
     */
    public static void startMonitorThread(Context context) {
        // An interrupt during sleep breaks out of the loop, while any other exception is logged
        // and the loop continues. Each call starts another thread, and since the thread is not
        // returned, nothing here can stop it; being a daemon, it does not keep the process alive.
        Thread monitor = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    Thread.sleep(60000L); // Check every minute

                    if (isMemoryHigh()) {
                        Log.w(TAG, "Memory pressure detected!");
                        logMemoryStatus();

                        if (isMemoryCritical()) {
                            Log.e(TAG, "Severe memory pressure! Performing emergency cleanup");
                            cleanupMemory(context);
                        }
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                } catch (Exception e) {
                    Log.e(TAG, "Memory monitoring error", e);
                }
            }
        });
        monitor.setName("MemoryMonitor");
        monitor.setDaemon(true);
        monitor.start();
    }

    /**
     * Get detailed Android memory info (requires Context)
     */
    public static DetailedMemory getDetailedMemory(Context context) {
        // Debug.MemoryInfo reports PSS in kilobytes, hence the multiplication by 1024;
        // ActivityManager.MemoryInfo reports availMem and totalMem in bytes.
        MemorySnapshot basic = getMemorySnapshot();
        Debug.MemoryInfo debugInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(debugInfo);

        ActivityManager manager = (ActivityManager) context.getSystemService(
            Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo systemInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(systemInfo);

        return new DetailedMemory(
            basic,
            bytesToMb(debugInfo.getTotalPss() * 1024L),
            bytesToMb(debugInfo.dalvikPss * 1024L),
            bytesToMb(debugInfo.nativePss * 1024L),
            bytesToMb(debugInfo.otherPss * 1024L),
            bytesToMb(systemInfo.availMem),
            bytesToMb(systemInfo.totalMem),
            systemInfo.lowMemory
        );
    }

    /**
     * Utility: Convert bytes to MB
     */
    private static double bytesToMb(long bytes) {
        // Example: 52,428,800 bytes gives 50.0.
        return bytes / (1024.0 * 1024.0);
    }
}
