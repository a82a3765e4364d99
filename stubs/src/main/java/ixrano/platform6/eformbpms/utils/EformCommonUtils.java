// Stand-in for the platform: helpers for the parameters and values of a form.
package ixrano.platform6.eformbpms.utils;

import ixrano.platform6.eformbpms.view.service.TransferColInterface;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EformCommonUtils {

    /**
     * The parameters of a query string, decoded.
     */
    public static Map<String, String> getUrlParaMap(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    /**
     * Maps each colName of the list to the value its path reads from pageParam, by dots ("main.ID").
     */
    public static Map<String, Object> parseParameter(List<Map<String, Object>> paralist, Map pageParam) {
        Map<String, Object> parameter = new HashMap<>();
        for (Map<String, Object> para : paralist) {
            Object value = pageParam;
            for (String key : ((String) para.get("value")).split("\\.")) {
                value = value instanceof Map ? ((Map) value).get(key) : null;
            }
            parameter.put((String) para.get("colName"), value);
        }
        return parameter;
    }

    public static String ClobToString(Clob clob) throws SQLException {
        return clob.getSubString(1, (int) clob.length());
    }

    public static TransferColInterface instancetrans(String className) throws ReflectiveOperationException {
        return (TransferColInterface) Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
