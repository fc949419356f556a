/*
 * Mutable holder for a paged list result. list carries the TList items, and num, page, sum and
 * totalpage are Integer counters that stay null until set. The class enforces no relation between
 * the counters and no validation, so values are whatever callers store.
 */
package entity;

import java.util.List;

/**
 * Silences every compiler warning in this class, including the nested TList.
 */
@SuppressWarnings("all")
public class Bdzb {

	/**
	 * Stored and returned by reference, so later changes to the passed list show through getList.
	 */
	private List<TList> list;

	public void setList(List<TList> value) {
		this.list = value;
	}
	
	public List<TList> getList() {
		return this.list;
	}


	/**
	 * Integer rather than int, so an unset counter reads back as null, and unboxing a null result
	 * into an int throws NullPointerException.
	 */
	private Integer num;

	public void setNum(Integer value) {
		this.num = value;
	}
	
	public Integer getNum() {
		return this.num;
	}


	private Integer page;

	public void setPage(Integer value) {
		this.page = value;
	}
	
	public Integer getPage() {
		return this.page;
	}


	private Integer sum;

	public void setSum(Integer value) {
		this.sum = value;
	}
	
	public Integer getSum() {
		return this.sum;
	}


	private Integer totalpage;

	public void setTotalpage(Integer value) {
		this.totalpage = value;
	}
	
	public Integer getTotalpage() {
		return this.totalpage;
	}


/**
 * TList is static, so it can be created without a Bdzb instance, as in new Bdzb.TList().
 */
public static class TList {


	private String id;

	public void setId(String value) {
		this.id = value;
	}
	
	public String getId() {
		return this.id;
	}


	private String zhiboliu_biqoing;

	public void setZhiboliu_biqoing(String value) {
		this.zhiboliu_biqoing = value;
	}
	
	public String getZhiboliu_biqoing() {
		return this.zhiboliu_biqoing;
	}


	private String title;

	public void setTitle(String value) {
		this.title = value;
	}
	
	public String getTitle() {
		return this.title;
	}


	/**
	 * Kept as a String; no date parsing or format check happens here.
	 */
	private String pubdate;

	public void setPubdate(String value) {
		this.pubdate = value;
	}
	
	public String getPubdate() {
		return this.pubdate;
	}


	private String zhibo_links;

	public void setZhibo_links(String value) {
		this.zhibo_links = value;
	}
	
	public String getZhibo_links() {
		return this.zhibo_links;
	}


	private String litpic;

	public void setLitpic(String value) {
		this.litpic = value;
	}
	
	public String getLitpic() {
		return this.litpic;
	}


	private String click;

	public void setClick(String value) {
		this.click = value;
	}
	
	public String getClick() {
		return this.click;
	}


	/**
	 * comment and zhibo_slide are the only Integer fields in TList; every other field, click
	 * included, is a String.
	 */
	private Integer comment;

	public void setComment(Integer value) {
		this.comment = value;
	}
	
	public Integer getComment() {
		return this.comment;
	}


	private String video;

	public void setVideo(String value) {
		this.video = value;
	}
	
	public String getVideo() {
		return this.video;
	}


	private String note;

	public void setNote(String value) {
		this.note = value;
	}
	
	public String getNote() {
		return this.note;
	}


	private Integer zhibo_slide;

	public void setZhibo_slide(Integer value) {
		this.zhibo_slide = value;
	}
	
	public Integer getZhibo_slide() {
		return this.zhibo_slide;
	}


	private String zhibo_stream;

	public void setZhibo_stream(String value) {
		this.zhibo_stream = value;
	}
	
	public String getZhibo_stream() {
		return this.zhibo_stream;
	}

}
}
