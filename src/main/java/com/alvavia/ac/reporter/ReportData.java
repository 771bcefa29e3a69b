/*
 * Builds a Gson JSON report from a byte array: a CRC32 of the bytes, the bytes after
 * ByteUtil.xorInPlace with that checksum, Base64-encoded, and a client type.
 */
package com.alvavia.ac.reporter;

import com.google.gson.Gson;

import java.util.Base64;
import java.util.zip.CRC32;

import unnamed.ByteUtil;

public class ReportData {
    public String data;
    public int clientType;
    public long crc32;

    public static String toJsonReport(byte[] data, int clientType, Gson gson) {
        ReportData rd = new ReportData();

        // The checksum is taken before xorInPlace runs, so crc32 covers the bytes as passed in,
        // not the encoded form.
        rd.crc32 = computeCrc32(data);
        ByteUtil.xorInPlace(data, rd.crc32);
        rd.data = new String(Base64.getEncoder().encode(data));
        rd.clientType = clientType;

        return gson.toJson(rd);
    }

    private static long computeCrc32(byte[] data) {
        final CRC32 crc32 = new CRC32();

        crc32.reset();
        crc32.update(data);

        return crc32.getValue();
    }
}
