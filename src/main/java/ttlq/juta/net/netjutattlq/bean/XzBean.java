/*
 * Response type of CoordinateService.getXz: a ret status and msg text plus a data object holding
 * two lists, one of salary entries and one of sum, count and period entries. Every value, numbers
 * included, is held as a String, so callers parse them where they need arithmetic.
 */
package ttlq.juta.net.netjutattlq.bean;

import java.util.List;

public class XzBean {
    /**
     * Status code as text, kept as a String rather than a number.
     */
    private String ret;
    private String msg;
    /**
     * Payload with both lists; it stays null if nothing set it.
     */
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

    // Fields named as the JSON keys.
    public static class DataBean {
        /**
         * Salary entries, each holding one salary string.
         */
        private List<ResultSalaryBean> ResultSalary;
        /**
         * Entries of sum, count and period.
         */
        private List<ResultSyllsBean> ResultSylls;

        public List<ResultSalaryBean> getResultSalary() {
            return ResultSalary;
        }

        public void setResultSalary(List<ResultSalaryBean> ResultSalary) {
            this.ResultSalary = ResultSalary;
        }

        public List<ResultSyllsBean> getResultSylls() {
            return ResultSylls;
        }

        public void setResultSylls(List<ResultSyllsBean> ResultSylls) {
            this.ResultSylls = ResultSylls;
        }

        /**
         * One salary value, held as text.
         */
        public static class ResultSalaryBean {
            private String salary;

            public String getSalary() {
                return salary;
            }

            public void setSalary(String salary) {
                this.salary = salary;
            }
        }

        /**
         * One entry of sum, count and period; all three are strings, so any totals must be parsed
         * first.
         */
        public static class ResultSyllsBean {
            private String sum;
            private String count;
            private String period;

            public String getSum() {
                return sum;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }
        }
    }
}
