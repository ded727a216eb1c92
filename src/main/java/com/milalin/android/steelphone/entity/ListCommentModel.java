/*
 * Holds one page of reply records plus the paging strings page, size, count and pagenum. Every
 * getter except getReplys routes its field through StringUtils.nullStrToEmpty, while getReplys
 * returns the stored list reference, which stays null until setReplys is called.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.util.List;

public class ListCommentModel extends BaseModel{

	private String page;
	
	private String size;
	
	private String count;
	
	private String pagenum;
	
	/**
	 * Shared by reference, since the getter and setter neither copy nor wrap it, so edits to the
	 * returned list show up in this model.
	 */
	private List<Replys> replys;
	
	
	public String getPage() {
		return StringUtils.nullStrToEmpty(page);
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getSize() {
		return StringUtils.nullStrToEmpty(size);
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getCount() {
		return StringUtils.nullStrToEmpty(count);
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPagenum() {
		return StringUtils.nullStrToEmpty(pagenum);
	}

	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}

	public List<Replys> getReplys() {
		return replys;
	}

	public void setReplys(List<Replys> replys) {
		this.replys = replys;
	}
	
	

	/**
	 * Non-static inner class: each reply must be created through a ListCommentModel instance, and
	 * it does not implement Serializable.
	 */
	public class Replys {
		private String id;
		private String number;
		private String name;
		private String faceIco;
		private String content;
		private String time;
		/**
		 * Kept as a string like the other fields; which values mark a special user is up to the
		 * data's sender and is not checked here.
		 */
		private String specialUser;
		
		
		public String getSpecialUser() {
			return StringUtils.nullStrToEmpty(specialUser);
		}

		public void setSpecialUser(String specialUser) {
			this.specialUser = specialUser;
		}

		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getNumber() {
			return StringUtils.nullStrToEmpty(number);
		}

		public void setNumber(String number) {
			this.number = number;
		}

		public String getName() {
			return StringUtils.nullStrToEmpty(name);
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getContent() {
			return StringUtils.nullStrToEmpty(content);
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getTime() {
			return StringUtils.nullStrToEmpty(time);
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getFaceIco() {
			return StringUtils.nullStrToEmpty(faceIco);
		}

		public void setFaceIco(String faceIco) {
			this.faceIco = faceIco;
		}
		
		
	}
	
}
