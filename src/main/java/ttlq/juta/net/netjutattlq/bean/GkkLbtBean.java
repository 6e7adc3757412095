/*
 * Holds a reply whose single DataBean groups two lists: ResultDicList entries of id and dicName,
 * and ResultBannerList entries holding only a picpath. Reading a value takes getData, then one of
 * the list getters, then an element, and each of these steps can yield null when its setter never
 * ran. Lists are stored and returned by reference without copying.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class GkkLbtBean {

    private String ret;
    private String msg;
    private DataBean data;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The two lists are independent and may differ in length; nothing here links a
         * ResultDicList entry to a ResultBannerList entry by index.
         */
        private List<ResultDicListBean> ResultDicList;
        private List<ResultBannerListBean> ResultBannerList;

        public List<ResultDicListBean> getResultDicList() {
            return ResultDicList;
        }

        public void setResultDicList(List<ResultDicListBean> ResultDicList) {
            this.ResultDicList = ResultDicList;
        }

        public List<ResultBannerListBean> getResultBannerList() {
            return ResultBannerList;
        }

        public void setResultBannerList(List<ResultBannerListBean> ResultBannerList) {
            this.ResultBannerList = ResultBannerList;
        }

        public static class ResultDicListBean {
            private String id;
            private String dicName;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDicName() {
                return dicName;
            }

            public void setDicName(String dicName) {
                this.dicName = dicName;
            }
        }

        public static class ResultBannerListBean {
            /**
             * The only field of a banner entry; it is a plain string with no check.
             */
            private String picpath;

            public String getPicpath() {
                return picpath;
            }

            public void setPicpath(String picpath) {
                this.picpath = picpath;
            }
        }
    }
}
