/*
 * Holds a bare list of id and name pairs with no status or message wrapper, so a caller reads
 * getNationality directly and must handle null.
 */
package com.lx.lanxiang_android.athmodules.courselive.beans;

import java.util.List;

/** The nationalities offered on the sign-up form. */
public class EthnicBeans {

    private List<NationalityBean> nationality;

    public List<NationalityBean> getNationality() {
        return nationality;
    }

    public void setNationality(List<NationalityBean> nationality) {
        this.nationality = nationality;
    }

    public static class NationalityBean {

        /**
         * A String, like Protocbeans.DataBean's nationality_id, so matching a saved choice to an
         * entry means comparing strings.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
