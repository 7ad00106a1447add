package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The stand-in server's data: named tables of rows (field name to value, all values as JSON gives
 * them), each row with a string "id". Seeded from every *.json file of a folder, each an object
 * of table name to rows; "${base}" in a seed string becomes the server's address.
 */
public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    private int nextId = 1000;

    void seed(File folder, String base) throws IOException {
        File[] files = folder.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("${base}", base);
            Map<String, List<Map<String, Object>>> seed = new Gson().fromJson(json, new TypeToken<Map<String, List<LinkedHashMap<String, Object>>>>() {
            }.getType());
            for (Map.Entry<String, List<Map<String, Object>>> table : seed.entrySet()) {
                for (Map<String, Object> row : table.getValue()) {
                    insert(table.getKey(), row);
                }
            }
        }
    }

    /** Adds the row, giving it the next id unless it has one. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Object id = row.get("id");
        if (id == null) {
            row.put("id", String.valueOf(nextId++));
        } else if (id instanceof Number) {
            row.put("id", String.valueOf(((Number) id).intValue()));
        }
        rows(table).add(row);
        return row;
    }

    public synchronized List<Map<String, Object>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    public synchronized List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    /** The first row whose field equals the value, or null. */
    public synchronized Map<String, Object> first(String table, String field, Object value) {
        for (Map<String, Object> row : rows(table)) {
            if (Objects.equals(String.valueOf(row.get(field)), String.valueOf(value))) {
                return row;
            }
        }
        return null;
    }

    public synchronized boolean delete(String table, String id) {
        return rows(table).removeIf(row -> id.equals(row.get("id")));
    }
}
