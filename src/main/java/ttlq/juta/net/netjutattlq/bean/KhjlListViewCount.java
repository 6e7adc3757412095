/*
 * Holds a list of row objects. Each row has several string values, a pair of picture values and a
 * nested list of generic maps. The only logic is that the pic_http getter turns null into an empty
 * string; every other accessor stores or returns its field unchanged.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;
import java.util.Map;

public class KhjlListViewCount {
    /**
     * Null until setData is called. getData returns the stored list itself, not a copy, so changes
     * made through it are seen by this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String id;
        private String pic_http;
        private String pic;
        private String lxqp;
        private String lxfw;
        private String lxbs;
        private String sx;
        private String jz;
        private String zyyd;
        private String qt;
        /**
         * Each entry maps String keys to Object values, so callers must cast each value to the
         * type they expect. getDatas returns null if setDatas was never called.
         */
        private List<Map<String, Object>> datas;

        public List<Map<String, Object>> getDatas() {
            return datas;
        }

        // never returns null
        public String getPic_http() {
            // Only this getter falls back to an empty string; getPic and every other string getter
            // return null when their field is unset.
            if (pic_http != null) {
                return pic_http;
            } else {
                return "";
            }

        }

        public void setPic_http(String pic_http) {
            this.pic_http = pic_http;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }


        public void setDatas(List<Map<String, Object>> datas) {
            this.datas = datas;
        }


        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLxqp() {
            return lxqp;
        }

        public void setLxqp(String lxqp) {
            this.lxqp = lxqp;
        }

        public String getLxfw() {
            return lxfw;
        }

        public void setLxfw(String lxfw) {
            this.lxfw = lxfw;
        }

        public String getLxbs() {
            return lxbs;
        }

        public void setLxbs(String lxbs) {
            this.lxbs = lxbs;
        }

        public String getSx() {
            return sx;
        }

        public void setSx(String sx) {
            this.sx = sx;
        }

        public String getJz() {
            return jz;
        }

        public void setJz(String jz) {
            this.jz = jz;
        }

        public String getZyyd() {
            return zyyd;
        }

        public void setZyyd(String zyyd) {
            this.zyyd = zyyd;
        }

        public String getQt() {
            return qt;
        }

        public void setQt(String qt) {
            this.qt = qt;
        }


    }
}
