/*
 * Reads /proc/cpuinfo, the per-core directories under /sys/devices/system/cpu and build properties
 * to describe the device CPU. It produces a cached signature string, a "(cores)model" label, a
 * peak clock in MHz and a hardware platform name. The signature and the label both use as core
 * count the larger of two counts: cpuinfo processor lines and cpuN directories. Field lookups go
 * through FileUtils line searches and readCpuInfoField, and the frequency path hands its per-core
 * list to a Transformer, here MaxPairReducer. The x86 platform name comes from CpuInfo. The static
 * signature cache is filled by the first call that yields a non-empty string.
 */
package dual.account.multi_account.util;

import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.ludashi.framework.utils.FileUtils;
import com.ludashi.framework.utils.SystemPropUtils;
import com.ludashi.framework.utils.collection.Transformer;
import com.ludashi.framework.utils.log.LogUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CpuHelper {
    /**
     * While this is null or empty, getCpuSignature rebuilds it. The core-count string produced on
     * failure is cached like any other result.
     */
    private static String cpuSignatureCache = null;
    private static int cpuCountCache = 0;
    /**
     * 通过 /proc/cpuinfo 读取 CPU 信息
     */
    private static String cpuInfoPath = "/proc/cpuinfo";

    /**
     * Suffix appended to a core directory's absolute path, as in
     * /sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq.
     */
    static String maxFreqPath = "/cpufreq/cpuinfo_max_freq";
    static String minFreqPath = "/cpufreq/cpuinfo_min_freq";
    static String curFreqPath = "/cpufreq/scaling_cur_freq";

    /**
     * Counts entries that CpuCoreFileFilter accepts. When listFiles returns null because the
     * directory is missing or unreadable, the NullPointerException is swallowed and the starting
     * value 1 is returned. An empty match list gives 0.
     */
    public static int countCpuDirs() {
        int ret = 1;
        try {
            final File dir = new File("/sys/devices/system/cpu/");
            final File[] files = dir.listFiles(new CpuCoreFileFilter());
            ret = files.length;
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * 统计 /proc/cpuinfo 中 processor 行的数量
     */
    private static int countProcessorsInCpuInfo() {
        int ret = 0;
        String s = "";
        // With no path or empty file text, the method returns 0.
        if (!TextUtils.isEmpty(cpuInfoPath)) {
            s = FileUtils.readFile(new File(cpuInfoPath));
        }
        if (!TextUtils.isEmpty(s)) {
            // MULTILINE makes ^ and $ work per line, so each line containing lowercase "processor"
            // and ending in a digit counts once. For example, "processor : 3" counts.
            final Pattern pattern = Pattern.compile("^.*processor.*\\d$", Pattern.MULTILINE);
            final Matcher matcher = pattern.matcher(s);
            while (matcher.find()) {
                ret++;
            }
        }
        return ret;
    }

    /**
     * Trims, lowercases and drops one leading "0x", so " 0xD03 " becomes "d03". Null or empty
     * input is returned unchanged, and a value such as "8" is only trimmed.
     */
    private static String normalizeHex(String str) {
        if (!TextUtils.isEmpty(str)) {
            str = str.trim().toLowerCase();
            if (str.startsWith("0x")) {
                str = str.substring(2);
            }
        }
        return str;
    }

    /**
     * Builds a dot-separated signature from the core count and the cpuinfo CPU id fields. On x86
     * devices or after any exception, the signature is just the core count. Once a non-empty
     * result is cached, later calls read no files.
     */
    public static String getCpuSignature() {
        if (TextUtils.isEmpty(cpuSignatureCache)) {
            // For example, 6 processor lines and 8 cpuN directories give 8.
            int cpuCores = Math.max(countProcessorsInCpuInfo(), countCpuDirs());
            if (DeviceIdUtils.isX86Device()) {
                cpuSignatureCache = String.valueOf(cpuCores);
            } else {
                try {
                    // Each list holds every line containing that label, in file order. Index i of
                    // each list therefore describes the same core only when all five lists line
                    // up.
                    List<String> implementers = FileUtils.findLines(cpuInfoPath, "CPU implementer");
                    List<String> architectures = FileUtils.findLines(cpuInfoPath, "CPU architecture");
                    List<String> variant = FileUtils.findLines(cpuInfoPath, "CPU variant");
                    List<String> part = FileUtils.findLines(cpuInfoPath, "CPU part");
                    List<String> revisions = FileUtils.findLines(cpuInfoPath, "CPU revision");
                    List<List<String>> list = Arrays.asList(implementers, architectures, variant, part, revisions);
                    List<List<String>> splitedList = new ArrayList<List<String>>();
                    for (List<String> item : list) {
                        List<String> splitedItem = new ArrayList<String>();
                        for (String value : item) {
                            if (!TextUtils.isEmpty(value)) {
                                // Keeps the normalized text after the first colon. A line with
                                // nothing after its colon, or an empty line, yields "" so that the
                                // positions of later entries do not shift.
                                String[] splitedValue = value.split(":");
                                if (splitedValue.length > 1) {
                                    splitedItem.add(normalizeHex(splitedValue[1]));
                                } else {
                                    splitedItem.add("");
                                }
                            } else {
                                splitedItem.add("");
                            }
                        }
                        splitedList.add(splitedItem);
                    }

                    // sameFormat is true only when all five lists have the same length. The
                    // per-index loop below depends on this to pair up one core's fields.
                    boolean sameFormat = true;
                    for (int i = 1; i < splitedList.size(); i++) {
                        if (splitedList.get(i).size() != splitedList.get(i - 1).size()) {
                            sameFormat = false;
                            break;
                        }
                    }
                    implementers = splitedList.get(0);
                    architectures = splitedList.get(1);
                    variant = splitedList.get(2);
                    part = splitedList.get(3);
                    revisions = splitedList.get(4);


                    // Taken when the lists align and there is not exactly one implementer line.
                    // Zero lines also land here: coreInfoArray stays empty, get(0) throws, and the
                    // catch falls back to the core count.
                    if (sameFormat && implementers.size() != 1) {
                        // 多核: 按核心收集各字段
                        List<CpuCoreInfo> cpuCoreInfoList = new ArrayList<CpuCoreInfo>();
                        for (int index = 0; index < part.size() ; index++) {
                            CpuCoreInfo info = new CpuCoreInfo();
                            info.architecture = architectures.get(index);
                            info.implementer = implementers.get(index);
                            info.part = part.get(index);
                            info.variant = variant.get(index);
                            info.revision = revisions.get(index);
                            cpuCoreInfoList.add(info);
                        }
                        // 删除相同的CPU信息
                        HashSet<CpuCoreInfo> coreInfoSet = new HashSet<CpuCoreInfo>(cpuCoreInfoList);
                        // Duplicates collapse through CpuCoreInfo.equals and hashCode. Eight
                        // identical cores leave one entry, and a chip with two distinct core types
                        // leaves two.
                        List<CpuCoreInfo> coreInfoArray = new ArrayList<CpuCoreInfo>(coreInfoSet);
                        // 按照part 排序
                        Collections.sort(coreInfoArray, new CpuCoreComparator());
                        String tmpVariant = "";
                        String tmpPart = "";
                        String tmpRevision = "";
                        // Joins each distinct core's variant, part and revision with "&" in sorted
                        // order. For example, parts d09 and d03 give "d09&d03".
                        for (int i = 0; i < coreInfoArray.size(); i++) {
                            if (i == 0) {
                                tmpVariant = coreInfoArray.get(i).variant;
                                tmpPart = coreInfoArray.get(i).part;
                                tmpRevision = coreInfoArray.get(i).revision;
                            } else {
                                tmpVariant += "&" + coreInfoArray.get(i).variant;
                                tmpPart += "&" + coreInfoArray.get(i).part;
                                tmpRevision += "&" + coreInfoArray.get(i).revision;
                            }
                        }
                        // Implementer and architecture are taken from the first sorted entry only
                        // and are never joined.
                        String tmpArchitecture = coreInfoArray.get(0).architecture;
                        String tmpImplementer = coreInfoArray.get(0).implementer;
                        // For example, 8 cores with implementer 41, parts d09/d03, variants 1/0,
                        // revisions 4/4 and architecture 8 give "8.41.d09&d03.1&0.4&4.8".
                        cpuSignatureCache = String.format("%d.%s.%s.%s.%s.%s", cpuCores, tmpImplementer, tmpPart, tmpVariant, tmpRevision, tmpArchitecture);

                    } else {
                        // Reached when the lists differ in length or there is exactly one
                        // implementer line; only the first value of each field is used.
                        String implementer = implementers.get(0);
                        String architecture = architectures.get(0);
                        String tmpPart = part.get(0);
                        String partValue1 = null;
                        String partValue2 = null;

                        // A part holding "&" carries two values on one line, and normalizeHex only
                        // cleaned its start. For example, " 0xd03 & 0xd09" became "d03 & 0xd09",
                        // so the first half is trimmed and the second is normalized to "d09".
                        if (tmpPart.contains("&")) {
                            String[] tmpArr = tmpPart.split("&");
                            partValue1 = tmpArr[0].trim();
                            partValue2 = CpuHelper.normalizeHex(tmpArr[1]);

                            String tmpVariant = variant.get(0);
                            String variantValue1 = null;
                            String variantValue2 = null;
                            tmpArr = tmpVariant.split("&");
                            // Without an "&", the single variant stands for both halves. Revisions
                            // below follow the same rule.
                            if (tmpArr.length > 1) {
                                variantValue1 = tmpArr[0].trim();
                                variantValue2 = CpuHelper.normalizeHex(tmpArr[1]);
                            } else {
                                variantValue1 = tmpArr[0].trim();
                                variantValue2 = variantValue1;
                            }

                            String revisionValue1 = null;
                            String revisionValue2 = null;
                            String tmpRevision = revisions.get(0);
                            tmpArr = tmpRevision.split("&");
                            if (tmpArr.length > 1) {
                                revisionValue1 = tmpArr[0].trim();
                                revisionValue2 = CpuHelper.normalizeHex(tmpArr[1]);
                            } else {
                                revisionValue1 = tmpArr[0].trim();
                                revisionValue2 = revisionValue1;
                            }

                            // Puts the part that compares greater first, as the multi-core branch
                            // does, and swaps variant and revision along with it. For example, d03
                            // and d09 give "d09&d03".
                            int p = partValue1.compareTo(partValue2);
                            if (p > 0) {
                                cpuSignatureCache = String.format("%d.%s.%s&%s.%s&%s.%s&%s.%s", cpuCores, implementer, partValue1, partValue2, variantValue1, variantValue2, revisionValue1, revisionValue2, architecture);
                            } else {
                                cpuSignatureCache = String.format("%d.%s.%s&%s.%s&%s.%s&%s.%s", cpuCores, implementer, partValue2, partValue1, variantValue2, variantValue1, revisionValue2, revisionValue1, architecture);
                            }
                        } else {
                            partValue1 = part.get(0).trim();
                            String variantValue1 = variant.get(0).trim();
                            String revisionValue1 = revisions.get(0).trim();
                            cpuSignatureCache = String.format("%d.%s.%s.%s.%s.%s", cpuCores, implementer, partValue1, variantValue1, revisionValue1, architecture);
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, such as a missing list index, leaves only the core count, for
                    // example "8". The error is logged under the tag CPUHelper.
                    cpuSignatureCache = String.valueOf(cpuCores);
                    LogUtil.logError("CPUHelper", e);
                }
            }

        }
        return cpuSignatureCache;
    }


    /**
     * 描述Android机器CPU的型号以及核心数，供前端直接读取的字符串
     * (4)ARM v7
     */
    public static String getCpuModelDescription() {
        // Same core count rule as getCpuSignature, but recomputed on every call since nothing is
        // cached here.
        long cpuCount = Math.max(countProcessorsInCpuInfo(), countCpuDirs());

        String modelName = "";
        // SM-N910 models read "model name" directly. Other devices prefer "Processor" and fall
        // back to "model name" when that is empty or names neither ARM nor aarch64.
        if (Build.MODEL.startsWith("SM-N910")) {
            modelName = readCpuInfoField("model name");
        } else {
            modelName = readCpuInfoField("Processor");
            if (TextUtils.isEmpty(modelName) || (!modelName.contains("ARM") && !modelName.contains("aarch64"))) {
                modelName = readCpuInfoField("model name");
            }
        }

        if (!TextUtils.isEmpty(modelName)) {
            // Keeps only a token made of "ARM", any one character, then digits, ignoring case. For
            // example, "ARMv7 Processor rev 3 (v7l)" becomes "ARMv7". Without a match, the whole
            // name is kept.
            final Pattern pattern = Pattern.compile("(ARM.\\d+)", Pattern.CASE_INSENSITIVE);
            final Matcher matcher = pattern.matcher(modelName);
            if (matcher.find()) {
                modelName = matcher.group(1);
            }
        } else {
            modelName = "";
        }
        // The count is shown as at least 1. For example, 4 cores and "ARMv7" give "(4)ARMv7", and
        // an empty model gives "(4)".
        return String.format("(%d)%s", Math.max(1, cpuCount), modelName);
    }

    /**
     * 获取CPU频率
     */
    @SuppressWarnings("unchecked")
    private static Object queryCpuFrequencies(Transformer callback) {
        File file = new File("/sys/devices/system/cpu");
        // The callback runs on every path. It receives null when the cpu directory is missing or
        // has no cpuN entries, so it must accept null.
        if (!file.exists()) {
            return callback.transform(null);
        }

        File[] files = file.listFiles(new CpuCoreFileFilter());
        if (files == null || files.length <= 0) {
            return callback.transform(null);
        }

        List<Pair<String, Integer>> freqList = new ArrayList<Pair<String, Integer>>();
        // Builds (core path, max frequency) pairs. A core whose cpuinfo_max_freq cannot be read or
        // parsed as an int is skipped rather than failing the whole list.
        for (File cpuFile : files) {
            String path = cpuFile.getAbsolutePath();
            try {
                String freqText = FileUtils.readFileAt(path + maxFreqPath);
                int freq = Integer.parseInt(freqText);
                freqList.add(new Pair<String, Integer>(path, freq));
            } catch (Throwable ignored) {
            }
        }

        return callback.transform(freqList);
    }

    /**
     * 获得cpu最大频率MHz
     */
    public static long getCpuFrequencyMhz() {
        // MaxPairReducer returns the largest cpufreq maximum, or 0 when none is available. The
        // value is in kHz, so 2841600 becomes 2841 below.
        long freq = (Integer) queryCpuFrequencies(new MaxPairReducer());
        if (freq == 0) {
            // Fallback: the BogoMIPS value after the colon, truncated, so "BogoMIPS : 38.40" gives
            // 38. With no such line, freq stays 0.
            String bogoMips = FileUtils.findLine(cpuInfoPath, "BogoMIPS");
            if (!TextUtils.isEmpty(bogoMips)) {
                int colonIndex = bogoMips.indexOf(':');
                if (colonIndex >= 0) {
                    bogoMips = bogoMips.substring(colonIndex + 1);
                    freq = (int) Float.parseFloat(bogoMips.trim());
                } else {
                    freq = 0;
                }
            }
        } else {
            freq = freq / 1000;
        }
        return freq;
    }

    /**
     * 获取Android机器的硬件信息(CPU型号)
     */
    public static String getHardwarePlatform() {
        String cpuPlatform = "";
        // x86 devices take the name from CpuInfo. Other devices combine the cpuinfo Hardware field
        // with a board platform name.
        if (DeviceIdUtils.isX86Device()) {
            cpuPlatform = CpuInfo.getCpuName();
        } else {
            final StringBuilder builder = new StringBuilder();
            String hardware = readCpuInfoField("Hardware");
            // A Hardware value that contains Build.MODEL is dropped. The platform name gets the
            // same check further down.
            if (Build.MODEL != null && hardware.contains(Build.MODEL)){
                hardware = null;
            }

            if (hardware != null) {
                builder.append(hardware);
            }

            String rawPlatform = null;
            // Samsung devices with no Hardware line try ro.chipname in /system/build.prop before
            // ro.board.platform. Every other device goes straight to ro.board.platform.
            if ("samsung".equalsIgnoreCase(android.os.Build.BRAND) && TextUtils.isEmpty(readCpuInfoField("Hardware"))) {
                rawPlatform = FileUtils.findLine("/system/build.prop", "ro.chipname");
                if (TextUtils.isEmpty(rawPlatform))
                    rawPlatform = FileUtils.findLine("/system/build.prop", "ro.board.platform");
            } else {
                rawPlatform = FileUtils.findLine("/system/build.prop", "ro.board.platform");
            }
            if (!TextUtils.isEmpty(rawPlatform)) {
                // The found line is split on "=" and its trimmed second field is kept. A line
                // without "=" becomes null, so the system property lookup below runs.
                String[] prop = rawPlatform.split("=");
                if (prop.length > 1) {
                    rawPlatform = prop[1].trim();
                } else {
                    rawPlatform = null;
                }
            }

            if (TextUtils.isEmpty(rawPlatform)) {
                // The last source is the live system property, defaulting to "" so the contains
                // check below gets a string.
                rawPlatform = SystemPropUtils.get("ro.board.platform", "");
            }
            if (Build.MODEL != null && rawPlatform.contains(Build.MODEL)){
                rawPlatform = null;
            }

            // Hardware and platform combine as "hardware(platform)", for example "abc(xyz)". With
            // no hardware the platform stands alone, and with neither the result is "".
            if (!TextUtils.isEmpty(rawPlatform)) {
                if (TextUtils.isEmpty(builder)) {
                    builder.append(rawPlatform);
                } else {
                    builder.append("(").append(rawPlatform).append(")");
                }
            }
            cpuPlatform = builder.toString();
        }
        return cpuPlatform;
    }


    /**
     * Returns the trimmed text after the first colon on the first line containing str, or "" when
     * no line matches or the line has no colon.
     */
    private static String readCpuInfoField(String str) {
        final String line = FileUtils.findLine(cpuInfoPath, str);
        String ret = "";
        if (!TextUtils.isEmpty(line)) {
            // The limit of 2 keeps colons inside the value, so "Hardware : A:B" yields "A:B".
            String[] parts = line.split(":", 2);
            ret = parts.length > 1 ? parts[1].trim() : "";
        }
        return ret;
    }

    /**
     * Accepts names that are exactly "cpu" plus one digit, cpu0 to cpu9, since Pattern.matches
     * must match the whole name. cpufreq, cpuidle and cpu10 are rejected.
     */
    static final class CpuCoreFileFilter implements FileFilter {
        @Override
        public boolean accept(File pathname) {
            if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                return true;
            }
            return false;
        }
    }
}
