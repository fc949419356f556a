/*
 * Parsed comment list reply: a status, one page of comments and the page count.
 * SyNewsDetialActivity treats status 3 or a null list as nothing to show and otherwise copies the
 * list into its adapter.
 */
package entity;

import java.util.List;

public class CommentInfoList {

    private int status;
    private List<ListBean> list;
    /**
     * Held as an int here, unlike the string totalpage of the other list replies.
     */
    private int totalpage;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * One comment's user name, text, time and mface value, all kept as strings.
     */
    public static class ListBean {
        private String username;
        private String msg;
        private String dtime;
        private String mface;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getDtime() {
            return dtime;
        }

        public void setDtime(String dtime) {
            this.dtime = dtime;
        }

        public String getMface() {
            return mface;
        }

        public void setMface(String mface) {
            this.mface = mface;
        }
    }
}
