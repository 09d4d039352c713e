/*
 * Stand-in for Amazon S3 (the app's uploads) in path style under /s3/{bucket}/{key}: PUT object,
 * multipart initiate / part / complete / abort, GET and HEAD; objects kept in memory and served back at
 * /files/{key}, the URLs that the media carry. Signatures are not checked.
 */
package backend;

import backend.Backend.Call;
import backend.Backend.Reply;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class S3 {
    /** Test switch (only tests set it): while true, uploaded objects and parts wait before they are stored, a transfer in flight. */
    public static volatile boolean hold;
    /** How many uploads are waiting on [hold] now. */
    public static final java.util.concurrent.atomic.AtomicInteger held = new java.util.concurrent.atomic.AtomicInteger();
    /** Stored objects by key (the bucket is not part of it). */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();

    void clear() {
        objects.clear();
        uploads.clear();
    }

    Reply handle(Call call, String bucketAndKey) throws Exception {
        int slash = bucketAndKey.indexOf('/');
        String bucket = slash < 0 ? bucketAndKey : bucketAndKey.substring(0, slash);
        String key = slash < 0 ? "" : bucketAndKey.substring(slash + 1);
        String uploadId = call.query.get("uploadId");
        byte[] body = payload(call);
        switch (call.method) {
            case "PUT":
                held.incrementAndGet();
                while (hold) Thread.sleep(20);
                held.decrementAndGet();
                if (uploadId != null) {
                    TreeMap<Integer, byte[]> parts = uploads.get(uploadId);
                    if (parts == null) return noSuchUpload();
                    parts.put(Integer.parseInt(call.query.get("partNumber")), body);
                    return withEtag(new Reply(200, "application/xml", new byte[0]), body);
                }
                objects.put(key, body);
                return withEtag(new Reply(200, "application/xml", new byte[0]), body);
            case "POST":
                if (call.query.containsKey("uploads")) {
                    String id = UUID.randomUUID().toString();
                    uploads.put(id, new TreeMap<>());
                    return xml("<InitiateMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                            + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
                }
                if (uploadId != null) {
                    TreeMap<Integer, byte[]> parts = uploads.remove(uploadId);
                    if (parts == null) return noSuchUpload();
                    ByteArrayOutputStream whole = new ByteArrayOutputStream();
                    for (byte[] part : parts.values()) whole.write(part);
                    objects.put(key, whole.toByteArray());
                    return xml("<CompleteMultipartUploadResult><Bucket>" + bucket + "</Bucket><Key>" + key
                            + "</Key><ETag>\"" + md5(whole.toByteArray()) + "\"</ETag></CompleteMultipartUploadResult>");
                }
                break;
            case "DELETE":
                if (uploadId != null) uploads.remove(uploadId);
                else objects.remove(key);
                return new Reply(204, "application/xml", new byte[0]);
            case "GET":
            case "HEAD":
                byte[] data = objects.get(key);
                if (data == null) return xml(404, "<Error><Code>NoSuchKey</Code></Error>");
                return withEtag(new Reply(200, "application/octet-stream", data), data);
            default:
        }
        return xml(400, "<Error><Code>InvalidRequest</Code></Error>");
    }

    /** The body as sent, or its data when the SDK sent it signed in chunks (aws-chunked: "size;chunk-signature=..."). */
    private static byte[] payload(Call call) {
        String sha = call.exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
        if (sha == null || !sha.startsWith("STREAMING-")) return call.body;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int at = 0;
        while (at < call.body.length) {
            int eol = at;
            while (call.body[eol] != '\r') eol++;
            String head = new String(call.body, at, eol - at, java.nio.charset.StandardCharsets.US_ASCII);
            int size = Integer.parseInt(head.substring(0, head.indexOf(';')), 16);
            if (size == 0) break;
            data.write(call.body, eol + 2, size);
            at = eol + 2 + size + 2;
        }
        return data.toByteArray();
    }

    Reply serve(String key) {
        byte[] data = objects.get(key);
        return data == null ? Reply.text(404, "text/plain", "not found") : new Reply(200, "application/octet-stream", data);
    }

    private static Reply noSuchUpload() {
        return xml(404, "<Error><Code>NoSuchUpload</Code></Error>");
    }

    private static Reply xml(String body) {
        return xml(200, body);
    }

    private static Reply xml(int status, String body) {
        return Reply.text(status, "application/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body);
    }

    private static Reply withEtag(Reply reply, byte[] data) throws Exception {
        reply.headers.put("ETag", "\"" + md5(data) + "\"");
        return reply;
    }

    private static String md5(byte[] data) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
    }
}
