/*
 * Part of the stand-in server (see StandInServer): its data, in memory. Tables of rows, each row a
 * map of the fields that the app's beans read; every table gives its rows ids counting from 1.
 */
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> nextIds = new HashMap<>();

    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row under a new id, kept in the row as idField, and returns it. */
    public Map<String, Object> insert(String name, String idField, Map<String, Object> row) {
        int id = nextIds.merge(name, 1, Integer::sum);
        row.put(idField, id);
        table(name).add(row);
        return row;
    }

    public Map<String, Object> find(String name, Predicate<Map<String, Object>> p) {
        for (Map<String, Object> r : table(name)) if (p.test(r)) return r;
        return null;
    }

    public List<Map<String, Object>> select(String name, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : table(name)) if (p.test(r)) out.add(r);
        return out;
    }

    public Map<String, Object> byId(String name, String idField, int id) {
        return find(name, r -> num(r.get(idField)) == id);
    }

    public boolean delete(String name, Predicate<Map<String, Object>> p) {
        return table(name).removeIf(p);
    }

    /** Page page_no (from 1) of rows, size per page. */
    public static <T> List<T> page(List<T> rows, int pageNo, int size) {
        int from = Math.max(0, (Math.max(pageNo, 1) - 1) * size);
        if (from >= rows.size()) return new ArrayList<>();
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    public static int num(Object o) {
        if (o instanceof Number) return ((Number) o).intValue();
        if (o == null) return 0;
        try {
            return (int) Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A new map of the given key, value pairs. */
    public static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
