/*
 * Holds one page of Fastbuys entries with the paging strings size, count, page and pagenum. Each
 * entry is a flat record of identity strings, a time, a title, two content strings, an audio file
 * path and a status. All scalar getters pass through StringUtils.nullStrToEmpty and setters store
 * arguments unchanged; only getFastbuys returns its field without wrapping.
 */
package com.milalin.android.steelphone.entity;

import com.milalin.android.steelphone.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Does not declare Serializable itself, though its inner Fastbuys does, so whether the outer type
 * is serializable depends on BaseModel.
 */
public class ListFastBuyModel extends BaseModel {

	private List<Fastbuys> fastbuys;
	
	private String size;
	
	private String count;
	
	private String page;
	
	private String pagenum;

	public List<Fastbuys> getFastbuys() {
		return fastbuys;
	}


	public void setFastbuys(List<Fastbuys> fastbuys) {
		this.fastbuys = fastbuys;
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


	public String getPage() {
		return StringUtils.nullStrToEmpty(page);
	}


	public void setPage(String page) {
		this.page = page;
	}


	public String getPagenum() {
		return StringUtils.nullStrToEmpty(pagenum);
	}


	public void setPagenum(String pagenum) {
		this.pagenum = pagenum;
	}


	public class Fastbuys  implements Serializable{
		
		private String id;
		
		private String number;
		
		private String name;
		
		private String time;
		
		/**
		 * Stored beside content as a separate string; this class keeps both and never derives one
		 * from the other.
		 */
		private String formatContent;
		
		private String title;
		
		private String content;
		
		/**
		 * Only a path string; nothing here checks that the file exists or opens it.
		 */
		private String audioFilePath;
		
		/**
		 * An uninterpreted string whose values carry meaning only in the code that reads them.
		 */
		private String status;

		public String getFormatContent() {
			return StringUtils.nullStrToEmpty(formatContent);
		}


		public void setFormatContent(String formatContent) {
			this.formatContent = formatContent;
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


		public String getId() {
			return StringUtils.nullStrToEmpty(id);
		}


		public void setId(String id) {
			this.id = id;
		}


		public String getTime() {
			return StringUtils.nullStrToEmpty(time);
		}


		public void setTime(String time) {
			this.time = time;
		}


		public String getTitle() {
			return StringUtils.nullStrToEmpty(title);
		}


		public void setTitle(String title) {
			this.title = title;
		}


		public String getContent() {
			return StringUtils.nullStrToEmpty(content);
		}


		public void setContent(String content) {
			this.content = content;
		}


		public String getAudioFilePath() {
			return StringUtils.nullStrToEmpty(audioFilePath);
		}


		public void setAudioFilePath(String audioFilePath) {
			this.audioFilePath = audioFilePath;
		}


		public String getStatus() {
			return StringUtils.nullStrToEmpty(status);
		}


		public void setStatus(String status) {
			this.status = status;
		}
		
	}
}
