/*
 * A page of news items with the total page count kept as a string, which needs parsing before it
 * is compared with a page number.
 */
package entity;

import java.util.List;

public class FirstpageNews {

    private List<FirstPage.news_list> list;
    private String totalpage;

    public List<FirstPage.news_list> getList() {
        return list;
    }

    public void setList(List<FirstPage.news_list> list) {
        this.list = list;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }
}
