/*
 * Reads CPU details and caches each one in a static field, so only the first successful call does
 * the work. The hardware name comes from running cat on /proc/cpuinfo, the top frequency of cpu0
 * from a sysfs file read the same way, and the core count from the Java runtime. Each string
 * getter returns "" rather than null when reading or parsing fails.
 */
package com.ralsadex.sysinfo;

import java.io.IOException;
import java.io.InputStream;

public class CpuInfo {
    public static final String CPU_DIR = "/sys/devices/system/cpu/";

    public static final String CAT_PATH = "/system/bin/cat";
    private static String cachedHardware = null;
    private static String cachedMaxFreq = null;
    private static int cachedCoreCount = -1;

    /**
     * @return CPU engine
     */
    public static String getHardware() {
        if (cachedHardware != null) {
            return cachedHardware;
        }
        String re = "";
        InputStream is = null;
        String cpuType = "";
        String line = "";
        boolean isMatched = false;
        // Process output is read in 24-byte chunks and joined into one string before it is split
        // into lines.
        byte[] bytes = new byte[24];
        ProcessBuilder pBuilder = new ProcessBuilder();
        pBuilder.command(CAT_PATH, "/proc/cpuinfo");
        try {
            is = pBuilder.start().getInputStream();
            int count;
            // Passing count appends only the bytes actually read, so a short final chunk adds no
            // stale bytes.
            while (is != null && (count = is.read(bytes)) != -1) {
                cpuType += new String(bytes, 0, count);
            }
            String[] cpuInfos = cpuType.split("\n");
            if (cpuInfos != null && cpuInfos.length > 0) {
                for (int i = 0, len = cpuInfos.length; i < len; i++) {
                    line = cpuInfos[i];
                    // The first line containing "hardware" in any case and holding a colon wins,
                    // and the trimmed text after the colon is kept. For example, "Hardware\t: XYZ"
                    // gives "XYZ".
                    if (line != null && line.toLowerCase().contains("hardware")) {
                        String[] strs = line.split(":");
                        if (strs != null && strs.length > 1) {
                            if (strs != null) {
                                cachedHardware = strs[1].trim();
                            }
                            isMatched = true;
                            break;
                        }
                    }
                }
            }
            // With no matching line the method returns "" and the cache stays null, so the next
            // call runs cat again.
            if (!isMatched) {
                re = "";
            } else {
                re = cachedHardware;
            }

        } catch (Throwable t) {
            t.printStackTrace();
            re = "";
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return re;
    }

    /**
     * 获取cpu0核的频率
     *
     * @return The maximum physical frequency the processor can reach
     */
    public static String getMaxFrequency() {
        if (cachedMaxFreq != null) {
            return cachedMaxFreq;
        }
        String cpuInfo = "";
        String path = CPU_DIR + "cpu0/cpufreq/cpuinfo_max_freq";
        InputStream is = null;
        byte[] bytes = new byte[24];
        try {
            is = new ProcessBuilder(new String[]{CAT_PATH, path}).start().getInputStream();
            while (is.read(bytes) != -1) {
                cpuInfo += new String(bytes);
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // "N/A" cannot be parsed, so the catch below stores "" in the cache and later calls
            // return "" without reading again.
            cpuInfo = "N/A";
        }
        try {
            cachedMaxFreq = cpuInfo.trim();
            // The value is divided by 1000 twice in float. For example, "1800000" becomes 1800.0,
            // then 1.8, giving "1.8GHz".
            cachedMaxFreq = Integer.parseInt(cachedMaxFreq) / 1000.0f / 1000.0f + "GHz";
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            cachedMaxFreq = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cachedMaxFreq == null) {
            // avoid return null
            return "";
        }

        return cachedMaxFreq;
    }

    /**
     * 获取CPU核心数
     *
     * @return The number of available processors currently available to the virtual machine
     */
    public static int getCoreCount() {
        // -1 marks "not yet read"; availableProcessors returns at least 1, so the value is read
        // only once.
        if (cachedCoreCount != -1) {
            return cachedCoreCount;
        }
        cachedCoreCount = Runtime.getRuntime().availableProcessors();
        return cachedCoreCount;
    }

}
