/*
 * Keeps two sliding windows of download samples and derives two bandwidth figures from them. Each
 * accepted sample gets a bit rate and is appended to both windows, and the oldest entries past
 * each window size are dropped. averageBandwidth is then bandwidthFactor times the weighted mean
 * of the short window, and instantaneousBandwidth is the same over the long window.
 */
package com.yahoo.video.abr;

import java.util.ArrayDeque;

public class BandwidthSampleHolder {

    public final static class ChunkSample {
        public final long downloadTimeMs;
        public final long lengthBytes;
        /**
         * Set once, when the sample is accepted; NO_ESTIMATE until then.
         */
        public float estimatedBitrate;
        public ChunkSample(long downloadTimeMs,
                        long lengthBytes) {
            this.downloadTimeMs = downloadTimeMs;
            this.lengthBytes = lengthBytes;
            this.estimatedBitrate = AbrRule.NO_ESTIMATE;
        }
        public final String toString() {
            return "[chunkDownloadTimeMs: " + downloadTimeMs + " chunkLengthBytes: " + lengthBytes + " ]";
        }
    }

    public final float bandwidthFactor;
    public final int shortWindowSize;
    public final int longWindowSize;

    public float instantaneousBandwidth;
    public float averageBandwidth;

    public final ArrayDeque<ChunkSample> shortTermSamples = new ArrayDeque<>();
    public final ArrayDeque<ChunkSample> longTermSamples = new ArrayDeque<>();

    public BandwidthSampleHolder(float bandwidthFactor, int shortTermSamplesNo, int longTermSamplesNo) {
        this.bandwidthFactor = bandwidthFactor;
        this.shortWindowSize = shortTermSamplesNo;
        this.longWindowSize = longTermSamplesNo;
    }

    /**
     * Weights samples 1 to n from oldest to newest and divides by n(n+1)/2; e.g. bit rates 1000,
     * 2000 and 3000 give (1000 + 4000 + 9000) / 6 ≈ 2333. An empty deque yields 0.
     */
    public static float computeWeightedAverage(ArrayDeque samples){
        float weightedAvg =0;
        int samplesCount = samples.size();
        float totalWeight = (samplesCount * (samplesCount + 1)/2f);
        totalWeight = 1.0f/totalWeight;
        int sampleIndex = 0;
        for (ChunkSample sample : (ArrayDeque<ChunkSample>) samples){
            sampleIndex++;
            weightedAvg += (double) (sampleIndex * totalWeight) * sample.estimatedBitrate;
        }
        return weightedAvg;
    }


    /**
     * Returns false and leaves both averages unchanged for samples of 10 ms or less, or with no
     * bytes.
     */
    public boolean addSample(String sampleType, long downloadTime, long bytes) {
        ChunkSample sample = new ChunkSample(downloadTime, bytes);

        // Only samples longer than 10 ms and with content are used.
        if ((sample.downloadTimeMs > 10 && sample.lengthBytes > 0)) {
            addSingleSample(sampleType, sample);
            float shortTermSampleAverage = computeWeightedAverage(shortTermSamples);
            averageBandwidth = Float.isNaN(shortTermSampleAverage) ? AbrRule.NO_ESTIMATE : (bandwidthFactor * shortTermSampleAverage);
            float longTermSampleAverage = computeWeightedAverage(longTermSamples);
            instantaneousBandwidth = Float.isNaN(longTermSampleAverage) ? AbrRule.NO_ESTIMATE : (bandwidthFactor * longTermSampleAverage);
            return true;
        }
        return false;
    }

    public boolean addSingleSample(String sampleType, ChunkSample sample) {
        if (sample == null || sample.downloadTimeMs <= 10 || sample.lengthBytes <= 0){
            return false;
        }
        if (sample.downloadTimeMs <=0) {
            sample.estimatedBitrate = AbrRule.NO_ESTIMATE;
        } else {
            // Bits per second, using integer division and capped at 60,000,000; e.g. 500,000 bytes
            // in 1,000 ms gives 4,000,000.
            sample.estimatedBitrate = Math.min(60000000f, 8 * 1000 * sample.lengthBytes / sample.downloadTimeMs);
        }
        // The same object goes into both deques, so both share its estimatedBitrate.
        shortTermSamples.add(sample);
        longTermSamples.add(sample);
        // Trims from the front, so only the newest samples up to each window size remain; a size
        // of 0 leaves that window empty.
        while (shortTermSamples.size() > shortWindowSize) {
            shortTermSamples.removeFirst();
        }

        while (longTermSamples.size() > longWindowSize){
            longTermSamples.removeFirst();
        }
        return true;

    }

    public float getAverageBandwidth(){
        return averageBandwidth;
    }

    public float getInstantaneousBandwidth(){
        return instantaneousBandwidth;
    }

}
