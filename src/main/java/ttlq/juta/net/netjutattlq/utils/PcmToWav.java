/*
 * Writes a WAV file in two passes over the path list. The first pass sums the sizes of the files
 * that exist, to fill the header's length fields. The second writes the 44-byte header and then
 * copies each existing file's raw bytes, in list order, through one 4 KB buffer. Missing files are
 * skipped in both passes, so the header matches the bytes copied. Any IOException makes the method
 * return false.
 */
package ttlq.juta.net.netjutattlq.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * 把录音得到的 PCM 文件（16 kHz、单声道、16 位）按顺序拼接成一个 WAV 文件。
 */
public class PcmToWav {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    private static final int BITS = 16;

    /**
     * @return 写成功返回 true；列表里不存在的文件跳过
     */
    public static boolean mergePCMFilesToWAVFile(List<String> filePathList, String destinationPath) {
        // An empty list, or a list where no file exists, gives dataLength 0 and a file with only
        // the header. The method still returns true.
        long dataLength = 0;
        for (String path : filePathList) {
            File f = new File(path);
            if (f.exists()) {
                dataLength += f.length();
            }
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(destinationPath));
            out.write(header(dataLength));
            byte[] buffer = new byte[4096];
            for (String path : filePathList) {
                File f = new File(path);
                if (!f.exists()) {
                    continue;
                }
                InputStream in = new FileInputStream(f);
                try {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 44 字节的 RIFF/WAVE 头
    private static byte[] header(long dataLength) {
        // 16000 samples × 1 channel × 2 bytes is 32000 bytes per second. The block align written
        // below is 2 bytes.
        int byteRate = SAMPLE_RATE * CHANNELS * BITS / 8;
        byte[] h = new byte[44];
        writeString(h, 0, "RIFF");
        // The RIFF size counts everything after its own 8 bytes: 36 header bytes plus the data.
        writeInt(h, 4, (int) (dataLength + 36));
        writeString(h, 8, "WAVE");
        writeString(h, 12, "fmt ");
        // 16 is the fmt chunk size for plain PCM. The format code 1 that follows marks
        // uncompressed PCM.
        writeInt(h, 16, 16);
        writeShort(h, 20, 1);
        writeShort(h, 22, CHANNELS);
        writeInt(h, 24, SAMPLE_RATE);
        writeInt(h, 28, byteRate);
        writeShort(h, 32, CHANNELS * BITS / 8);
        writeShort(h, 34, BITS);
        writeString(h, 36, "data");
        writeInt(h, 40, (int) dataLength);
        return h;
    }

    private static void writeString(byte[] b, int pos, String s) {
        for (int i = 0; i < s.length(); i++) {
            // Each char is narrowed to one byte, which is exact for the ASCII chunk tags used
            // here.
            b[pos + i] = (byte) s.charAt(i);
        }
    }

    private static void writeInt(byte[] b, int pos, int v) {
        // Written little-endian as WAV requires: 32000 becomes the bytes 0x00, 0x7D, 0x00, 0x00.
        b[pos] = (byte) v;
        b[pos + 1] = (byte) (v >> 8);
        b[pos + 2] = (byte) (v >> 16);
        b[pos + 3] = (byte) (v >> 24);
    }

    private static void writeShort(byte[] b, int pos, int v) {
        b[pos] = (byte) v;
        b[pos + 1] = (byte) (v >> 8);
    }
}
