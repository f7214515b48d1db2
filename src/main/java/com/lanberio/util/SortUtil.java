package com.lanberio.util;

import com.lanberio.configure.URLBean;

import java.util.Collections;
import java.util.List;

/**
 * Orders a server list by weight, heaviest first, so its first entry is the preferred server.
 */
public class SortUtil {
    public static void sort(List<URLBean> list) {
        Collections.sort(list, (a, b) -> Double.compare(weight(b), weight(a)));
    }

    private static double weight(URLBean bean) {
        try {
            return Double.parseDouble(bean.weight);
        } catch (Exception e) {
            return 0;
        }
    }
}
