package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** One call to the stand-in server: its params (text values and uploads) and its caller. */
public class Call {
    public static class Upload {
        public final String name;
        public final byte[] bytes;

        Upload(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }
    }

    public final StubServer server;
    public final Map<String, Object> params;
    private final String token;

    Call(StubServer server, String token, Map<String, Object> params) {
        this.server = server;
        this.token = token;
        this.params = params;
    }

    /** A text param, or null. */
    public String get(String key) {
        Object value = params.get(key);
        return value instanceof String ? (String) value : null;
    }

    /** A text param the call can't do without; refused with the message when it is missing or empty. */
    public String need(String key, String message) {
        String value = get(key);
        if (value == null || value.isEmpty()) {
            throw new StubServer.Refused(0, message);
        }
        return value;
    }

    public Upload upload(String key) {
        Object value = params.get(key);
        if (!(value instanceof Upload)) {
            throw new StubServer.Refused(0, "请选择文件");
        }
        return (Upload) value;
    }

    /** The member whose token came with the call; code -1 (log in again) without one. */
    public Map<String, Object> member() {
        Map<String, Object> member = token == null ? null : server.store.first("member", "token", token);
        if (member == null) {
            throw new StubServer.Refused(-1, "请先登录");
        }
        return member;
    }

    /** Page "current" (from 1) of the rows, "pagesize" or "pageSize" (the app spells both; else Config.PageSize, 20) to a page. */
    public <T> List<T> page(List<T> rows) {
        String sizeParam = get("pagesize") != null ? get("pagesize") : get("pageSize");
        int page = get("current") == null || get("current").isEmpty() ? 1 : Integer.parseInt(get("current"));
        int size = sizeParam == null || sizeParam.isEmpty() ? 20 : Integer.parseInt(sizeParam);
        int from = Math.min(rows.size(), (page - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    static void multipart(byte[] body, String boundary, Map<String, Object> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(delimiter)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            params.put(name, file != null ? new Upload(file, bytes) : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
