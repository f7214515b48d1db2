/*
 * Value object pairing a URL with a weight string; equality and hashing use both fields.
 */
package com.lanberio.configure;

/**
 * url对象
 */
public class URLBean {
    public String url;
    public String weight;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        URLBean urlBean = (URLBean) o;

        // Both fields must be non-null, or equals and hashCode throw NullPointerException.
        return url.equals(urlBean.url) && weight.equals(urlBean.weight);
    }

    @Override
    public int hashCode() {
        return url.hashCode() + weight.hashCode();
    }

    @Override
    public String toString() {
        return "URLBean{" +
                       "url='" + url + '\'' +
                       ", weight='" + weight + '\'' +
                       '}';
    }
}
